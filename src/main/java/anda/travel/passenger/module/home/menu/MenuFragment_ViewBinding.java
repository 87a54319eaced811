/*
 * Connects MenuFragment's annotated fields and its onClick handler to the inflated menu layout
 * when ButterKnife.bind runs in onCreateView. The constructor finds each view by id and casts it
 * to the field's type. For each of the nine clickable ids, it adds a DebouncingOnClickListener
 * that forwards to target.onClick. The views kept in the private fields let unbind detach those
 * listeners later. unbind also nulls every bound field and the target, so a second call throws.
 */
package anda.travel.passenger.module.home.menu;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * MenuFragment view bindings
 */

public class MenuFragment_ViewBinding<T extends MenuFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already released.
     */
    protected T target;

    /**
     * These references exist only so unbind can remove the click listeners; viewMenuProtocol is
     * the one clickable view with no matching fragment field.
     */
    private View viewMenuSafe;

    private View viewMenuHead;

    private View viewMenuTrip;

    private View viewMenuShare;

    private View viewMenuSetting;

    private View viewMenuHelp;

    private View viewMenuWallet;

    private View viewMenuMessage;

    private View viewMenuProtocol;

    public MenuFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description when the id is
        // missing from the layout. castView throws when the found view is not the field's type.
        view = Utils.findRequiredView(source, R.id.tv_menu_safe, "field 'tvMenuSafe' and method 'onClick'");
        target.tvMenuSafe = Utils.castView(view, R.id.tv_menu_safe, "field 'tvMenuSafe'", TextView.class);
        viewMenuSafe = view;
        // ButterKnife's debouncing listener ignores a second click that arrives before the first
        // has been handled, so a quick double tap does not start an activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one step and keep no extra reference
        // here.
        target.mIvMenuHead = Utils.findRequiredViewAsType(source, R.id.iv_menu_head, "field 'mIvMenuHead'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_menu_head, "field 'llMenuHead' and method 'onClick'");
        target.llMenuHead = Utils.castView(view, R.id.ll_menu_head, "field 'llMenuHead'", LinearLayout.class);
        viewMenuHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvMenuName = Utils.findRequiredViewAsType(source, R.id.tv_menu_name, "field 'mTvMenuName'", TextView.class);
        target.mTvMenuCert = Utils.findRequiredViewAsType(source, R.id.tv_menu_cert, "field 'mTvMenuCert'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_menu_trip, "field 'mTvMenuTrip' and method 'onClick'");
        target.mTvMenuTrip = Utils.castView(view, R.id.tv_menu_trip, "field 'mTvMenuTrip'", TextView.class);
        viewMenuTrip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_share, "field 'mTvMenuShare' and method 'onClick'");
        target.mTvMenuShare = Utils.castView(view, R.id.tv_menu_share, "field 'mTvMenuShare'", TextView.class);
        viewMenuShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_setting, "field 'mTvMenuSetting' and method 'onClick'");
        target.mTvMenuSetting = Utils.castView(view, R.id.tv_menu_setting, "field 'mTvMenuSetting'", TextView.class);
        viewMenuSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_help, "field 'mTvMenuHelp' and method 'onClick'");
        target.mTvMenuHelp = Utils.castView(view, R.id.tv_menu_help, "field 'mTvMenuHelp'", TextView.class);
        viewMenuHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_wallet, "field 'tvMenuWallet' and method 'onClick'");
        target.tvMenuWallet = Utils.castView(view, R.id.tv_menu_wallet, "field 'tvMenuWallet'", TextView.class);
        viewMenuWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_menu_message, "field 'tvMenuMmessage' and method 'onClick'");
        target.tvMenuMmessage = Utils.castView(view, R.id.tv_menu_message, "field 'tvMenuMmessage'", TextView.class);
        viewMenuMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
        // The protocol item has a click handler but no field, so the description names only the
        // method and unbind has no field of its own to clear for it.
        view = Utils.findRequiredView(source, R.id.tv_menu_protocol, "method 'onClick'");
        viewMenuProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, after which the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMenuSafe = null;
        target.mIvMenuHead = null;
        target.llMenuHead = null;
        target.mTvMenuName = null;
        target.mTvMenuCert = null;
        target.mTvMenuTrip = null;
        target.mTvMenuShare = null;
        target.mTvMenuSetting = null;
        target.mTvMenuHelp = null;
        target.tvMenuWallet = null;
        target.tvMenuMmessage = null;
        target.mIvBanner = null;

        // Removing each listener drops the views' reference back to the fragment through
        // target.onClick, so the layout no longer keeps it alive.
        viewMenuSafe.setOnClickListener(null);
        viewMenuSafe = null;
        viewMenuHead.setOnClickListener(null);
        viewMenuHead = null;
        viewMenuTrip.setOnClickListener(null);
        viewMenuTrip = null;
        viewMenuShare.setOnClickListener(null);
        viewMenuShare = null;
        viewMenuSetting.setOnClickListener(null);
        viewMenuSetting = null;
        viewMenuHelp.setOnClickListener(null);
        viewMenuHelp = null;
        viewMenuWallet.setOnClickListener(null);
        viewMenuWallet = null;
        viewMenuMessage.setOnClickListener(null);
        viewMenuMessage = null;
        viewMenuProtocol.setOnClickListener(null);
        viewMenuProtocol = null;

        // Cleared last so the guard at the top of unbind catches any later call.
        this.target = null;
    }
}
