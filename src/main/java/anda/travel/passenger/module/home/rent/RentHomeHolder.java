/*
 * Controls the home panel of the rental screen: origin and destination fields, a now/booking tab,
 * a departure time row, a locate button and a safety center button. Clicks and tab changes go to
 * the shared HomePresenter, and the presenter's updates come back through the fragment into the
 * setters here. On construction the views are bound, the tab titles are set, the time row slides
 * into place, and the panel's width grows from 0 to the screen width. The locating flag set by the
 * fragment stops the destination picker from opening while the origin is still being fetched.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.view.dialog.SafetyDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog2;
import anda.travel.utils.DateUtils;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.IconUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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

public class RentHomeHolder {
  /**
   * Static, so it is shared by every RentHomeHolder; a new animateIn on any instance cancels a
   * width animation still running from another.
   */
  private static ValueAnimator slideAnimator;
  private final View rootView;
  private final HomePresenter presenter;
  private final RentHomeFragment fragment;
  @BindView(R.id.tv_home_time)
  TextView mTvTaxiHomeTime;
  @BindView(R.id.tv_home_origin_address)
  TextView mTvTaxiHomeOriginAddress;
  @BindView(R.id.tv_home_dest_address)
  TextView mTvTaxiHomeDestAddress;
  @BindView(R.id.ll_taxi_home_address_lay)
  LinearLayout mLlTaxiHomeAddressLay;
  @BindView(R.id.tl_taxi_home_booking_tab)
  SegmentTabLayout mTlTaxiHomeBookingTab;
  @BindView(R.id.iv_home_locate)
  ImageView mIvTaxiHomeLocate;
  @BindView(R.id.ll_taxi_home_time_lay)
  LinearLayout mLLTaxiHomeTimeLay;
  /**
   * Last departure time shown or picked, in milliseconds; it seeds the time picker dialog.
   */
  private long time;
  private int tabIndex; //tab选项的index
  private int tabHeight = 0; //tab的高度
  private boolean animating = false;
  private boolean locating;//是否正在请求数据的操作

  public RentHomeHolder(View rootView, HomePresenter presenter, RentHomeFragment rentHomeFragment) {
    this.rootView = rootView;
    this.presenter = presenter;
    this.fragment = rentHomeFragment;
    ButterKnife.bind(this, rootView);
    initViews();

    setupTabListener();
  }

  private void initViews() {
    IconicsDrawable time = IconUtils.create(false, IconFontNames.Icon.txi_shouye_time)
        .colorRes(R.color.icon_light)
        .size(11)
        .build(fragment.getContext());

    time.setBounds(0, 0, time.getMinimumWidth(), time.getMinimumHeight());
    mTvTaxiHomeTime.setCompoundDrawables(time, null, null, null);
    // 44 dp converted to pixels; the time row's slide animation starts from minus this value.
    tabHeight = DensityUtils.dp2px(fragment.getContext(), 44.0F);

    //设置tab

    String[] tabTitles = fragment.getResources().getStringArray(R.array.rent_tab);
    mTlTaxiHomeBookingTab.setTabData(tabTitles);

    //设置tab和地址栏的显示动画
    ValueAnimator va = ValueAnimator.ofInt(-tabHeight, 0);
    va.addUpdateListener(animation -> onSlideUpdate(animation));
    va.start();
    refreshLocate();
  }

  private void onSlideUpdate(ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    mLLTaxiHomeTimeLay.setScrollY(value);
  }

  private void setupTabListener() {
    mTlTaxiHomeBookingTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        if (position == 0) {
          presenter.switchToNow();
        } else {
          presenter.switchToBooking();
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

  void refreshLocate() {//1.刷新动画
    animateIn(rootView);
  }

  public void animateIn(View view) {
    // Cancels a running width animation and drops its update listeners so the old animation stops
    // resizing its view before a new one starts.
    if (slideAnimator != null && slideAnimator.isRunning()) {
      slideAnimator.cancel();
      slideAnimator.removeAllUpdateListeners();
    }
    if (view != null) {
      int fullSize = DensityUtils.getScreenWidth(fragment.getContext());
      // When the screen width reads as 0, the view is measured unconstrained and its own measured
      // width is used as the target instead.
      if (fullSize == 0) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        fullSize = view.getMeasuredWidth();
      }
      // Drives the view's layout width from 0 px to fullSize over 400 ms; for a 1080 px screen the
      // width passes through values such as 540 around the middle of the run.
      slideAnimator = ValueAnimator.ofInt(0, fullSize);
      slideAnimator.addUpdateListener(animation -> onWidthUpdate(view, animation));
      // At the end both update and lifecycle listeners are removed, so a finished animator keeps
      // no reference to the view.
      slideAnimator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          ((ValueAnimator) animation).removeAllUpdateListeners();
          animation.removeAllListeners();
        }
      });
      slideAnimator.setDuration(400);
      slideAnimator.start();
    }
  }

  private static void onWidthUpdate(View view, ValueAnimator animation) {
    int value = (int) animation.getAnimatedValue();
    ViewGroup.LayoutParams params = view.getLayoutParams();
    params.width = value;
    view.setLayoutParams(params);
  }

  void setOrigin(AddressVO origin) {

    // A null origin clears the text and shows the unopened-city hints on both fields, and the
    // presenter is not told about any position.
    if (origin == null) {
      mTvTaxiHomeOriginAddress.setText("");
      mTvTaxiHomeOriginAddress.setHint(R.string.city_not_open_origin);
      mTvTaxiHomeDestAddress.setHint(R.string.city_not_open_dest);
      return;
    }
    mTvTaxiHomeOriginAddress.setText(origin.getTitle());
    mTvTaxiHomeDestAddress.setHint(R.string.hint_dest_address);
    // Passes the origin's coordinates to the presenter only after the label is updated.
    presenter.onOriginChanged(origin.getLng(), origin.getLat());
  }

  void setTimeValue(long time) {
    this.time = time;
    mTvTaxiHomeTime.setText(DateUtils.formatDateTime(time));
  }

  /**
   * Changes the tab only when it differs; tab 1 is booking and tab 0 is now, and the tab listener
   * maps them back the same way.
   */
  void setTab(boolean isBooking) {
    if (isBooking) {
      if (mTlTaxiHomeBookingTab.getCurrentTab() != 1)
        mTlTaxiHomeBookingTab.setCurrentTab(1);
    } else {
      if (mTlTaxiHomeBookingTab.getCurrentTab() != 0)
        mTlTaxiHomeBookingTab.setCurrentTab(0);
    }
  }


  @OnClick({R.id.tv_home_origin_address,
      R.id.tv_home_dest_address,
      R.id.iv_home_locate,
      R.id.ll_home_time,
      R.id.iv_safe_center})
  public void onClickHome(View v) {
    // Too-fast repeated clicks are dropped here, on top of the debounce in the generated click
    // listeners.
    if (fragment.isFastClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.tv_home_origin_address:
        SelectAddressActivity.start(fragment.getContext(), AddressType.ORIGIN);
        break;
      case R.id.tv_home_dest_address:

        // When the repository's current entry is the default one, a toast is shown and the
        // destination picker does not open.
        if (presenter.repository.getCurrent() != null && presenter.repository.getCurrent().isDefault()) {
          fragment.showToast(R.string.city_not_open);
          return;
        }

        //正在获取起点信息，请稍等
        if (locating) {
          fragment.showToast("正在获取起点信息，请稍等");
          return;
        }
        SelectAddressActivity.start(fragment.getContext(), AddressType.DESTINATION);
        break;
      case R.id.iv_home_locate:
        presenter.locate();
        break;
      case R.id.iv_safe_center:
        //安全中心
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(presenter.preferences))) {
          fragment.toLogin();
          return;
        }

        new SafetyDialog(fragment.getContext(), new SafetyDialog.SafetyDialogListener() {
          @Override
          public void onAlarm() {
            OneBtnAlarmActivity.start(fragment.getContext());
          }

          @Override
          public void onShare() {
            fragment.showToast("行程开始后方可将行程信息分享给亲友");
          }
        }).show();
        break;
      case R.id.ll_home_time:
        // Opens the picker at the stored time; the chosen value comes back through requestTime.
        new TimePickerDialog2(fragment.getContext(),
            fragment.getString(R.string.select_start_time),
            "起点当地时间",
            time, this::requestTime)
            .showPicker();
        break;
    }
  }

  /**
   * Stores the picked time locally before handing it to the presenter, so the next picker opens at
   * it even before the presenter updates the label.
   */
  private void requestTime(long l) {
    time = l;
    presenter.setTime(l);
  }

  public void setOriginHint(String s) {

    // Only null resets the field to the default hint and clears its text; any non-null message
    // leaves the field as it is.
    if (s == null) {
      mTvTaxiHomeOriginAddress.setHint(R.string.hint_origin_address);
      mTvTaxiHomeOriginAddress.setText("");
    }
  }

  public void setDestHint(String message) {
    if (message == null) {
      mTvTaxiHomeDestAddress.setHint(R.string.hint_dest_address);
      mTvTaxiHomeDestAddress.setText("");
    }
  }

  public void setLocatingFlag(boolean b) {
    locating = b;
  }
}
