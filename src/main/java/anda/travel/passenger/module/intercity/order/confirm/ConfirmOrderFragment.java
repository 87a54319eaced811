/*
 * Collects the inputs for an intercity ride order and shows its estimated price. The inputs are
 * origin and destination, service mode (pooled seats or a chartered car), departure time,
 * passenger count or car type, and a remark. The injected presenter does the loading, evaluation
 * and order creation, and the overridden ConfirmView methods receive its results: addresses, price
 * ranges, evaluations, car types and order dialogs. The current mode exists only as the selected
 * state of llPoolingType. poolingTime, rentTime, evaluateEntities and carTypes cache per-mode data
 * so a tab switch can redraw without a request. The confirm button is recomputed by canConfirm
 * whenever one of the watched text views changes.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BaseEvaluateEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.EvaluateEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.module.intercity.order.detail.InterCityOrderActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.view.dialog.InterCityCarDialog;
import anda.travel.passenger.view.dialog.InterCityTimeDialog;
import anda.travel.passenger.view.dialog.OptionPickerDialog;
import anda.travel.passenger.view.dialog.RemarkDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.amap.api.maps.MapView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 下单Fragment
 */

public class ConfirmOrderFragment extends BaseFragment implements ConfirmOrderContract.ConfirmView {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.tv_origin_address)
    TextView tvOriginAddress;
    @BindView(R.id.tv_dest_address)
    TextView tvDestAddress;
    @BindView(R.id.img_car)
    ImageView imgCar;
    @BindView(R.id.ll_choose_car)        // 选择车型
    LinearLayout llChooseCar;
    @BindView(R.id.tv_choose_car)
    TextView tvCarType;
    @BindView(R.id.ll_person_number)    // 乘车人数
    LinearLayout llPersonNumber;
    @BindView(R.id.tv_person_number)
    TextView tvPersonNumber;
    /**
     * The selected states of these two tabs are the single record of the current mode;
     * updatePrice, canConfirm, showSelectedTime, showCarType and isPoolingSelected all read
     * llPoolingType.isSelected().
     */
    @BindView(R.id.pooling_type)
    LinearLayout llPoolingType;
    @BindView(R.id.rent_type)
    LinearLayout llRentType;
    @BindView(R.id.tv_pin_money)
    TextView tvPoolingPrice;
    @BindView(R.id.tv_bao_money)
    TextView tvRentPrice;
    @BindView(R.id.tv_price_origin)
    TextView tvPriceOrigin;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_stroke_confirm)
    TextView tvStrokeConfirm;
    @BindView(R.id.tv_area_tip)
    TextView tvAreaTip;
    @BindView(R.id.ll_origin_address)
    LinearLayout llOriginAddress;
    @BindView(R.id.ll_dest_address)
    LinearLayout llDestAddress;
    @BindView(R.id.tv_evaluate_error)
    TextView tvEvaluateError;
    Unbinder unbinder;
    /**
     * Holds the last unpaid or ongoing order dialog, so showing a new one dismisses the previous
     * one instead of stacking them.
     */
    private BaseDialog orderDialog;
    // 当前用户选择的车型
    private CarTypeEntity selectedCarType;
    // 拼乘时间和包车时间
    private String poolingTime = "";
    /**
     * The formatted time is kept separately for each mode, so switching tabs restores that mode's
     * own time; resetView sets both to null, which TextUtils.isEmpty treats like an empty string.
     */
    private String rentTime = "";
    // 拼乘座位数
    private int seatCount;
    // 目的地和出发地标识
    private String originUuid, destinationUuid;
    // 车型列表
    private List<CarTypeEntity> carTypes;
    /**
     * These are filled by the Dagger component built in onAttach, so none of them may be used
     * before the fragment is attached.
     */
    @Inject
    PreferenceStore userStore;
    @Inject

    DataManager dataManager;
    @Inject

    ConfirmOrderPresenter presenter;
    private InterCityAreaEntity originArea;
    private MapView mapView;

    /**
     * Passed to the charter TimePickerDialog as its day-range argument, together with the server
     * time as the starting point.
     */
    private static final int MAX_ADVANCE_DAYS = 15;
    /**
     * The last evaluation list, kept so a mode switch can redraw the price from it without another
     * request.
     */
    private List<EvaluateEntity> evaluateEntities;

    public static ConfirmOrderFragment newInstance() {
        Bundle args = new Bundle();
        ConfirmOrderFragment fragment = new ConfirmOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reused when the view is recreated, so inflation happens only once; binding,
        // map setup and presenter.onCreate still run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_intercity_init, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // initMap must come after bind because it touches tvPriceOrigin and llPoolingType, and
        // before presenter.onCreate so the presenter already holds the map view.
        initMap(savedInstanceState);
        presenter.onCreate();
        return rootView;
    }

    private void initMap(Bundle savedInstanceState) {
        // The map view is created in code and only handed to the presenter; this fragment drives
        // its lifecycle through onCreate here and onDestroy in onDestroyView.
        mapView = new MapView(getContext());
        mapView.onCreate(savedInstanceState);
        presenter.setMapView(mapView);
        // 在View上面画一条横线
        tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Pooling is the default mode each time the view is created.
        llPoolingType.setSelected(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, which precedes onCreateView, because onCreateView already
        // calls the presenter.
        DaggerConfirmOrderComponent.builder()
                .appComponent(Application.getAppComponent())
                .confirmOrderModule(new ConfirmOrderModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.img_head_left, R.id.ll_origin_address, R.id.ll_dest_address, R.id.tv_select_time,
            R.id.ll_person_number, R.id.tv_word, R.id.ll_choose_car,
            R.id.tv_evaluate_error, R.id.pooling_type, R.id.rent_type, R.id.tv_stroke_confirm, R.id.tv_price_rule,
            R.id.tv_passenger})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps, so one quick double press cannot open two dialogs or submit
        // two orders.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_head_left:    // 返回
                showExitDialog();
                break;
            case R.id.tv_passenger: // 乘车人
                // An empty token means no logged-in user; choosing a passenger and submitting an
                // order both send the user to login first.
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore))) {
                    LoginActivity.start(getContext());
                } else {
                    PassActivity.start(getContext());
                }
                break;
            case R.id.pooling_type:
                switchServiceType(true);
                break;
            case R.id.rent_type:
                switchServiceType(false);
                break;
            case R.id.ll_choose_car:
                // Car types are fetched on the first tap and reused afterwards; resetView sets the
                // cache back to null, which forces a fresh load on the next tap.
                if (carTypes == null) {
                    presenter.loadCarTypes(true);
                }else {
                    showCarTypes(carTypes);
                }
                break;
            case R.id.ll_person_number:
                presenter.selectPassengerCount();
                break;
            case R.id.tv_select_time:
                // Both area ids must be set, because the pooling time dialog is built from them; a
                // missing area leaves an empty id and stops here with the no-route toast.
                if (TextUtils.isEmpty(originUuid) || TextUtils.isEmpty(destinationUuid)) {
                    showToast(R.string.no_route_tip);
                    return;
                }
                if (llPoolingType.isSelected()) {// 拼车
                    showTimeDialog();
                } else {//  包车
                    // Charter time uses a generic picker limited by server time and
                    // MAX_ADVANCE_DAYS; its result is posted as an event instead of being handled
                    // in this fragment.
                    new TimePickerDialog(getContext(), "用车时间", getContext().getString(R.string.select_start_time), MAX_ADVANCE_DAYS, dataManager.getServerTime(), ConfirmOrderFragment::postSelectedTime)
                            .showPicker();
                }
                break;
            case R.id.tv_word:
                presenter.loadRemarkTags();
                break;
            case R.id.tv_stroke_confirm:
                if (TextUtils.isEmpty(RetrofitRequestTool.getToken(userStore))) {
                    LoginActivity.start(getContext());
                } else {
                   presenter.createOrder();
                }
                break;
            case R.id.tv_price_rule:    // 计价规则
                if (ConfigManager.getInstance().getConfig() != null) {
                    H5Activity.startWithType(getContext(), H5PageType.CITY_PRICE_RULE,
                            ConfigManager.getInstance().getConfig().getPriceRuleUrl());
                }
                break;
            case R.id.tv_evaluate_error:
                presenter.evaluate();
                break;
            default:
                break;

        }
    }

    /**
     * Wraps a charter pick in the same entity type the pooling dialog uses, with pickup time and
     * latest start both set to the chosen instant. It posts the entity on the default EventBus
     * under the fixed code 3555. The method is static, so the picker's method reference needs no
     * fragment instance.
     */
    private static void postSelectedTime(long time) {
        InterCitySelectTimeEntity selectTimeEntity = new InterCitySelectTimeEntity();
        selectTimeEntity.setPickUpTime(time);
        selectTimeEntity.setLateStart(time);
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new AddressSelectedEvent(3555, selectTimeEntity));
    }

    /**
     * 切换服务类型
     *
     * @param poolingClick 是否点击“拼车”
     */
    private void switchServiceType(boolean poolingClick) {
        // Only the input relevant to the mode is shown: pooling asks for a passenger count,
        // charter asks for a car type.
        if (poolingClick) {
            llPoolingType.setSelected(true);
            llRentType.setSelected(false);
            llChooseCar.setVisibility(View.GONE);
            llPersonNumber.setVisibility(View.VISIBLE);
        } else {
            llRentType.setSelected(true);
            llPoolingType.setSelected(false);
            llChooseCar.setVisibility(View.VISIBLE);
            llPersonNumber.setVisibility(View.GONE);
        }

        // Time, car and price are redrawn from the cached state of the new mode; no request is
        // made here, so a missing cache leaves these fields as they are.
        updateTimeText(poolingClick);
        showCarType(selectedCarType);
        updatePrice(evaluateEntities);
    }

    private void updateTimeText(boolean poolingClick) {
        if (poolingClick) {
            tvSelectTime.setText(TextUtils.isEmpty(poolingTime) ? "" : poolingTime);
        } else {
            tvSelectTime.setText(TextUtils.isEmpty(rentTime) ? "" : rentTime);
        }
    }

    private void showTimeDialog() {
        InterCityTimeDialog interCityTimeDialog = InterCityTimeDialog.newInstance(originUuid, destinationUuid);
        interCityTimeDialog.show(getFragmentManager(), "time");
    }


    @Override
    public void showRemarkDialog(ArrayList<TagEntity> list, ArrayList<String> checkedTags) {
        // The dialog returns the remark text and checked tag ids through saveRemark.
        RemarkDialog remarkDialog = new RemarkDialog(getContext(), list, checkedTags, this::saveRemark);
        remarkDialog.show();
        remarkDialog.setEditable(true);
    }


    /**
     * The remark goes to the presenter first, then the label is updated.
     */
    private void saveRemark(String content, ArrayList<String> tagIds) {
        presenter.setRemark(content, tagIds);
        updateRemarkText(!TextUtils.isEmpty(content), tagIds);
    }

    private void updateRemarkText(boolean hasContent, ArrayList<String> tagIds) {
        // With text, the label shows 留言 plus the tag count, e.g. two checked tags give 留言2;
        // without text it is cleared even when tags were checked.
        tvWord.setText(hasContent ? "留言" + tagIds.size() : "");
    }


    @Override
    public void showEvaluates(List<EvaluateEntity> response) {
        // An empty or missing evaluation means the route is not served: the whole form is reset
        // and the no-route tip is shown.
        if (response == null || response.size() == 0) {
            resetView();
            tvAreaTip.setVisibility(View.VISIBLE);
            tvAreaTip.setText(R.string.no_route_tip);
            return;
        }
        // 根据已填信息刷新确认按钮
        setConfirmEnabled(canConfirm());

        // 计算成功，隐藏错误提示
        tvAreaTip.setVisibility(View.INVISIBLE);
        // A successful evaluation also hides the retry text that showEvaluateError made visible.
        tvEvaluateError.setVisibility(View.GONE);
        updatePrice(response);
    }

    /**
     * Caches the list even when it is empty, then picks the price by mode. Pooling reads only the
     * first entry's share price. Charter searches for the entry whose base vehicle id matches the
     * presenter's car type. The shown price is list price minus discount, e.g. 120 with 20 off
     * shows 100元, and the struck-through original and discount label appear only when a coupon id
     * is present.
     */
    private void updatePrice(List<EvaluateEntity> evaluateEntities) {
        this.evaluateEntities = evaluateEntities;
        if (evaluateEntities == null || evaluateEntities.size() == 0) {
            return;
        }
        boolean isPoolingType = llPoolingType.isSelected();
        if (isPoolingType) {
            EvaluateEntity evaluateEntity = evaluateEntities.get(0);
            if (evaluateEntity != null) {
                tvPriceOrigin.setText(String.format("%s元", MoneyUtils.formatMoney(evaluateEntity.getSharePrice())));
                tvPrice.setText(String.format("%s元", MoneyUtils.formatMoney( evaluateEntity.getSharePrice() -evaluateEntity.getShareDiscount())));
                if (!TextUtils.isEmpty(evaluateEntity.getShareCouponUuid())) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    tvPriceOrigin.setVisibility(View.VISIBLE);
                } else {
                    tvDiscount.setVisibility(View.GONE);
                    tvPriceOrigin.setVisibility(View.GONE);
                }
            }
        } else {
            // Without a chosen car type no charter entry can match, so only a placeholder price is
            // shown.
            if (presenter.getCarTypeUuid() == null) {
                tvPrice.setText("-- 元");
                return;
            }
            boolean existType = false;
            for (EvaluateEntity evaluate : evaluateEntities) {
                if (evaluate.getBaseVehUuid() != null
                        && evaluate.getBaseVehUuid().equals(presenter.getCarTypeUuid())) {
                    existType = true;
                    tvPriceOrigin.setText(String.format("%s元", MoneyUtils.formatMoney( evaluate.getCharterPrice())));
                    tvPrice.setText( String.format("%s元", MoneyUtils.formatMoney(evaluate.getCharterPrice() -evaluate.getCharterDiscount())));
                    if (!TextUtils.isEmpty(evaluate.getCharterCouponUuid())) {
                        tvDiscount.setVisibility(View.VISIBLE);
                        tvPriceOrigin.setVisibility(View.VISIBLE);
                    } else {
                        tvDiscount.setVisibility(View.GONE);
                        tvPriceOrigin.setVisibility(View.GONE);
                    }
                    break;
                }
            }
            // When no entry matches the chosen car type, the whole form is reset, not just the
            // price.
            if (!existType) {
                resetView();
            }
        }
    }

    @Override
    public void showEvaluateError() {
        tvEvaluateError.setVisibility(View.VISIBLE);
        // A failed evaluation shows the tappable retry text, which calls presenter.evaluate again,
        // and clears all entered data.
        resetView();
    }

    @Override
    public void clearPassengerCount() {
        tvPersonNumber.setText("");
    }

    @Override
    public void resetView() {
        // Clearing carTypes forces a reload on the next car tap. Nulling evaluateEntities and both
        // times leaves nothing stale to redraw on a later tab switch. The confirm button is
        // disabled directly, and the setText calls also trigger refreshConfirmButton.
        carTypes = null;
        tvCarType.setText("");
        tvPersonNumber.setText("");
        tvPrice.setText("-- 元");
        tvPriceOrigin.setText("");
        tvDiscount.setVisibility(View.GONE);
        tvStrokeConfirm.setEnabled(false);
        tvSelectTime.setText("");
        evaluateEntities = null;
        poolingTime = null;
        rentTime = null;
    }

    /**
     * Draws the amount at size 25 followed by a size-13 unit suffix, both in the primary text
     * color.
     */
    private void setPriceText(String price, TextView tvPrice) {
        SpanTextBuilder.create(String.valueOf(price))
                .size(25, true).color(ContextCompat.getColor(getContext(), R.color.text_primary))
                .append(" 元")
                .size(13, true).color(ContextCompat.getColor(getContext(), R.color.text_primary)).into(tvPrice);
    }

    @Override
    public void openOrderAndFinish(String orderUuid) {
        // Opens the newly created order and finishes the host, so back does not return to the
        // filled-in form.
        InterCityOrderActivity.start(getContext(), orderUuid);
        getActivity().finish();
    }

    @Override
    public void setOriginAddress(AddressEntity address, InterCityAreaEntity interCityArea) {
        originArea = interCityArea;
        if (address != null) {
            tvOriginAddress.setText(String.format("%s·%s", address.getCity(),
                    address.getAddressTitle()));
        } else {
            tvOriginAddress.setText("");
        }
        // A missing area becomes an empty id, which blocks time selection in onViewClicked.
        originUuid = interCityArea != null ? interCityArea.getUuid() : "";
    }

    @Override
    public void setDestinationAddress(AddressEntity address, InterCityAreaEntity interCityArea) {
        if (address != null) {
            tvDestAddress.setText(String.format("%s·%s", address.getCity(), address.getAddressTitle()));
        } else {
            tvDestAddress.setText("");
        }
        destinationUuid = interCityArea != null ? interCityArea.getUuid() : "";
        // Every destination change is reported to the presenter; the area itself is not passed on.
        onDestinationChosen(interCityArea);
    }

    private void onDestinationChosen(InterCityAreaEntity interCityArea) {
        presenter.onDestinationChanged();
    }

    @Override
    public void showPriceRange(BaseEvaluateEntity baseEvaluate) {
        // Sets the starting prices on both tabs; the area tip is hidden even when no range
        // arrived.
        if (baseEvaluate != null) {
            tvPoolingPrice.setText(String.format("%s元起", MoneyUtils.formatMoney(baseEvaluate.getSeatPrice())));
            tvRentPrice.setText(String.format("%s元起", MoneyUtils.formatMoney( baseEvaluate.getCharterPrice())));
        }
        tvAreaTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showAreaTip(String message) {
        tvAreaTip.setVisibility(View.VISIBLE);
        tvAreaTip.setText(message);
        // A tip means the area cannot be served, so all entered order data is cleared along with
        // showing it.
        resetView();
    }

    @Override
    public void showPassenger(PassengerVO passenger) {
        // With no passenger, the label asks to change the contact. If the passenger's mobile
        // equals the logged-in phone, it reads as riding oneself, otherwise it shows the
        // passenger's name. When no phone is stored, the label is left unchanged.
        if (passenger == null) {
            tvPassenger.setText("换联系人");
        }else{
            if(!TextUtils.isEmpty(RetrofitRequestTool.getPhone(userStore))){
                tvPassenger.setText(RetrofitRequestTool.getPhone(userStore).equals(passenger.getMobile())?
                        "自己乘车": passenger.getName());
            }
        }
    }

    @Override
    public void showSelectedTime(InterCitySelectTimeEntity timeEntity) {
        // The time is formatted from latest start as month, day, hour and minute. It is stored
        // under whichever tab is selected when it arrives, so a result that arrives after a tab
        // switch is kept for the new tab.
        if (timeEntity != null) {
            String timeString = DateUtils.formatDate(timeEntity.getLateStart(),
                    "M月d日 HH:mm");

            if (llPoolingType.isSelected()) {
                poolingTime = timeString;
            } else {
                rentTime = timeString;
            }
            tvSelectTime.setText(timeString);
        }else {
            tvSelectTime.setText("");
        }

    }

    @Override
    public void showPassengerPicker(int seatCount) {

        // Options run from 1人 up to the given seat count; the preselected index is the field
        // seatCount, which holds the current count minus one.
        ArrayList<String> personNumbers = new ArrayList<>();
        for (int i = 1; i <= seatCount; i++) {
            personNumbers.add(i + "人");
        }
        new OptionPickerDialog(getContext(), "选择乘车人数", "人数不可超过座位数",
                this::onPassengerCountPicked).setOptions(personNumbers, this.seatCount).showPicker();

    }

    private void onPassengerCountPicked(int index, String value) {
        // The picker index is zero-based, so index 2 means 3 people; the field keeps the index for
        // preselection and the presenter receives the count.
        seatCount = index;
        presenter.setPassengerCount(index + 1);
    }

    @Override
    public void setPassengerCount(int count) {
        // Converts the count back to a zero-based index clamped at 0, e.g. 3 gives 2 and both 1
        // and 0 give 0; a count of 0 shows the word 人数 instead of a number.
        seatCount = count - 1;
        seatCount = seatCount < 0 ? 0 : seatCount;
        tvPersonNumber.setText(count==0?"人数":count + "人");
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        tvStrokeConfirm.setEnabled(enabled);
    }

    @Override
    public boolean isPoolingSelected() {
        return llPoolingType.isSelected();
    }

    @Override
    public void showPayingOrderDialog(String orderNumber, String message) {
        // Only one order dialog is kept; an earlier one is dismissed before it is replaced.
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        orderDialog = new ConfirmDialog(getContext(), "订单未支付", getString(R.string.dialog_title_has_paying_order),
                getString(R.string.continue_know), getString(R.string.continue_pay))
                .setConfirmListener(dialog -> {
                    // Confirming opens the detail of the unpaid order and closes the dialog;
                    // cancelling only closes it.
                    openOrderDetail(orderNumber, dialog);
                })
                .setCancelListener(BaseDialog::close);
        orderDialog.show();
    }

    private void openOrderDetail(String orderNumber, BaseDialog dialog) {
        InterCityOrderActivity.start(getContext(), orderNumber);
        dialog.close();
    }

    @Override
    public void showWaitingOrderDialog(String orderNumber, String message) {
        if (orderDialog != null) {
            orderDialog.dismiss();
        }
        orderDialog = new ConfirmDialog(getContext(), "订单进行中", getString(R.string.dialog_title_has_waiting_order),
                getString(R.string.cancel), getString(R.string.enter_trip))
                .setCancelListener(BaseDialog::close)
                .setConfirmListener(dialog -> {
                    // Confirming enters the ongoing trip's order screen and closes the dialog;
                    // cancelling only closes it.
                    enterTrip(orderNumber, dialog);
                });
        orderDialog.show();
    }


    private void enterTrip(String orderNumber, BaseDialog dialog) {
        InterCityOrderActivity.start(getContext(), orderNumber);
        dialog.close();
    }

    // 显示指定的车型
    @Override
    public void showCarType(CarTypeEntity carType) {
        // Pooling always shows the default car image. In charter mode a null type leaves the
        // current name and image as they are. Glide falls back to the default image if the picture
        // fails to load.
        if (llPoolingType.isSelected()) {
            imgCar.setImageResource(R.drawable.im_car02);
        } else {
            if (carType != null) {
                tvCarType.setText(carType.getName());
                com.bumptech.glide.Glide.with(getContext())
                        .load(carType.getPic()).error(R.drawable.im_car02).into(imgCar);
            }
        }
    }
    @Override
    public void showCarTypes(List<CarTypeEntity> carTypes){
        // An empty list is cached as well, so later taps reuse it and show this toast again
        // without reloading until resetView clears it.
        this.carTypes = carTypes;
        if(this.carTypes==null||this.carTypes.size()==0){
            showToast("未获取到车型");
            return;
        }
        // 选择车型
        InterCityCarDialog carDialog = new InterCityCarDialog(getContext(), carTypes, new InterCityCarDialog.CarTypeSelectListener() {
            @Override
            public void onCarTypeSelected(int index, CarTypeEntity carType) {
                // A pick stores the type, shows it, gives its id to the presenter and asks for a
                // new evaluation, because charter prices are matched by that id.
                selectedCarType = carType;
                showCarType(carType);
                presenter.setCarTypeUuid(selectedCarType.getUuid());
                presenter.evaluate();
            }

            @Override
            public void onCancel() {

            }
        });
        carDialog.show();
    }

    /**
     * Any text change in these views, including setText calls from resetView and the setters,
     * re-checks the confirm button.
     */
    @OnTextChanged({R.id.tv_origin_address, R.id.tv_select_time, R.id.tv_person_number,
            R.id.tv_choose_car, R.id.tv_dest_address})
    public void onEditTextChanged(CharSequence text) {
        refreshConfirmButton();
    }

    private void refreshConfirmButton() {
        tvStrokeConfirm.setEnabled(canConfirm());
    }

    /**
     * Both modes need a stored time for the current mode plus both address labels; pooling also
     * needs a passenger count label and charter a car type label. Times are read from the fields,
     * the other inputs from the visible text.
     */
    private boolean canConfirm() {
        boolean isPooling = llPoolingType.isSelected();
        if (isPooling) {
            if (TextUtils.isEmpty(poolingTime)) {
                return false;
            }
            if (TextUtils.isEmpty(tvOriginAddress.getText().toString())) {
                return false;
            }
            if (TextUtils.isEmpty(tvDestAddress.getText().toString())) {
                return false;
            }

            if (TextUtils.isEmpty(tvPersonNumber.getText().toString())) {
                return false;
            }
        } else {
            if (TextUtils.isEmpty(rentTime)) {
                return false;
            }
            if (TextUtils.isEmpty(tvOriginAddress.getText().toString())) {
                return false;
            }
            if (TextUtils.isEmpty(tvDestAddress.getText().toString())) {
                return false;
            }

            if (TextUtils.isEmpty(tvCarType.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Public so the host activity can route the back key here; confirming finishes the activity,
     * cancelling only dismisses the dialog.
     */
    public void showExitDialog() {
        BaseDialog exitDialog = new ConfirmDialog(getContext(),
                getString(R.string.operate_dialog_title), getString(R.string.operate_dialog_tip),
                getString(R.string.cancel), getString(R.string.confirm))
                .setConfirmListener(this::exitOrder).setCancelListener(Dialog::dismiss);
        exitDialog.show();
    }

    private void exitOrder(BaseDialog dialog) {
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map view is created per view in initMap, so it is destroyed together with the view
        // before unbinding and the presenter's onDestroy.
        mapView.onDestroy();
        unbinder.unbind();
        presenter.onDestroy();
    }
}
