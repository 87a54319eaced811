/*
 * Connects WalletFragment's annotated fields to views in its layout and routes the clickable
 * entries to onViewClicked. The constructor looks up every view, casts it to the field's type, and
 * stores each clickable view so unbind can later remove its listener. unbind clears the fields and
 * listeners and then marks itself cleared, so it can run only once.
 */
package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WalletFragment_ViewBinding<T extends WalletFragment> implements Unbinder {
    /**
     * Becomes null after unbind. That null is the marker that makes a second unbind throw.
     */
    protected T target;

    /**
     * These keep references to the clickable views independent of the fragment's fields, which
     * unbind nulls before it removes the listeners.
     */
    private View viewSeeDetail;
    private View viewCard;
    private View viewKinship;
    private View viewCoupon;
    private View viewInvoice;
    private View viewRecharge;
    private View viewCouponRedeem;

    /**
     * Any required id missing from the layout, or a view of the wrong type, makes this constructor
     * throw, so the layout and fields must change together.
     */
    public WalletFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        // This view is both a field and a click target. It is looked up once, cast for the field,
        // and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_see_detail, "field 'tvSeeDetail' and method 'onViewClicked'");
        target.tvSeeDetail = Utils.castView(view, R.id.tv_see_detail, "field 'tvSeeDetail'", TextView.class);
        viewSeeDetail = view;
        // Debouncing drops a click that arrives while an earlier click is still being handled,
        // which prevents opening the same screen twice from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This label is bound as a field only and gets no listener.
        target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
        target.tvCard = Utils.castView(view, R.id.tv_card, "field 'tvCard'", TextView.class);
        viewCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only as a field. showPassenger writes the recharge text into it.
        target.tvRechargeCoupon = Utils.findRequiredViewAsType(source, R.id.tv_recharge_coupon, "field 'tvRechargeCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_kinship, "field 'tvKinship' and method 'onViewClicked'");
        target.tvKinship = Utils.castView(view, R.id.tv_kinship, "field 'tvKinship'", TextView.class);
        viewKinship = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
        target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound without a listener because the fragment only toggles its visibility.
        target.rechargeLayout = Utils.findRequiredViewAsType(source, R.id.recharge_layout, "field 'rechargeLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice' and method 'onViewClicked'");
        // The field is declared as a plain View, so no cast is needed here.
        target.llInvoice = view;
        viewInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for visibility: the dot is toggled from the stored flag and hidden when the
        // coupon row is clicked.
        target.ivCouponNotify = Utils.findRequiredViewAsType(source, R.id.iv_coupon_notify,
                "field 'ivCouponNotify'", ImageView.class);
        target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        // This redeem view is both clickable and shown or hidden by showCoupon.
        view = Utils.findRequiredView(source, R.id.tv_coupon_redeem, "field 'tvCouponRedeem' and method 'onViewClicked'");
        target.tvCouponRedeem = Utils.castView(view, R.id.tv_coupon_redeem, "field 'tvCouponRedeem'", TextView.class);
        viewCouponRedeem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The period and limit labels are display-only and are toggled together with the coupon
        // amount.
        target.tvCouponPeriod = Utils.findRequiredViewAsType(source, R.id.tv_coupon_period, "field 'tvCouponPeriod'", TextView.class);
        target.tvCouponLimit = Utils.findRequiredViewAsType(source, R.id.tv_coupon_limit, "field 'tvCouponLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails here rather than reaching the already-cleared fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields releases the fragment's references to the layout after onDestroyView.
        target.tvBalance = null;
        target.tvSeeDetail = null;
        target.tvCouponCount = null;
        target.tvCard = null;
        target.tvRechargeCoupon = null;
        target.tvKinship = null;
        target.llCoupon = null;
        target.rechargeLayout = null;
        target.llInvoice = null;
        target.tvMyBalance = null;
        target.tvRecharge = null;
        target.ivCouponNotify = null;
        target.tvCouponTitle = null;
        target.tvCouponMoney = null;
        target.tvCouponRedeem = null;
        target.tvCouponPeriod = null;
        target.tvCouponLimit = null;

        // Each stored view loses its listener, so the view no longer holds the fragment through
        // the anonymous listener classes.
        viewSeeDetail.setOnClickListener(null);
        viewSeeDetail = null;
        viewCard.setOnClickListener(null);
        viewCard = null;
        viewKinship.setOnClickListener(null);
        viewKinship = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
        viewInvoice.setOnClickListener(null);
        viewInvoice = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewCouponRedeem.setOnClickListener(null);
        viewCouponRedeem = null;

        // Clearing the target last marks this binding as used.
        this.target = null;
    }
}
