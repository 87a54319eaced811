/*
 * Shows what cancelling a delivery order costs and lets the user confirm, back out or open the
 * cancellation rules. The order uuid and sub-status come from the fragment arguments; onAttach
 * injects the presenter, onCreateView binds the views and passes the order info to it, and the
 * presenter is subscribed while the fragment is resumed and unsubscribed on pause. The presenter
 * reports back through showCancelInfo and closePage.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.util.account.ConfigManager;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

public class CancelFragment extends BaseFragment implements CancelContract.CancelView {

    public CancelFragment() {
    }

    private String orderUuid;

    @Inject
    CancelPresenter presenter;

    /**
     * The values go into the arguments bundle rather than fields so they survive fragment
     * recreation and are read back in onCreateView.
     */
    public static CancelFragment newInstance(String orderUuid, int subStatus) {
        Bundle args = new Bundle();
        args.putString("KEY_ORDER_UUID", orderUuid);
        args.putInt("KEY_SUBSTATUS", subStatus);
        CancelFragment fragment = new CancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.img_delay)
    ImageView imgDelay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delivery_cancel, container, false);
        rootView = view;
        ButterKnife.bind(this, view);
        orderUuid = (String) getArguments().get("KEY_ORDER_UUID");
        // setOrderInfo runs before the subscribe in onResume, so the presenter already has the
        // order when it subscribes.
        presenter.setOrderInfo(orderUuid, getArguments().getInt("KEY_SUBSTATUS", -1));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, before onCreateView, because onCreateView already calls
        // the presenter.
        DaggerCancelComponent.builder()
                .appComponent(Application.getAppComponent())
                .cancelModule(new CancelModule(this))
                .build()
                .inject(this);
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
    public void showCancelInfo(CancelVO data) {
        // A null or zero total fare, such as 0.0, picks the no-fee image; any other amount, such
        // as 5.0, picks the fee image.
        if (data.getTotalFare() == null || data.getTotalFare().doubleValue() == 0) {
            imgDelay.setImageResource(R.drawable.quxiaoddan_wuquxiaofei);
        } else {
            imgDelay.setImageResource(R.drawable.quxiaoddan_youquxiaofei);
        }
        // An empty description leaves the text view showing whatever it held before.
        if (!TextUtils.isEmpty(data.getDescription())) {
            tvDesc.setText(data.getDescription());
        }
        tvMoney.setText(String.valueOf(data.getDetails()));
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @OnClick({R.id.tv_btn_cancel, R.id.tv_btn_submit, R.id.tv_cancel_rules})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_cancel:
                getActivity().finish();
                break;
            case R.id.tv_btn_submit:
                presenter.cancelOrder();
                break;
            case R.id.tv_cancel_rules:
                // The rules page gets this order's uuid and isDriver=1 appended as query
                // parameters to the configured cancel-rule address.
                String url = ConfigManager.getInstance().getConfig().getCancelRuleUrl()
                        +"?orderUuid=" + orderUuid + "&isDriver=1";
                H5Activity.startWithType(getContext(), H5PageType.CANCEL_RULE, url);
                break;
        }
    }
}
