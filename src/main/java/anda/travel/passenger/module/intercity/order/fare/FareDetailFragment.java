/*
 * Shows a trip's total fare and its itemised cost list, in one of two modes fixed by the
 * arguments. With an order id, onResume asks the injected presenter to load the cost, and showCost
 * renders the result. Without one, onResume renders the fare object from the arguments directly,
 * appending a scheduling fee row and a coupon deduction row. The presenter is injected in onAttach
 * and subscribed between onResume and onPause. The price rule link opens a web page whose address
 * is built from the app config.
 */
package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.R;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.module.intercity.order.fare.adapter.FareDetailAdapter;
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
import java.util.List;

import javax.inject.Inject;

public class FareDetailFragment extends BaseFragment implements FareDetailContract.View {

    /**
     * Argument keys. They differ from the activity's extra keys, so the factories store values
     * under these names.
     */
    private static final String ORDER_UUID_KEY = "ORDER_UUID";
    private static final String CAR_TYPE_KEY = "CAR_TYPE";
    private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
    private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";
    private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";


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
    FareDetailPresenter presenter;

    private FareDetailAdapter adapter;
    private String orderUuid;
    private String carType;
    /**
     * Set only in onResume's order branch. showCost reads it to decide whether to add the coupon
     * row.
     */
    private String couponUuid;

    /**
     * Arguments survive fragment recreation, so the mode and ids are always read back from the
     * bundle rather than kept only in fields.
     */
    public static FareDetailFragment newInstanceWithOrder(String carType, String orderUuid,String couponUuid) {
        Bundle args = new Bundle();
        args.putString(CAR_TYPE_KEY, carType);
        args.putString(ORDER_UUID_KEY, orderUuid);
        args.putString(COUPON_UUID_KEY,couponUuid);
        FareDetailFragment fragment = new FareDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static FareDetailFragment newInstanceWithFare(String carType, FareEntity fareEntity, int schedulingFee) {
        Bundle args = new Bundle();
        args.putString(CAR_TYPE_KEY, carType);
        args.putSerializable(FARE_ENTITY_KEY, fareEntity);
        args.putInt(SCHEDULE_FARE_KEY, schedulingFee);
        FareDetailFragment fragment = new FareDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intercity_costdetail, container, false);
        ButterKnife.bind(this, rootView);
        // Read here so setupViews can test orderUuid. couponUuid is read later, in onResume.
        orderUuid = getArguments().getString(ORDER_UUID_KEY);
        carType = getArguments().getString(CAR_TYPE_KEY);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        adapter = new FareDetailAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
        tvGotoPrice.setText("定价规则");
        // The description text appears only in fare mode, that is when no order id was supplied.
        if (null == orderUuid) {
            tvDescription.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Injection runs on attach, so the presenter exists by the time onResume subscribes it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerFareDetailComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .fareDetailModule(new FareDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed on every resume and released in onPause, so the cost is reloaded or
        // re-rendered each time the screen returns.
        presenter.subscribe();
        if (!TextUtils.isEmpty(orderUuid)) {
            couponUuid = getArguments().getString(COUPON_UUID_KEY);
            presenter.loadCost(carType, orderUuid,couponUuid);
        } else {
            FareEntity fareEntity = (FareEntity) getArguments().getSerializable(FARE_ENTITY_KEY);
            int schedulingFee = getArguments().getInt(SCHEDULE_FARE_KEY);
            if (fareEntity != null) {
                // Worked example: total fare 50, scheduling fee 5 and coupon 10 display as 45
                // followed by 元. A null coupon counts as 0.
                double couponMoney = fareEntity.getCouponMoney() == null ? 0 : fareEntity.getCouponMoney();
                SpanTextBuilder.create(MoneyUtils.formatMoney(fareEntity.getTotalFare() + schedulingFee - couponMoney) + "")
                        .append("元")
                        .size(13, getContext())
                        .into(tvMoney);
                // Without a cost item list only the total is shown. The scheduling fee and coupon
                // rows are appended after the fare's own items.
                if (fareEntity.getCostItemBean() != null) {
                    List<CostItemsVO> costItemsVOList = new ArrayList<>();
                    List<CostItemEntity> costItemEntityList = fareEntity.getCostItemBean();
                    for (CostItemEntity costItemEntity : costItemEntityList) {
                        CostItemsVO costItemsVO = CostItemsVO.createFrom(costItemEntity);
                        costItemsVOList.add(costItemsVO);
                    }
                    // A zero fee adds no row. Any nonzero fee adds a non-coupon row labelled as a
                    // scheduling fee.
                    if (schedulingFee != 0) {
                        CostItemsVO costItemsVO = new CostItemsVO();
                        costItemsVO.setCost(MoneyUtils.formatMoney(schedulingFee));
                        costItemsVO.setIsCounpon(0);
                        costItemsVO.setItem("调度费");
                        costItemsVOList.add(costItemsVO);
                    }
                    // The coupon row shows a negative amount and carries the coupon flag, matching
                    // the amount subtracted from the total above.
                    if (fareEntity.getCouponMoney() != null) {
                        CostItemsVO costItemsVO = new CostItemsVO();
                        costItemsVO.setCost("-" + MoneyUtils.formatMoney(fareEntity.getCouponMoney()));
                        costItemsVO.setIsCounpon(1);
                        costItemsVO.setItem("优惠券抵扣");
                        costItemsVOList.add(costItemsVO);
                    }
                    adapter.setAll(costItemsVOList);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the subscribe call in onResume.
        presenter.unSubscribe();
    }


    @OnClick({R.id.tv_goto_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_price: {
                // The link carries the car type, app id, a fixed isDriver=1 flag and, in order
                // mode only, the order id as query parameters. With no config loaded, the user is
                // sent to the login page instead.
                if(ConfigManager.getInstance().getConfig() != null) {
                    H5Activity.startWithType(getContext(), H5PageType.CITY_PRICE_RULE,
                            ConfigManager.getInstance().getConfig().getPriceRuleUrl() + "?busiUuid=" + carType + "&appid=" + PassengerView.APP_ID + "&isDriver=1" + (orderUuid == null ? "" : "&orderUuid=" + orderUuid));
                } else {
                    LoginManager.getInstance().request(LoginPage.get());
                }

            }
        }
    }

    @Override
    public void showCost(CostVO costVO) {
        // Applies only in order mode with a coupon id and a nonnull coupon amount. The row is
        // added to costVO's own item list, so the adapter receives it with the other items.
        if (couponUuid != null &&  costVO.getCouponMoney() != null) {
            CostItemsVO costItemsVO = new CostItemsVO();
            costItemsVO.setCost("-" + MoneyUtils.formatMoney(costVO.getCouponMoney()));
            costItemsVO.setIsCounpon(1);
            costItemsVO.setItem("优惠券抵扣");
            costVO.getCostItems().add(costItemsVO);
        }
        // Unlike fare mode, no scheduling fee is added here. The total is totalFare minus the
        // coupon, so 50 and 10 give 40, and a null coupon counts as 0.
        SpanTextBuilder.create(MoneyUtils.formatMoney(costVO.getTotalFare() - (costVO.getCouponMoney() == null ? 0 : costVO.getCouponMoney())) + "")
                .append("元")
                .size(13, getContext())
                .into(tvMoney);
        adapter.setAll(costVO.getCostItems());

    }
}
