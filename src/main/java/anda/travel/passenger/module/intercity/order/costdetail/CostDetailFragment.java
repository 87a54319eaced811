/*
 * Shows a bill breakdown as a total amount plus a list of cost rows, in one of two modes chosen by
 * the arguments. With an order uuid, onResume asks the presenter for the order's cost and the
 * presenter answers through showCostDetail; without one, onResume builds a fare estimate itself
 * from the FareEntity and dispatch fee. The presenter is injected in onAttach, views are bound in
 * onCreateView, and the presenter's subscription runs from onResume to onPause, so the data is
 * rebuilt each time the fragment returns to the foreground.
 */
package anda.travel.passenger.module.intercity.order.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.module.intercity.order.costdetail.adapter.CostDetailAdapter;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 账单明细
 */

public class CostDetailFragment extends BaseFragment implements CostDetailContract.View {

  /**
   * Argument keys; the two factories write them and onCreateView and onResume read them back.
   */
  private static final String ORDER_UUID_KEY = "ORDER_UUID";
  private static final String CAR_TYPE_KEY = "CAR_TYPE";
  private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";
  private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
  private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";
  @BindView(R.id.tv_money)
  TextView tvMoney;
  @BindView(R.id.refresh_view)
  RecyclerView refreshView;
  @BindView(R.id.tv_goto_price)
  TextView tvGotoPrice;
  @BindView(R.id.tvFaveType)
  TextView tvFaveType;
  @BindView(R.id.tv_description)
  TextView tvDescription;
  @Inject
  CostDetailPresenter presenter;
  private String orderUuid;
  private String carType; //车型
  /**
   * Set only on the order path; when it is non-null, showCostDetail appends a coupon deduction
   * row.
   */
  private String couponUuid;
  private CostDetailAdapter adapter;

  /* 获取账单信息 */
  public static CostDetailFragment newInstanceByOrder(String carType, String orderUuid, String couponUuid) {
    Bundle args = new Bundle();
    args.putString(CAR_TYPE_KEY, carType);
    args.putString(ORDER_UUID_KEY, orderUuid);
    args.putString(COUPON_UUID_KEY, couponUuid);


    CostDetailFragment fragment = new CostDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Estimate mode stores no order uuid, which is what leaves orderUuid null in onCreateView and
   * switches the title and description.
   */
  public static CostDetailFragment newInstanceByFare(String carType, FareEntity fareEntity, int scheduleFare) {
    Bundle args = new Bundle();
    args.putString(CAR_TYPE_KEY, carType);
    args.putSerializable(FARE_ENTITY_KEY, fareEntity);
    args.putInt(SCHEDULE_FARE_KEY, scheduleFare);

    CostDetailFragment fragment = new CostDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_costdetail, container, false);
    ButterKnife.bind(this, rootView);
    orderUuid = getArguments().getString(ORDER_UUID_KEY);
    carType = getArguments().getString(CAR_TYPE_KEY);


    initViews();

    return rootView;
  }

  private void initViews() {
    adapter = new CostDetailAdapter(getContext());
    refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
    refreshView.setAdapter(adapter);

    // A null order uuid means estimate mode, so the explanatory text is shown and the title reads
    // as a valuation fare instead of a cost detail.
    if (orderUuid == null) tvDescription.setVisibility(View.VISIBLE);

    tvFaveType.setText(orderUuid == null ? R.string.valuation_fare : R.string.cost_detail);
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Injection happens here, before onResume first uses the presenter.
    DaggerCostDetailComponent.builder()
        .appComponent(Application.getAppComponent())
        .costDetailModule(new CostDetailModule(this))
        .build()
        .inject(this);

  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.subscribe();


    if (!TextUtils.isEmpty(orderUuid)) {
      couponUuid = getArguments().getString(COUPON_UUID_KEY);
      presenter.loadCostDetail(carType, orderUuid, couponUuid);
    } else {
      FareEntity fareEntity = (FareEntity) getArguments().getSerializable(FARE_ENTITY_KEY);
      int scheduleFareFee = getArguments().getInt(SCHEDULE_FARE_KEY);

      if (fareEntity == null) return;

      // Estimate total = fare + dispatch fee - coupon, with a missing coupon counted as 0; for
      // example fare 50, dispatch fee 5 and coupon 10 give 45, shown with a smaller 元 suffix.
      double couponFee = fareEntity.getCouponMoney() == null ? 0: fareEntity.getCouponMoney().doubleValue();

      double car = fareEntity.getTotalFare();
      double totalMoney = car + scheduleFareFee - couponFee;

      SpanTextBuilder.create("" + MoneyUtils.formatMoney(totalMoney))
          .append("元").size(13, getContext())
          .into(tvMoney);

      // Without cost items the total is already shown but the list is left as it was.
      if (fareEntity.getCostItemBean() == null) return;

      //遍历费用项
      ArrayList<CostItemsVO> costItems = new ArrayList<>();
      for (CostItemEntity item : fareEntity.getCostItemBean()) {
        costItems.add(CostItemsVO.createFrom(item));
      }

      //添加调度费
      if (scheduleFareFee != 0) {
        CostItemsVO servicePrice = new CostItemsVO();
        servicePrice.setCost(MoneyUtils.formatMoney(scheduleFareFee));
        servicePrice.setIsCounpon(0);
        servicePrice.setItem("调度费");
        costItems.add(servicePrice);
      }

      //添加代金券优惠
      if (fareEntity.getCouponMoney() != null) {
        CostItemsVO couponPrice = new CostItemsVO();
        couponPrice.setCost("-" + MoneyUtils.formatMoney(fareEntity.getCouponMoney()));
        couponPrice.setIsCounpon(1);
        couponPrice.setItem("优惠券抵扣");
        costItems.add(couponPrice);
      }

      adapter.setAll(costItems);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.unsubscribe();
  }

  @OnClick(R.id.tv_goto_price)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_goto_price:
        // The pricing-rule page needs the loaded config; without it the login page is requested
        // instead. The URL carries the car type, app id and isDriver=1, and adds the order uuid
        // only when there is one.
        if (ConfigManager.getInstance().getConfig() != null) {
          H5Activity.startWithType(getContext(), H5PageType.PRICING_RULE,
              ConfigManager.getInstance().getConfig().getPriceRuleUrl() + "?busiUuid=" + carType
                  + "&appid=" + PassengerView.APP_ID
                  + "&isDriver=1"
                  + (orderUuid == null ? "" : "&orderUuid=" + orderUuid)
          );
        } else
          LoginManager.getInstance().request(LoginPage.get());
        break;
    }
  }

  @Override
  public void showCostDetail(CostVO costVO) {
    // On the order path a coupon row is appended to the presenter's list only when a coupon uuid
    // was passed, and the total shown is the total fare minus the coupon money, a null coupon
    // counting as 0; for example 80 with a coupon of 15 shows 65.
    if (couponUuid != null) {
      CostItemsVO couponPrice = new CostItemsVO();
      couponPrice.setCost("-" + MoneyUtils.formatMoney(costVO.getCouponMoney()));
      couponPrice.setIsCounpon(1);
      couponPrice.setItem("优惠券抵扣");
      costVO.getCostItems().add(couponPrice);
    }
    tvMoney.setText(MoneyUtils.formatMoney(costVO.getTotalFare() - (costVO.getCouponMoney() == null ? 0 : costVO.getCouponMoney())) + "");
    adapter.setAll(costVO.getCostItems());
  }


}
