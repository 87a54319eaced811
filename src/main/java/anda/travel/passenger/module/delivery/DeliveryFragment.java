/*
 * Builds the small-parcel delivery order form: sender and receiver contacts, goods, pickup time,
 * remark, fare and a service-agreement checkbox, with an injected presenter holding the chosen
 * values. Each row tap opens a picker screen or dialog seeded from the presenter's current value,
 * and the presenter pushes results back through the show methods. Every tap first requires a saved
 * login token, and data is reloaded on each resume only when that token exists. Toggling the
 * agreement checkbox or tapping the fare tip asks the presenter to recompute the fare, and the
 * presenter controls the confirm button through setConfirmEnabled.
 */
package anda.travel.passenger.module.delivery;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.DeliveryEvaluteBean;
import anda.travel.passenger.data.entity.GoodsEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.module.delivery.address.PostInfoActivity;
import anda.travel.passenger.module.delivery.costdetail.CostDetailActivity;
import anda.travel.passenger.module.delivery.detail.DeliveryOrderActivity;
import anda.travel.passenger.module.delivery.goods.SelectGoodsActivity;
import anda.travel.passenger.module.delivery.remark.RemarkActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.route.RouteActivity;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.InterCityTimeDialog;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.utils.StringUtils;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

public class DeliveryFragment extends BaseFragment implements DeliveryContract.View {


    @Inject
    DeliveryPresenter presenter;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_things)
    TextView tvThings;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_post_address)
    TextView tvPostAddress;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.ll_post_address)
    LinearLayout llPostAddress;
    @BindView(R.id.tv_receive_address)
    TextView tvReceiveAddress;
    @BindView(R.id.tv_receive_info)
    TextView tvReceiveInfo;
    @BindView(R.id.ll_receive_address)
    LinearLayout llReceiveAddress;
    @BindView(R.id.tv_fare)
    TextView tvFare;
    @BindView(R.id.tv_origin_fare)
    TextView tvOriginFare;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.tv_confirm_order)
    TextView tvConfirmOrder;
    @BindView(R.id.ll_fare)
    LinearLayout llFare;
    @BindView(R.id.tv_ongoing_tip)
    TextView tvOngoingTip;
    /**
     * Session store from which RetrofitRequestTool reads the login token; an empty token is
     * treated as logged out throughout this fragment.
     */
    @Inject
    PreferenceStore userSession;

    public static DeliveryFragment newInstance() {

        Bundle args = new Bundle();

        DeliveryFragment fragment = new DeliveryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_fare_info_tip)
    TextView tvFareInfoTip;
    @BindView(R.id.tv_delivery_agree_protocol)
    CheckBox tvDeliveryAgreeProtocol;
    private String ongoingTip;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_delivery, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        setupAgreementText();
        // Runs after ButterKnife.bind, so any show method the presenter calls during init finds
        // the views already bound.
        presenter.init();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token the form keeps what it already shows; the login gate in onViewClicked
        // sends the user to log in on the next tap.
        if (!TextUtils.isEmpty(RetrofitRequestTool.getToken(userSession))) {
            presenter.loadData();
        }
    }


    private void setupAgreementText() {
        tvDeliveryAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The presenter can read the new state through isProtocolChecked when it
                // recomputes the fare.
                presenter.refreshFare();
            }
        });
        // Builds the checkbox label as lead-in text in the secondary color followed by the
        // agreement title in the accent color; only the title span gets the click handler.
        SpanTextBuilder.create("  我已阅读并同意")
                .color(ContextCompat.getColor(getContext(), R.color.text_aid_primary))
                .append("《小件专递服务协议》").color(ContextCompat.getColor(getContext(), R.color.accent_color))
                .clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rule page opens only once the remote config has loaded, because its
                        // URL comes from that config; otherwise the tap does nothing.
                        if (ConfigManager.getInstance().getConfig() != null) {
                            H5Activity.startWithType(getContext(), H5PageType.DELIVERY_SERVICE_RULE,
                                    ConfigManager.getInstance().getConfig().getDeliveryRuleUrl());
                        }
                    }
                }, false)
                .into(tvDeliveryAgreeProtocol);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects presenter and userSession before onCreateView, which calls presenter.init.
        DaggerDeliveryComponent.builder()
                .appComponent(Application.getAppComponent())
                .deliveryModule(new DeliveryModule(this))
                .build().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down first, while the bound views still exist, and only then are
        // the view references released.
        presenter.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_ongoing_tip, R.id.ll_post_address, R.id.ll_receive_address,
            R.id.tv_time, R.id.tv_things, R.id.tv_remark, R.id.tv_delivery_agree_protocol,
            R.id.tv_fare_info_tip, R.id.tv_confirm_order, R.id.ll_fare})
    public void onViewClicked(View view) {
        // Login gate for every bound click: without a token no case below runs. The agreement
        // checkbox id has no case, so its tap only passes this gate; its checked change is handled
        // by the listener from setupAgreementText.
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(userSession))) {
            LoginActivity.start(getContext());
            return;
        }
        switch (view.getId()) {
            case R.id.tv_ongoing_tip:
                RouteActivity.start(getContext());
                break;
            case R.id.ll_post_address:
                // Opens the address and contact editor with 1 and the current sender info, which
                // is null when nothing has been entered yet.
                PostInfoActivity.start(getContext(), 1, presenter.getPostInfo(), null);
                break;
            case R.id.ll_receive_address:
                // The receiver editor needs the sender first, since it is handed the sender's area
                // uuid.
                if (presenter.getPostInfo() == null) {
                    showToast(R.string.please_select_post_info);
                    return;
                }
                PostInfoActivity.start(getContext(), 2, presenter.getReceiveInfo(), presenter.getPostAreaUuid());
                break;
            case R.id.tv_things:
                SelectGoodsActivity.start(getContext(), presenter.getGoods(),
                        presenter.getGoodsSpec());
                break;
            case R.id.tv_time:
                // Both contacts must be set because the time dialog is given both area uuids;
                // either one missing shows the same hint.
                if (presenter.getPostInfo() == null || presenter.getReceiveInfo() == null) {
                    showToast(R.string.please_select_post_info);
                    return;
                }
                InterCityTimeDialog.newInstanceWithType(2, presenter.getPostAreaUuid(),
                        presenter.getReceiveAreaUuid()).show(getFragmentManager(), "time");
                break;

            case R.id.tv_remark:
                RemarkActivity.start(getContext(), presenter.getRemark());
                break;
            case R.id.tv_fare_info_tip:
                // Tapping the tip recomputes the fare, the same call the checkbox listener makes.
                presenter.refreshFare();
                break;
            case R.id.ll_fare:
                // The detail screen needs a loaded fare breakdown; before the fare is known the
                // tap does nothing.
                if (presenter.getFareDetail() != null) {
                    CostDetailActivity.start(getContext(), presenter.getFareDetail().getOrderFareItemBean());
                }
                break;
            case R.id.tv_confirm_order:
                // onOrderCreated is the view callback for a created order.
                presenter.confirmOrder();
                break;

        }
    }

    @Override
    public void showPostInfo(PostInfoEntity postInfoEntity) {
        if (postInfoEntity != null) {
            if (postInfoEntity.getAddressEntity() != null) {
                // The address is shown as city·title, e.g. city A and title B give A·B. The
                // contact line joins name and mobile with a space, nulls becoming empty, so a
                // missing name leaves a leading space before the number. A null entity clears both
                // lines.
                tvPostAddress.setText(String.format("%s·%s", postInfoEntity.getAddressEntity()
                                .getCity(),
                        postInfoEntity
                                .getAddressEntity().getAddressTitle()));
            } else {
                tvPostAddress.setText("");
            }
            tvPostInfo.setText(String.format("%s %s", StringUtils.nullToEmpty(postInfoEntity
                    .getUserName()), StringUtils.nullToEmpty(postInfoEntity.getMobile())));
        } else {
            tvPostAddress.setText("");
            tvPostInfo.setText("");
        }

    }

    @Override
    public void showReceiveInfo(PostInfoEntity receiveEntity) {
        // Same formatting and clearing rules as showPostInfo, applied to the receiver rows.
        if (receiveEntity != null) {
            if (receiveEntity.getAddressEntity() != null) {
                tvReceiveAddress.setText(String.format("%s·%s", receiveEntity
                                .getAddressEntity().getCity(),
                        receiveEntity
                                .getAddressEntity().getAddressTitle()));
            } else {
                tvReceiveAddress.setText("");
            }
            tvReceiveInfo.setText(String.format("%s %s", StringUtils.nullToEmpty(receiveEntity
                    .getUserName()), StringUtils.nullToEmpty(receiveEntity.getMobile())));
        } else {
            tvReceiveAddress.setText("");
            tvReceiveInfo.setText("");
        }
    }

    @Override
    public void showTime(InterCitySelectTimeEntity mTime) {
        if (mTime != null) {
            // Shows the latest start of the chosen slot as month and day without leading zeros
            // plus 24-hour time; null clears the row.
            String time = DateUtils.formatDate(mTime.getLateStart(), "M月d日 HH:mm");
            tvTime.setText(time);
        } else {
            tvTime.setText("");
        }
    }

    @Override
    public void showFare(DeliveryEvaluteBean deliveryEvaluateResultEntity) {
        if (deliveryEvaluateResultEntity != null) {
            // A known price is drawn large in the accent color with the yuan unit appended;
            // without an estimate a smaller placeholder in the primary text color replaces it.
            SpanTextBuilder.create(MoneyUtils.formatMoney(deliveryEvaluateResultEntity.getPrice()))
                    .size(20, getContext()).color(ContextCompat.getColor(getContext(),
                    R.color.accent_color)).append("元").color(ContextCompat.getColor(getContext(),
                    R.color.accent_color)).into(tvFare);
        } else {
            SpanTextBuilder.create("暂无费用").size(15, getContext()).color(ContextCompat
                    .getColor(getContext(), R.color.text_primary)).into(tvFare);
        }
    }

    @Override
    public void onOrderCreated(OrderVO orderVO) {
        showToast("发单成功");
        // Opens the new order's detail screen by the uuid of the returned order.
        DeliveryOrderActivity.start(getContext(), orderVO.getUuid());
    }

    @Override
    public void showGoods(GoodsEntity goods, GoodsEntity goodsSpec) {
        // The row needs both goods and spec; a spec of type 1 adds the large marker and any other
        // type the small one. The fare tip uses INVISIBLE rather than GONE, so the row keeps its
        // layout space.
        if (goods != null && goodsSpec != null) {
            tvThings.setText(String.format("%s%s", goods.getName(), goodsSpec
                    .getType() == 1 ? "（大）" : "（小）"));
            tvFareInfoTip.setVisibility(View.VISIBLE);
        } else {
            tvThings.setText("");
            tvFareInfoTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showRemark(String remark) {
        tvRemark.setText(StringUtils.nullToEmpty(remark));
    }

    @Override
    public boolean isProtocolChecked() {
        // Lets the presenter read whether the agreement box is ticked.
        return tvDeliveryAgreeProtocol.isChecked();
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        applyConfirmEnabled(enabled);
    }

    @Override
    public void showOngoingTip(String tip) {
        // A null tip hides the banner with GONE so it takes no space; any non-null text, even an
        // empty one, shows it.
        if (tip != null) {
            this.ongoingTip = tip;
            tvOngoingTip.setText(tip);
            tvOngoingTip.setVisibility(View.VISIBLE);
        } else {
            this.ongoingTip = null;
            tvOngoingTip.setVisibility(View.GONE);
        }
    }

    private void applyConfirmEnabled(boolean enabled) {
        tvConfirmOrder.setEnabled(enabled);
    }
}
