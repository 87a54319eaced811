/*
 * Shows what cancelling an order will cost and lets the user confirm, back out, or open the
 * cancellation rules. The arguments bundle carries car type, order id and sub-status; onAttach
 * injects the presenter and hands it the order id and sub-status, and onCreateView keeps the car
 * type for the rules link. The presenter is subscribed only between onResume and onPause, and it
 * reports back through showCancelInfo and close.
 */
package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.constant.CarType;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.util.account.ConfigManager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Describ:取消订单fragment
 */

public class CancelFragment extends BaseFragment implements CancelContract.View {
    /**
     * These keys are the ones onAttach and onCreateView read back; the arguments bundle survives
     * fragment recreation, unlike constructor parameters.
     */
    public static CancelFragment newInstance(CarType carType, String orderUuid, int subStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CAR_TYPE", carType);
        bundle.putString("KEY_ORDER_UUID", orderUuid);
        bundle.putInt("KEY_SUBSTATUS", subStatus);
        CancelFragment fragment = new CancelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.img_delay)
    ImageView imgDelay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Inject
    CancelPresenter presenter;
    private String orderUuid;
    private CarType carType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel, container, false);
        ButterKnife.bind(this, rootView);
        carType = (CarType) getArguments().get("CAR_TYPE");
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here rather than in onCreateView because the presenter is used just
        // below, before any view exists.
        DaggerCancelComponent.builder()
                .appComponent(Application.getAppComponent())
                .cancelModule(new CancelModule(this))
                .build()
                .inject(this);
        orderUuid = (String) getArguments().get("KEY_ORDER_UUID");
        // A missing sub-status is passed on as -1.
        presenter.setOrderInfo(orderUuid, getArguments().getInt("KEY_SUBSTATUS", -1));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }


    @Override
    public void showCancelInfo(CancelVO cancelVO) {
        // 有取消费用时显示有责图标，否则显示无责图标
        if (cancelVO.getTotalFare() != null && cancelVO.getTotalFare().doubleValue() != 0) {
            imgDelay.setImageResource(R.drawable.quxiaodingdan_icon_youze);
        } else {
            imgDelay.setImageResource(R.drawable.quxiaodingdan_icon_wuze);
        }
        tvMoney.setText(cancelVO.getDescription());
        tvDesc.setText(cancelVO.getDetails());
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @OnClick({R.id.tv_btn_cancel, R.id.tv_btn_submit, R.id.tv_cancel_rules})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_cancel:
                getActivity().finish();
                break;
            // Submitting defers to the presenter, which already holds the order id and sub-status
            // set in onAttach.
            case R.id.tv_btn_submit:
                presenter.confirmCancel();
                break;
            case R.id.tv_cancel_rules:
                // Only FAST_CAR opens a rules page; other car types, or a null config, leave the
                // tap without effect. For order id abc the page gets
                // cancelRuleUrl?orderUuid=abc&isDriver=1.
                switch (carType) {
                    case FAST_CAR:
                        if (ConfigManager.getInstance().getConfig() != null)
                            H5Activity.startWithType(getContext(), H5PageType.CANCEL_RULE, ConfigManager.getInstance().getConfig().getCancelRuleUrl() + "?orderUuid=" + orderUuid + "&isDriver=1");
                        break;

                }
                break;
        }
    }

}
