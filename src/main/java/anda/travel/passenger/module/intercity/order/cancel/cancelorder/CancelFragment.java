/*
 * Shows what cancelling an intercity order would cost and lets the passenger confirm, back out, or
 * open the cancellation rules page. The presenter is built in onAttach and receives the business
 * type, order UUID and sub-status from the arguments in onCreateView. It is subscribed only while
 * the fragment is resumed, pushes the fee details back through showCancelInfo, and ends the page
 * through closePage. Confirming hands off to presenter.confirmCancel.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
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

/**
 * 取消订单
 */

public class CancelFragment extends BaseFragment implements CancelContract.CancelView {

    @Inject
    CancelPresenter presenter;
    @BindView(R.id.img_delay)
    ImageView imgDelay;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    private String businessType;
    private String orderUuid;

    /**
     * The values are stored in the arguments Bundle so they survive the system recreating the
     * fragment; onCreateView reads them back under the same keys.
     */
    public static CancelFragment newInstance(String businessType, String orderUuid, int substatus) {

        Bundle args = new Bundle();
        args.putString("BUSINESS_TYPE", businessType);
        args.putString("KEY_ORDER_UUID", orderUuid);
        args.putInt("KEY_SUBSTATUS", substatus);
        CancelFragment fragment = new CancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_intercity, container, false);
        ButterKnife.bind(this, rootView);
        // Injection in onAttach has already run by this point, so presenter is set before it is
        // used here.
        orderUuid = (String) getArguments().get("KEY_ORDER_UUID");
        businessType = getArguments().getString("BUSINESS_TYPE");
        presenter.setBusinessType(businessType);
        // -1 is the fallback value when no sub-status was stored.
        presenter.setOrderInfo(orderUuid, getArguments().getInt("KEY_SUBSTATUS", -1));
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerCancelComponent.builder()
                .appComponent(Application.getAppComponent())
                .cancelModule(new CancelModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        // Subscribing in onResume and unsubscribing in onPause limits presenter work to the time
        // the fragment is visible, and the work runs again on every return to the page.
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
        // A null fare, or one equal to zero such as 0.00, picks the first image; any other amount,
        // such as 5.5, picks the second.
        if (cancelVO.getTotalFare() == null || cancelVO.getTotalFare().doubleValue() == 0d) {
            imgDelay.setImageResource(R.drawable.quxiaoddan_wuquxiaofei);
        } else {
            imgDelay.setImageResource(R.drawable.quxiaoddan_youquxiaofei);
        }
        // An empty or null description leaves whatever text tvDesc already holds.
        if (!TextUtils.isEmpty(cancelVO.getDescription())) {
            tvDesc.setText(cancelVO.getDescription());
        }
        // The money text is always replaced, whatever the fare is.
        tvMoney.setText(cancelVO.getDetails());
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
                presenter.confirmCancel();
                break;
            case R.id.tv_cancel_rules:
                // Only the two listed business types open a rules page, each using its own URL
                // from the config. Any other type does nothing, and so does a null config.
                switch (businessType) {
                    case "ENTBUSINESS100000000000000000001":
                        if (ConfigManager.getInstance().getConfig() != null) {
                            // The query is appended as plain text, so for a rule URL U and order
                            // uuid X the page loads U?orderUuid=X&isDriver=1.
                            H5Activity.startWithType(getContext(), H5PageType.CANCEL_RULE,
                                    ConfigManager.getInstance().getConfig().getCancelRuleUrl()
                                            + "?orderUuid=" + orderUuid
                                            + "&isDriver=1");
                        }
                        break;
                    case "ENTBUSINESS100000000000000000006":
                        if (ConfigManager.getInstance().getConfig() != null) {
                            H5Activity.startWithType(getContext(), H5PageType.CANCEL_RULE,
                                    ConfigManager.getInstance().getConfig().getOtherCancelRuleUrl()
                                            + "?orderUuid=" + orderUuid
                                            + "&isDriver=1");
                        }
                        break;
                }
                break;
        }
    }

}
