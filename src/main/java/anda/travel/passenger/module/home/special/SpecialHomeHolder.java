/*
 * Controls the home panel: origin and destination fields, booking time, the real-time or
 * reservation tab, relocation and the safety center. The constructor binds the views, sets up the
 * time icon and tab titles, and plays a width expansion. User actions go to the presenter (tab
 * choice, picked time, relocation) or start other screens. The presenter pushes state back through
 * the fragment into showAddress, showTime, setExpanded and setOriginLocating. The time and
 * originLocating fields carry that pushed state into click handling, where they seed the time
 * picker and block destination selection.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.IconUtils;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * 专车预约view全局控制器
 */

public class SpecialHomeHolder {

    @BindView(R.id.tv_home_time)
    TextView mTvTaxiHomeTime;//叫车时间
    @BindView(R.id.tv_home_origin_address)
    TextView mTvTaxiHomeOriginAddress;//起点地址
    @BindView(R.id.tv_home_dest_address)
    TextView mTvTaxiHomeDestAddress;//终点地址
    @BindView(R.id.ll_taxi_home_address_lay)
    LinearLayout mLlTaxiHomeAddressLay;
    @BindView(R.id.tl_taxi_home_booking_tab)
    SegmentTabLayout mTlTaxiHomeBookingTab; //预约 tab
    @BindView(R.id.iv_home_locate)
    ImageView mIvTaxiHomeLocate; //gps 定位 按钮
    @BindView(R.id.ll_taxi_home_time_lay)
    LinearLayout mLLTaxiHomeTimeLay;
    private final SpecialHomePresenter presenter;
    private final SpecialHomeFragment fragment;
    private final View rootView;
    /**
     * Kept in a field so that a new expansion can cancel one that is still running.
     */
    private ValueAnimator widthAnimator;//执行动画的动画系统
    /**
     * Set in initViews to 44dp in pixels (88 px at density 2.0); this is the scroll distance of
     * the time row.
     */
    private int homeWidth = 0; //时间栏滚动动画的偏移量
    /**
     * Mirrors the tab state; setExpanded animates only when this changes.
     */
    private boolean expanded = false; // 是否显示预约界面
    /* 是否定位中 */
    private boolean originLocating;
    private int lastState;
    /* 叫车时间 */
    private long time;

    public SpecialHomeHolder(View view, SpecialHomePresenter presenter, SpecialHomeFragment fragment) {
        this.rootView = view;
        this.presenter = presenter;
        this.fragment = fragment;
        // Must run before initViews, which uses the bound views.
        ButterKnife.bind(this, rootView);
        initViews();
        bindTabListener();
    }

    private void initViews() {
        // 设置 计划时间 左侧图标
        IconicsDrawable timeDrawable = IconUtils.create(false, IconFontNames.Icon.txi_shouye_time)
                .colorRes(R.color.icon_light).size(11).build(fragment.getContext());
        // setCompoundDrawables does not measure the drawable, so without these bounds the icon
        // would not be drawn.
        timeDrawable.setBounds(0, 0, timeDrawable.getMinimumWidth(), timeDrawable.getMinimumHeight());
        mTvTaxiHomeTime.setCompoundDrawables(timeDrawable, null, null, null);
        homeWidth = DensityUtils.dp2px(fragment.getContext(), 44f);
        String[] titles = fragment.getResources().getStringArray(R.array.taxi_booking_tab);
        mTlTaxiHomeBookingTab.setTabData(titles);
        // Makes the panel grow from zero width as soon as it is built.
        expandRoot();
    }

    private void bindTabListener() {
        mTlTaxiHomeBookingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 is real time and any other tab is reservation; reselecting a tab does
                // nothing.
                if (position == 0) {
                    presenter.selectRealTime();
                } else {
                    presenter.selectReservation();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    void setVisible(boolean visible) {
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void expandRoot() {
        animateWidth(rootView);
    }

    /**
     * Cancels any running expansion, then animates v's width from 0 to the screen width over 400
     * ms. If the screen width reads 0, it measures v unconstrained and uses its natural width. A
     * null v only cancels the old animation.
     */
    public void animateWidth(final View v) {
        if (widthAnimator != null && widthAnimator.isRunning()) {
            widthAnimator.cancel();
            // Removing the listeners stops a cancelled animator from writing widths over the new
            // one.
            widthAnimator.removeAllUpdateListeners();
        }
        if (v != null) {
            int measuredWidth = DensityUtils.getScreenWidth(fragment.getContext());
            if (measuredWidth == 0) {
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                v.measure(widthMeasureSpec, heightMeasureSpec);
                measuredWidth = v.getMeasuredWidth();  // 获取宽度
            }
            widthAnimator = ValueAnimator.ofInt(0, measuredWidth);
            widthAnimator.addUpdateListener(animation -> applyWidth(v, animation));
            widthAnimator.setDuration(400);
            widthAnimator.start();
        }
    }

    private static void applyWidth(View v, ValueAnimator animation) {
        // Each frame writes the current value, which runs from 0 up to the target width, into the
        // layout params and reapplies them so the view lays out again.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = (Integer) animation.getAnimatedValue();
        v.setLayoutParams(layoutParams);
    }


    /**
     * 显示起点
     */
    void showAddress(AddressVO addressVO) {
        // A null address shows the not-open hints and clears the origin text. Only a non-null
        // address reports its coordinates to the presenter.
        if (addressVO == null) {
            mTvTaxiHomeOriginAddress.setText("");
            mTvTaxiHomeOriginAddress.setHint(R.string.city_not_open_origin);
            mTvTaxiHomeDestAddress.setHint(R.string.city_not_open_dest);
        } else {
            // 显示起点内容
            mTvTaxiHomeOriginAddress.setText(addressVO.getTitle());
            mTvTaxiHomeDestAddress.setHint(R.string.hint_dest_address);
            presenter.onOriginChanged(addressVO.getLng(), addressVO.getLat());
        }
    }

    void showTime(long time) {
        this.time = time;
        mTvTaxiHomeTime.setText(DateUtils.formatTime(time));
    }

    /**
     * 设置顶部tab栏的选择
     *
     * @param isReservation 是否预约 true 预约
     */
    void setExpanded(boolean isReservation) {
        if (isReservation) {
            // The tab is brought into line first, even when expanded is unchanged and the method
            // returns early below.
            if (mTlTaxiHomeBookingTab.getCurrentTab() != 1) {
                mTlTaxiHomeBookingTab.setCurrentTab(1);
            }
        } else {
            if (mTlTaxiHomeBookingTab.getCurrentTab() != 0) {
                mTlTaxiHomeBookingTab.setCurrentTab(0);
            }
        }
        if (expanded == isReservation) {
            // 状态未变化，直接return
            return;
        }
        // 预约界面其他的控件动画
        if (isReservation) {// 预约
            // With homeWidth 88, scrollY goes from -88 to 0, bringing the time row into place.
            // Both animators here use the default duration.
            ValueAnimator va = ValueAnimator.ofInt(-homeWidth, 0);
            va.addUpdateListener(animation -> onExpandUpdate(animation));
            va.start();
        } else {
            // The values 0 to 88 are negated in onCollapseUpdate, so scrollY goes from 0 to -88
            // and moves the time row away.
            ValueAnimator va = ValueAnimator.ofInt(0, homeWidth);
            va.addUpdateListener(animation -> onCollapseUpdate(animation));
            va.start();
        }
        // Set after the animation starts; the next call with the same value returns at the check
        // above.
        expanded = isReservation;
    }

    private void onExpandUpdate(ValueAnimator animation) {
        mLLTaxiHomeTimeLay.setScrollY((int) animation.getAnimatedValue());
    }


    private void onCollapseUpdate(ValueAnimator animation) {
        mLLTaxiHomeTimeLay.setScrollY(-(int) animation.getAnimatedValue());

    }

    @OnClick({R.id.tv_home_origin_address, R.id.tv_home_dest_address, R.id.iv_safe_center, R.id.iv_home_locate, R.id.ll_home_time})
    public void onClickHome(View view) {
        // Drops rapid repeated clicks as judged by the fragment, on top of the debouncing in the
        // click listeners.
        if (fragment.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_safe_center:
                //安全中心 需要判断用户是否登录了
                if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.preferences))) {
                    SafetyDialog safetyDialog = new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
                        @Override
                        public void onAlarm() {
                            OneBtnAlarmActivity.start(fragment.getContext());
                        }

                        @Override
                        public void onShare() {
                            fragment.showToast("行程开始后方可将行程信息分享给亲友");
                        }
                    });
                    safetyDialog.show();
                } else {
                    fragment.toLogin();
                }
                break;
            case R.id.ll_home_time: //选择时间
                // The picker opens at the current time field and reports the choice to
                // onTimePicked.
                TimePickerDialog timePickerDialog = new TimePickerDialog(fragment.getContext(),
                        fragment.getString(R.string.select_start_time), "起点当地时间"
                        , time, this::onTimePicked);
                timePickerDialog.showPicker();
                break;
            case R.id.tv_home_origin_address://输入起点
                SelectAddressActivity.start(fragment.getContext(), AddressType.ORIGIN);
                break;
            case R.id.tv_home_dest_address://输入终点
                // A default current city means service is not open there, which is checked before
                // the locating flag.
                if (presenter.repository.getCurrent() != null && presenter.repository.getCurrent().isDefault()) {
                    //如果是默认城市，当前城市没有开放
                    fragment.showToast(R.string.city_not_open);
                    return;
                }
                if (originLocating) {
                    /* 起点定位中，不允许进入选择地址页面  */
                    fragment.showToast("正在获取起点信息，请稍等");
                    return;
                }
                SelectAddressActivity.start(fragment.getContext(), AddressType.DESTINATION);
                break;
            case R.id.iv_home_locate: //定位到当前位置
                presenter.relocate();
                break;
            default:
        }
    }

    private void onTimePicked(long millis) {
        // Stored before telling the presenter, so reopening the picker starts at the picked time.
        this.time = millis;
        presenter.onTimeSelected(millis);
    }

    public void setOriginHint(String text) {
        // Only null resets the hint and clears the text; non-null text is ignored.
        if (text == null) {
            mTvTaxiHomeOriginAddress.setHint(R.string.hint_origin_address);
            mTvTaxiHomeOriginAddress.setText("");
        }
    }

    public void setDestHint(String text) {
        if (text == null) {
            mTvTaxiHomeDestAddress.setHint(R.string.hint_dest_address);
            mTvTaxiHomeDestAddress.setText("");
        }
    }

    public void setOriginLocating(boolean isLocating) {
        // Only records the flag; the destination click handler reads it.
        this.originLocating = isLocating;
    }

}
