/*
 * Holds one current set of icon, size, padding and colours and turns it into an IconicsDrawable.
 * normal() moves that set into the pressed fields and clears it, so setters called before it style
 * the pressed look and setters after it style the normal one. into() joins both into a
 * StateListDrawable.
 */
package anda.travel.utils;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * Builds icon-font drawables. {@code create(false, icon)} styles one icon, {@code build(context)}
 * returns it; {@code create(true, pressedIcon)} styles the pressed/selected look first, then
 * {@code normal(icon)} the normal look, and {@code into(imageView)} shows the state list.
 */
public class IconUtils {

    /**
     * When false, into() shows only the current look, even if normal() was called.
     */
    private final boolean selector;
    private IIcon pressedIcon;
    /**
     * Copied by normal(). A zero here means the drawable's default is kept.
     */
    private int pressedSize, pressedPadding, pressedColorRes, pressedBackgroundRes;
    private IIcon icon;
    private int size, padding, colorRes, backgroundRes;

    private IconUtils(boolean selector, IIcon icon) {
        this.selector = selector;
        this.icon = icon;
    }

    public static IconUtils create(boolean selector, IIcon icon) {
        return new IconUtils(selector, icon);
    }

    /** Size in dp. */
    public IconUtils size(int dp) {
        size = dp;
        return this;
    }

    /** Padding in dp. */
    public IconUtils padding(int dp) {
        padding = dp;
        return this;
    }

    public IconUtils colorRes(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public IconUtils backgroundRes(int colorRes) {
        backgroundRes = colorRes;
        return this;
    }

    /** Keeps what was set so far as the pressed/selected look and starts the normal look. */
    public IconUtils normal(IIcon normalIcon) {
        pressedIcon = icon;
        pressedSize = size;
        pressedPadding = padding;
        pressedColorRes = colorRes;
        pressedBackgroundRes = backgroundRes;
        icon = normalIcon;
        // The reset stops the normal look from inheriting the pressed look's size and colours.
        size = padding = colorRes = backgroundRes = 0;
        return this;
    }

    public IconicsDrawable build(Context context) {
        return drawable(context, icon, size, padding, colorRes, backgroundRes);
    }

    public void into(ImageView view) {
        Context context = view.getContext();
        // Falls back to a single drawable when no selector was asked for or normal() never ran.
        if (!selector || pressedIcon == null) {
            view.setImageDrawable(build(context));
            return;
        }
        StateListDrawable states = new StateListDrawable();
        IconicsDrawable pressed = drawable(context, pressedIcon, pressedSize, pressedPadding,
                pressedColorRes, pressedBackgroundRes);
        // Pressed and selected share one drawable. The empty state set goes last because
        // StateListDrawable picks the first matching entry, and an empty set matches any state.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[]{}, build(context));
        view.setImageDrawable(states);
    }

    private static IconicsDrawable drawable(Context context, IIcon icon, int size, int padding,
                                            int colorRes, int backgroundRes) {
        IconicsDrawable drawable = new IconicsDrawable(context, icon);
        // Zero or negative sizes and zero resources are skipped, so the drawable keeps its own
        // defaults.
        if (size > 0) drawable.sizeDp(size);
        if (padding > 0) drawable.paddingDp(padding);
        if (colorRes != 0) drawable.colorRes(colorRes);
        if (backgroundRes != 0) drawable.backgroundColorRes(backgroundRes);
        return drawable;
    }
}
