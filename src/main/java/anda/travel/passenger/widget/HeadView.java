/*
 * Inflates the title-bar layout into itself, then takes the title, right text and right image from
 * XML attributes; the later setters change the same three views. The right text and the right
 * image share the one click listener given to setOnRightClickListener.
 */
package anda.travel.passenger.widget;

import anda.travel.passenger.R;
import anda.travel.passenger.common.iconfont.IconFontNames;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Title bar: a back arrow that finishes the Activity, a centred title and, on the right, a text
 * (id tx_head_right) and an image. XML attributes: head_title, head_right_text, head_right_image.
 */
public class HeadView extends RelativeLayout {

    /** Tap on the right text or image. */
    public interface OnRightClickListener {
        void onRightClick();
    }

    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRight;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_head, this, true);
        // A background set in XML or a style is kept; the default colour applies only when none
        // was set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.head_view_bg);
        }
        mTitle = findViewById(R.id.tx_head_title);
        mRightText = findViewById(R.id.tx_head_right);
        mRight = findViewById(R.id.iv_head_right);
        ImageView back = findViewById(R.id.img_head_left);
        // The back arrow is an icon-font glyph drawn at 20dp in the title text colour, not a
        // bitmap resource.
        back.setImageDrawable(new IconicsDrawable(context, IconFontNames.Glyph.txi_nav_icon_back)
                .colorRes(R.color.head_view_text).sizeDp(20));
        back.setOnClickListener(v -> {
            // The Activity is finished only when the view's context is itself an Activity; with
            // any other context the tap does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeadView);
        mTitle.setText(a.getString(R.styleable.HeadView_head_title));
        mRightText.setText(a.getString(R.styleable.HeadView_head_right_text));
        // 0 means the attribute is absent, and the image's visibility then stays as the layout
        // defines it.
        int image = a.getResourceId(R.styleable.HeadView_head_right_image, 0);
        // The TypedArray is recycled after the last read and before the setters, which need no
        // attributes.
        a.recycle();
        if (image != 0) {
            setRightImage(image);
            setRightImageVisibility(true);
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        // One listener object serves both views, so a tap on either calls onRightClick once.
        View.OnClickListener click = v -> listener.onRightClick();
        mRightText.setOnClickListener(click);
        mRight.setOnClickListener(click);
    }

    /** The right image; its layout params are RelativeLayout.LayoutParams. */
    public View getmRight() {
        return mRight;
    }

    public void setRightImage(int drawableRes) {
        mRight.setImageResource(drawableRes);
    }

    public void setRightImageVisibility(boolean visible) {
        mRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightTxtVisibility(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }
}
