/*
 * Shows a fare breakdown list and the amount due, in one of two modes set by its arguments. With
 * an order id, it asks the injected presenter for the cost and renders the answer in showCost.
 * Without one, it builds the list itself from a FareEntity plus an optional schedule fee and
 * coupon discount. The presenter is started in onResume and stopped in onPause, so every resume
 * reloads or rebuilds the display. The price-rules link opens an H5 page for the same business id.
 */
package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.module.order.costdetail.adapter.CostDetailAdapter;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.login.LoginPage;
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

public class CostDetailFragment extends BaseFragment implements CostDetailContract.CostDetailView {

    /**
     * The business id is stored under this key, so carType ends up holding the business id.
     */
    private static final String CAR_TYPE_KEY = "CAR_TYPE";
    private static final String ORDER_UUID_KEY = "ORDER_UUID";
    private static final String FARE_ENTITY_KEY = "KEY_FARE_ENTITY";
    private static final String SCHEDULE_FARE_KEY = "KEY_SCHEDULEFARE";
    private static final String COUPON_UUID_KEY = "KEY_COUPONUUID";
    @Inject
    CostDetailPresenter presenter;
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
    /**
     * Read from the arguments in onCreateView. A null orderUuid means estimate mode in initViews
     * and in the click handler.
     */
    private String carType;
    private String orderUuid;
    /**
     * Assigned only in onResume's order branch. showCost uses it to decide whether to append a
     * coupon row.
     */
    private String couponUuid;
    private CostDetailAdapter adapter;

    public static CostDetailFragment newInstance(String businessUuid, String orderUuid, String couponUuid) {
        Bundle args = new Bundle();
        args.putString(CAR_TYPE_KEY, businessUuid);
        args.putString(ORDER_UUID_KEY, orderUuid);
        args.putString(COUPON_UUID_KEY, couponUuid);
        CostDetailFragment fragment = new CostDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CostDetailFragment newInstanceWithFare(String businessUuid, FareEntity fareEntity, int scheduleFare) {
        Bundle args = new Bundle();
        args.putString(CAR_TYPE_KEY, businessUuid);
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
        // couponUuid is not read here. onResume reads it just before asking the presenter for the
        // cost.
        orderUuid = getArguments().getString(ORDER_UUID_KEY);
        carType = getArguments().getString(CAR_TYPE_KEY);
        initViews();
        return rootView;
    }

    private void initViews() {
        adapter = new CostDetailAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);

        // In estimate mode the bottom explanation is made visible. Its text is replaced by the
        // current city's config text only when a city exists and that text is non-empty; otherwise
        // the layout's own text stays.
        if (orderUuid == null) {
            if (ConfigManager.getInstance().getConfig() != null && !TextUtils.isEmpty(ConfigManager.getInstance().getConfig().getFareBottomExplain())) {
                tvDescription.setText(ConfigManager.getInstance().getConfig().getFareBottomExplain());
            }
            tvDescription.setVisibility(View.VISIBLE);
        }

        // The heading switches between the estimate title and the cost detail title on the same
        // null check.
        tvFaveType.setText(orderUuid == null ? R.string.valuation_fare : R.string.cost_detail);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach so that presenter already exists when onResume calls it. The
        // module is given this fragment as its view.
        DaggerCostDetailComponent
                .builder()
                .appComponent(Application.getAppComponent())
                .costDetailModule(new CostDetailModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
        if (!TextUtils.isEmpty(orderUuid)) {
            couponUuid = getArguments().getString(COUPON_UUID_KEY);
            // Order mode: the presenter's result is rendered later by showCost.
            presenter.loadCost(carType, orderUuid, couponUuid);
        } else {
            FareEntity fareEntity = (FareEntity) getArguments().getSerializable(FARE_ENTITY_KEY);
            int scheduleFare = getArguments().getInt(SCHEDULE_FARE_KEY);
            if (fareEntity != null) {
                // Worked example: totalFare 30.5, scheduleFare 5 and couponMoney 3 give needpay
                // 32.5. A null couponMoney counts as 0. The amount is shown with a smaller 元
                // suffix.
                final double discount = fareEntity.getCouponMoney() == null ? 0 : fareEntity.getCouponMoney().doubleValue();
                final double needpay = fareEntity.getTotalFare() + scheduleFare - discount;
                SpanTextBuilder.create(MoneyUtils.formatMoney(needpay) + "").append("元").size(13, getContext()).into(tvMoney);

                // When the FareEntity has no item list, only the amount is updated and the adapter
                // keeps whatever it already holds.
                if (fareEntity.getCostItemBean() != null) {
                    // A fresh list is built on each resume, so repeated resumes replace the rows
                    // rather than duplicate them.
                    ArrayList<CostItemsVO> costItemsList = new ArrayList<>();
                    for (CostItemEntity costItemBean : fareEntity.getCostItemBean()) {
                        costItemsList.add(CostItemsVO.createFrom(costItemBean));
                    }

                    // A schedule fee row is appended after the fare items only for a non-zero fee.
                    // A coupon row follows it, shown as a negative amount and flagged with
                    // isCounpon 1, where normal rows use 0.
                    if (scheduleFare != 0) {
                        CostItemsVO costItemsVO = new CostItemsVO();
                        costItemsVO.setCost(MoneyUtils.formatMoney(scheduleFare));
                        costItemsVO.setIsCounpon(0);
                        costItemsVO.setItem("调度费");
                        costItemsList.add(costItemsVO);
                    }

                    if (fareEntity.getCouponMoney() != null) {
                        CostItemsVO costItemsVO = new CostItemsVO();
                        costItemsVO.setCost("-" + MoneyUtils.formatMoney(fareEntity.getCouponMoney()));
                        costItemsVO.setIsCounpon(1);
                        costItemsVO.setItem("优惠券抵扣");
                        costItemsList.add(costItemsVO);
                    }
                    adapter.setData(costItemsList);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @OnClick({R.id.tv_goto_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goto_price:
                // 跳转计价规则页面
                if (ConfigManager.getInstance().getConfig() != null) {
                    // The query carries the business id, the app id and, only in order mode, the
                    // order id, for example busiUuid=X&appid=Y&isDriver=1&orderUuid=Z.
                    H5Activity.startWithType(getContext(), H5PageType.PRICING_RULE, ConfigManager.getInstance().getConfig().getPriceRuleUrl() + "?busiUuid="
                            + carType + "&appid=" + PassengerView.APP_ID + "&isDriver=1" //判断是否是乘客端h5
                            + ((orderUuid == null) ? "" : "&orderUuid=" + orderUuid));
                } else {
                    LoginManager.getInstance().request(LoginPage.get());
                }
                break;
        }
    }

    /**
     * Renders the presenter's result in order mode. When a coupon id was passed, a negative coupon
     * row is appended to costVO's own item list before that list goes to the adapter.
     */
    @Override
    public void showCost(CostVO costVO) {
        if (couponUuid != null) {
            CostItemsVO costItemsVO = new CostItemsVO();
            costItemsVO.setCost("-" + MoneyUtils.formatMoney(costVO.getCouponMoney()));
            costItemsVO.setIsCounpon(1);
            costItemsVO.setItem("优惠券抵扣");
            costVO.getCostItems().add(costItemsVO);
        }
        // The amount due is totalFare minus couponMoney, with a null coupon counting as 0. Unlike
        // estimate mode, no schedule fee is added here and no 元 suffix is shown.
        tvMoney.setText(MoneyUtils.formatMoney(costVO.getTotalFare() - (costVO.getCouponMoney() == null ? 0 : costVO.getCouponMoney().doubleValue())) + "");
        adapter.setData(costVO.getCostItems());
    }
}
