/*
 * Binds the controls fragment's eight views to its fields and routes clicks on the left icon,
 * right icon and more icon to the fragment's onClick, which dispatches on view id. The three
 * clickable views are also kept here so that unbind can remove their listeners after nulling the
 * fragment's fields. unbind may run only once.
 */
package anda.travel.passenger.module.home.controls;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.tablayout.TabLayout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** {@link HomeControlsFragment}的视图绑定类
 */
public class HomeControlsFragment_ViewBinding<T extends HomeControlsFragment> implements Unbinder {
    /** 绑定目标类 */
    protected T target;

    /**
     * These are held only so unbind can detach the click listeners.
     */
    private View headLeftView;
    private View headRightView;
    private View moreView;

    /** 构造器
     * @param target 绑定目标类
     * @param source 用于查找子视图的根视图
     */
    public HomeControlsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTxHeadTitle = Utils.findRequiredViewAsType(source, R.id.tx_head_title, "field 'mTxHeadTitle'", TextView.class);
        // Lookup and type check are split into two calls so the same view can both receive a
        // listener and be stored with its type. The description names both the field and the
        // method, so a missing id reports both.
        View leftView = Utils.findRequiredView(source, R.id.img_head_left, "field 'mIvHeadLeft' and method 'onClick'");
        target.mIvHeadLeft = Utils.castView(leftView, R.id.img_head_left, "field 'mIvHeadLeft'", ImageView.class);
        this.headLeftView = leftView;
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive before its reset runs
        // on the main thread, so rapid taps do not repeat onClick.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View rightView = Utils.findRequiredView(source, R.id.img_head_right, "field 'mIvHeadRight' and method 'onClick'");
        target.mIvHeadRight = Utils.castView(rightView, R.id.img_head_right, "field 'mIvHeadRight'", ImageView.class);
        this.headRightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.flHeaderView = Utils.findRequiredViewAsType(source, R.id.fl_header_view, "field 'flHeaderView'", FrameLayout.class);
        target.mTlCarTypes = Utils.findRequiredViewAsType(source, R.id.tl_car_types, "field 'mTlCarTypes'", TabLayout.class);
        // The local moreView shadows the field of the same name; the next line stores it in the
        // field through this.
        View moreView = Utils.findRequiredView(source, R.id.iv_business_more, "field 'mIvBusinessMore' and method 'onClick'");
        target.mIvBusinessMore = Utils.castView(moreView, R.id.iv_business_more, "field 'mIvBusinessMore'", ImageView.class);
        this.moreView = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHomeNetworkErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_home_network_error_tip, "field 'mTvHomeNetworkErrorTip'", TextView.class);
        target.mTvHomeADTop = Utils.findRequiredViewAsType(source, R.id.tv_home_ad_top, "field 'mTvHomeADTop'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the first leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTxHeadTitle = null;
        target.mIvHeadLeft = null;
        target.mIvHeadRight = null;
        target.flHeaderView = null;
        target.mTlCarTypes = null;
        target.mIvBusinessMore = null;
        target.mTvHomeNetworkErrorTip = null;
        target.mTvHomeADTop = null;

        // Listeners are cleared before the references are dropped, so the views stop holding the
        // fragment through the anonymous listeners that capture target.
        headLeftView.setOnClickListener(null);
        headLeftView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
        moreView.setOnClickListener(null);
        moreView = null;

        this.target = null;
    }
}
