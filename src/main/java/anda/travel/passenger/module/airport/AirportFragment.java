/*
 * Runs the airport pickup and drop-off booking screen. It injects its presenter on attach, binds
 * the views, and passes each user choice (mode, airport, addresses, start time, car type,
 * surcharge, remark, passenger) to that presenter, which calls back through the
 * AirportContract.AddressView methods to fill the screen. Car types are kept in three parallel
 * lists indexed by carTypeIndex. The shown price is fareBase plus the surcharge minus the coupon,
 * recomputed here when only the surcharge changes. Address and airport results arrive as EventBus
 * BusEvents while the view exists, and the fare text itself is compared against resource strings
 * to decide what fare-related clicks do.
 */
package anda.travel.passenger.module.airport;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.event.BusEvent;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.airport.selectcity.AirportSelectCityActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.menu.wallet.recharge.RechargeActivity;
import anda.travel.passenger.module.order.costdetail.CostDetailActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.passenger.PassActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.BusinessAirportVo;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.view.dialog.AirportSelectDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.view.dialog.OptionPickerDialog;
import anda.travel.passenger.view.dialog.RemarkDialog;
import anda.travel.passenger.view.dialog.StartTimeDialog;
import anda.travel.passenger.view.dialog.TimePickerDialog;
import anda.travel.utils.DateUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the option grid and as the view half of the airport contract, so
 * the presenter drives the screen only through the overridden methods below.
 */
public class AirportFragment extends BaseFragment implements ItemClickListener, AirportContract.AddressView {
    /**
     * Filled in onAttach, before onCreateView runs; besides its methods, its orderHelper and
     * fareEntity fields are read directly from here.
     */
    @Inject
    AirportPresenter presenter;

    @BindView(R.id.tv_more_car)
    TextView tvMoreCar;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.fare_ll)
    LinearLayout fareLl;
    @BindView(R.id.tv_coupons)
    TextView tvCoupons;
    @BindView(R.id.ll_airport_pickup)
    LinearLayout llAirportPickup;
    @BindView(R.id.ll_airport_drop_off)
    LinearLayout llAirportDropOff;
    @BindView(R.id.tv_airport_pickup)
    TextView tvAirportPickup;
    @BindView(R.id.tv_line_pickup)
    TextView tvLinePickup;
    @BindView(R.id.tv_airport_drop_off)
    TextView tvAirportDropOff;
    @BindView(R.id.tv_line_dropoff)
    TextView tvLineDropoff;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_origin_address)
    TextView tvOriginAddress;
    @BindView(R.id.tv_dest_address)
    TextView tvDestAddress;
    @BindView(R.id.img_head_left)
    ImageView imgHeadLeft;
    @BindView(R.id.head_line)
    View headLine;
    @BindView(R.id.tv_save_order)
    TextView tvSaveOrder;
    @BindView(R.id.img_car_type)
    ImageView imgCarType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in setupViews and filled by showAirportItems; refreshAdapter checks it for null
     * because presenter callbacks may arrive before setup.
     */
    private AirportAdapter adapter;
    /**
     * Rebuilt on every showAirportItems call, so the span rule always matches the current item
     * count.
     */
    private GridLayoutManager layoutManager;

    /**
     * The three car type lists are parallel: index i of each describes the same CarTypeEntity, and
     * all are cleared and refilled together in showCarTypes and clearCarTypes.
     */
    private List<String> carTypeNames = new ArrayList<>();
    private List<String> carTypeUuids = new ArrayList<>();
    private List<String> carTypePics = new ArrayList<>();
    /**
     * Holds the unpaid or waiting order dialog so a new one can dismiss the old one, keeping at
     * most one on screen.
     */
    private BaseDialog currentDialog;

    /**
     * Starts false so the first selectPickupMode call in setupViews is not skipped by its own
     * guard.
     */
    private boolean pickupMode;
    /**
     * False means the trip starts now; it decides whether showStartTime prints a formatted date or
     * "现在".
     */
    private boolean timeSpecified;
    /**
     * Gates the address clicks; starts true, and only applyStartTime writes it (to true).
     */
    private boolean timeValid = true;
    private long startTime;
    private int carTypeIndex;

    private BusinessEntity businessEntity;
    private AddressVO originAddress;

    private AirportSelectDialog airportSelectDialog;
    private CityEntity cityEntity;
    /**
     * Cached by showFare so showEstimatedCost can reprice a surcharge change without a new
     * valuation.
     */
    private double fareBase, couponAmount;
    /**
     * Index into the last airport list shown, used to preselect that airport when the picker opens
     * again.
     */
    private int selectedAirportIndex;
    /**
     * The index also equals the fee in yuan, because option i of buildSurchargeOptions is "i元" for
     * i from 1 to 20; the price formulas add it directly as an amount.
     */
    private int surchargeIndex;// 调度费选项

    /**
     * The grid items built from the business config; its size decides the span layout.
     */
    private ArrayList<BusinessAirportVo> airportVoList;

    /**
     * Puts the business in the argument bundle under "CURRENT_BUSINESS_ENTITY", which setupViews
     * reads back; the entity must be Serializable.
     */
    public static AirportFragment newInstance(BusinessEntity businessEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CURRENT_BUSINESS_ENTITY", businessEntity);
        AirportFragment airportFragment = new AirportFragment();
        airportFragment.setArguments(bundle);
        return airportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before setupViews, which uses the bound views, and the EventBus
        // registration here is paired with the unregister in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_airport, container, false);
        ButterKnife.bind(this, rootView);
        setupViews();
        loadBusinessEntity();
        EventBus.getDefault().register(this);
        return rootView;
    }

    private void setupViews() {
        // The head line visibility comes from a boolean resource, so it can differ per build or
        // configuration.
        headLine.setVisibility(getResources().getBoolean(R.bool.show_head_line) ? View.VISIBLE : View.GONE);
        businessEntity = (BusinessEntity) getArguments().getSerializable("CURRENT_BUSINESS_ENTITY");
        // The presenter needs the business and the booking flag before initData runs; the booking
        // flag is false here because timeSpecified has not been set yet.
        presenter.setBusinessEntity(businessEntity);
        presenter.orderHelper.setBooking(timeSpecified);
        // With timeSpecified still false this shows "现在" and stores the current time.
        showStartTime(System.currentTimeMillis());
        presenter.initData();
        // Sets the initial mode after initData, so the presenter receives setPickup(true) and
        // switchMode(true) at startup.
        selectPickupMode();
        adapter = new AirportAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }


    private void loadBusinessEntity() {
        // Arguments may lack a business, in which case no business load is requested.
        if (businessEntity != null) {
            presenter.loadBusiness(businessEntity);
        }
    }

    @Override
    public void showAirportItems(BusinessEntity businessConfig, boolean isCustomize) {
        // A null config leaves the current grid as it is.
        if (businessConfig == null) return;
        airportVoList = BusinessAirportVo.createFromList(businessConfig, isCustomize);
        // The layout manager must exist before items are set so the span rule applies from the
        // first layout.
        setupSpanLookup();

        adapter.setAll(airportVoList);
        adapter.setOnItemClickListener(this);
    }

    private void setupSpanLookup() {
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // With an odd count the first item takes both columns and the rest pair up; for 5 items
        // the rows are [0], [1,2], [3,4]. Even counts use the default of one span per item.
        if (airportVoList.size() % 2 == 1) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 ? 2 : 1;
                }
            });
        }
    }

    private void selectPickupMode() {
        // Returns early when already in pickup mode, so repeated taps do not re-send the mode
        // switch to the presenter.
        if (pickupMode) return;

        pickupMode = true;
        presenter.setPickup(true);
        llAirportPickup.setSelected(true);
        llAirportDropOff.setSelected(false);
        // In pickup mode the airport is the origin, so the origin field prompts for an airport and
        // the destination for an address; drop-off mode swaps the two hints.
        tvOriginAddress.setHint(R.string.dialog_title_select_airport);
        tvDestAddress.setHint(R.string.hint_dest_address);
        notifyModeChanged();
    }

    private void selectDropOffMode() {
        // Returns early when already in drop-off mode.
        if (!pickupMode) return;

        pickupMode = false;
        presenter.setPickup(false);
        llAirportDropOff.setSelected(true);
        llAirportPickup.setSelected(false);
        tvOriginAddress.setHint(R.string.hint_origin_address);
        tvDestAddress.setHint(R.string.dialog_title_select_airport);
        notifyModeChanged();
    }

    private void notifyModeChanged() {
        presenter.switchMode(pickupMode);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here because onAttach runs before onCreateView, which already calls
        // the presenter.
        DaggerAirportComponent.builder()
                .appComponent(Application.getAppComponent())
                .airportModule(new AirportModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Presenter subscriptions follow the resumed state: started here, stopped in onPause.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onCreateView, so each created view has exactly one EventBus
        // registration.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.img_head_left, R.id.ll_airport_pickup, R.id.ll_airport_drop_off, R.id.tv_time,
            R.id.tv_save_order, R.id.fare_ll,
            R.id.tv_more_car, R.id.tv_coupons, R.id.tv_recharge, R.id.tv_dest_address, R.id.tv_origin_address})
    public void onViewClicked(View view) {
        // Drops taps that come too soon after the last one, so a double tap does not open two
        // dialogs or place two orders.
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_more_car:
                // Shows the cached car type names with the current index preselected; the choice
                // goes to onCarTypeSelected.
                new OptionPickerDialog(getContext(), getString(R.string.select_car_type), "为您提供多种车型可选", (d, s) -> onCarTypeSelected(d, s))
                        .setOptions(carTypeNames, carTypeIndex)
                        .showPicker();
                break;
            case R.id.tv_save_order:
                // No order is created while the cost text shows the valuation error string.
                if (!tvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.createOrder();
                }
                break;
            case R.id.tv_origin_address:
                // Both address fields are blocked until timeValid is true.
                if (!timeValid) {
                    showToast("请先选择出发时间");
                    return;
                }
                // Pickup mode puts the airport at the origin, so this opens the airport picker;
                // drop-off mode opens the address page for the origin.
                if (pickupMode) {
                    presenter.selectAirport();
                } else {
                    SelectAddressActivity.start(getContext(), AddressType.AIRPORT_CITY_ORIGIN);
                }
                break;
            case R.id.tv_dest_address:
                if (!timeValid) {
                    showToast("请先选择出发时间");
                    return;
                }
                // A destination can only be chosen once the presenter has a current city.
                if (presenter.getCurrentCity() == null) {
                    showToast(R.string.city_not_open);
                    return;
                }
                if (pickupMode) {
                    //跳转选择目的地页面
                    SelectAddressActivity.start(getContext(), AddressType.AIRPORT_CITY_DEST);
                } else {
                    //显示选择机场
                    presenter.selectAirport();
                }
                break;
            case R.id.img_head_left:
                // The presenter is told to close before the activity finishes.
                presenter.onClose();
                getActivity().finish();
                break;
            case R.id.fare_ll:
                // The cost text acts as a state flag: the no-valuation text does nothing, the
                // error text retries the valuation, and any other text opens the fare details with
                // the current surcharge index.
                if (tvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.Str_No_Valuation))) {
                    return;
                }
                if (tvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                    presenter.retryValuation();
                    return;
                }
                if (presenter.fareEntity != null && businessEntity != null) {
                    CostDetailActivity.startWithFare(getContext(), presenter.fareEntity, businessEntity.getUuid(), surchargeIndex);
                }
                break;
            case R.id.ll_airport_pickup:
                selectPickupMode();
                break;
            case R.id.ll_airport_drop_off:
                selectDropOffMode();
                break;
            case R.id.tv_time:
                // The dialog starts from the current booking flag and time, and reports through
                // applyStartTime.
                new StartTimeDialog(getContext(), getString(R.string.select_start_time), timeSpecified, startTime, (c, t) -> applyStartTime(c, t))
                        .showPicker();
                break;
            case R.id.tv_coupons:
                // The coupon text equals the not-logged-in prompt only when showFare ran with
                // loginState false, so a tap then leads to login instead of fare details.
                if (getResources().getString(R.string.not_login_counpons).equals(tvCoupons.getText().toString())) {
                    LoginActivity.start(getContext());
                } else {
                    if (tvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.Str_No_Valuation)))
                        return;
                    if (tvCost.getText().toString().equals(rootView.getContext().getResources().getString(R.string.valuation_error))) {
                        presenter.retryValuation();
                        return;
                    }
                    if (businessEntity != null && presenter.orderHelper.getFareInfo() != null) {
                        CostDetailActivity.startWithFare(getContext(), presenter.fareEntity, businessEntity.getUuid(), surchargeIndex);
                    }
                }
                break;
            case R.id.tv_recharge:
                // Opens recharge unless the config's recharge inlet value equals 2.
                if (ConfigManager.getInstance().getConfig().getRchgInlet() != 2) {
                    RechargeActivity.start(getContext());
                }
                break;
        }
    }

    /**
     * 出发时间选择后的回调，记录时间并重新估价
     */
    private void applyStartTime(long customize, boolean isBooking) {
        // Any choice marks the time as valid, which unblocks the address fields.
        this.timeValid = true;
        this.timeSpecified = isBooking;
        presenter.orderHelper.setBooking(isBooking);
        // A booked trip keeps the chosen time; an immediate trip uses the current clock, and in
        // both cases the fare is then refreshed.
        if (isBooking) {
            this.startTime = customize;
            presenter.setStartTime(customize);
        } else {
            this.startTime = System.currentTimeMillis();
            presenter.setStartTime(System.currentTimeMillis());
        }
        presenter.refreshFare();
    }

    /**
     * Unlike onCarTypeChosen, this path valuates only when the presenter allows it, and it also
     * updates the header image and name through showCarType.
     */
    private void onCarTypeSelected(int position, String carType) {
        this.carTypeIndex = position;
        // The position indexes all three parallel lists, so they must still have the contents the
        // picker was built from.
        presenter.setCarType(carTypeNames.get(position), carTypeIconRes(carTypePics.get(position)));
        if (presenter.canValuate()) {
            presenter.valuate(getContext(), carTypeUuids.get(position));
        }
        showCarType(position);
    }

    private void showCarType(int position) {
        // If position is past the end of the list (for example index 4 with 3 types), it falls
        // back to the first type and resets carTypeIndex to 0.
        if (carTypePics.size() - 1 >= position) {
            // Glide shows the car type drawable when the image URL fails to load.
            Glide.with(getContext()).load(carTypePics.get(position)).error(R.drawable.car_type_haohuawuzuo).into(imgCarType);
            tvCarType.setText(carTypeNames.get(position));
            presenter.setCarTypeUuid(carTypeUuids.get(position));
        } else {
            carTypeIndex = 0;
            Glide.with(getContext()).load(carTypePics.get(0)).error(R.drawable.car_type_haohuawuzuo).into(imgCarType);
            tvCarType.setText(carTypeNames.get(0));
            presenter.setCarTypeUuid(carTypeUuids.get(0));
        }
    }

    /**
     * Runs on the main thread so it can touch views and dialogs directly; the numeric type selects
     * what the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(BusEvent event) {
        switch (event.type) {
            case 200:
                // Type 200 carries the destination AddressVO and type 300 the origin AddressVO,
                // both handed to the presenter.
                presenter.setDestAddress((AddressVO) event.data);
                break;
            case 300:
                presenter.setOriginAddress((AddressVO) event.data);
                break;
            case 100:
                // Type 100 carries a list of airports in list and their CityEntity in extra.
                ArrayList<AirportEntity> result = (ArrayList<AirportEntity>) event.list;
                // 关闭上一个对话框
                if (airportSelectDialog != null && airportSelectDialog.isShowing()) {
                    airportSelectDialog.dismissDialog();
                }
                if (result != null) {
                    // The first airport is applied at once, so a city with a single airport needs
                    // no dialog; a picker appears only when there are two or more.
                    selectedAirportIndex = 0;
                    this.cityEntity = (CityEntity) event.extra;
                    presenter.setAirport(result.get(0));
                    if (result.size() > 1) {
                        // The label shows the city name followed by ">", and the city link in the
                        // dialog reopens the city page for the current mode.
                        airportSelectDialog = new AirportSelectDialog(getContext(), result, 0, ((CityEntity) event.extra).getCityName() + ">",
                                (index, airport) -> {
                                    selectedAirportIndex = index;
                                    this.cityEntity = (CityEntity) event.extra;
                                    presenter.setAirport(result.get(index));
                                }, () -> showCitySelectPage());
                        airportSelectDialog.show();
                    }
                }
                break;
        }
    }

    private void showCitySelectPage() {
        // The address type passed depends on the mode: pickup selects the origin city, drop-off
        // the destination city.
        AirportSelectCityActivity.start(getContext(), pickupMode ? AddressType.AIRPORT_CITY_ORIGIN : AddressType.AIRPORT_CITY_DEST);
    }

    @Override
    public void showAirportSelect(ArrayList<AirportEntity> airports) {
        if (airports == null || airports.size() == 0) {
            showToast("未获取到航站楼");
        }
        // A picker that is still open is dismissed before a new one takes its place.
        if (airportSelectDialog != null && airportSelectDialog.isShowing()) {
            airportSelectDialog.dismissDialog();
        }
        airportSelectDialog =
                new AirportSelectDialog(getContext(), airports, selectedAirportIndex, currentCityLabel(),
                        (selectedIndex, airport) -> {
                            selectedAirportIndex = selectedIndex;
                            presenter.setAirport(airports.get(selectedIndex));
                        }, () -> showCitySelectPageAlt());
        airportSelectDialog.show();
    }

    private void showCitySelectPageAlt() {
        AirportSelectCityActivity.start(getContext(), pickupMode ? AddressType.AIRPORT_CITY_ORIGIN : AddressType.AIRPORT_CITY_DEST);
    }

    @NonNull
    private String currentCityLabel() {
        // Yields "选择城市" when no city has been set, otherwise the city name with ">".
        return cityEntity == null ? "选择城市" : cityEntity.getCityName() + ">";
    }

    @Override
    public void showDestAddress(AddressVO destinationAddress) {
        // A null address clears the field.
        tvDestAddress.setText(destinationAddress == null ? "" : destinationAddress.getTitle());
    }

    @Override
    public void showPassenger(PassengerVO passenger) {
        // Only the grid is refreshed; the passenger object itself is not read here.
        refreshAdapter();
    }

    @Override
    public void resetSelection() {
        // Resets both the car type and the surcharge choices to their first option.
        this.carTypeIndex = 0;
        this.surchargeIndex = 0;
    }

    @Override
    public void showOriginAddress(AddressVO originAddress) {
        this.originAddress = originAddress;
        tvOriginAddress.setText(this.originAddress == null ? "" : originAddress.getTitle());
        // A non-null origin also triggers a city lookup by its adCode.
        if (originAddress != null) {
            presenter.loadCityByAdCode(originAddress.getAdCode());
        }
    }

    @Override
    public void showFareView(boolean isOpen) {
        // The fare row is made visible in every case; only the closed case also writes a
        // placeholder.
        fareLl.setVisibility(View.VISIBLE);
        if (!isOpen) {
            // In "-- 元" the span from index 1 to the end is 25sp and the last character, 元, also
            // gets a 13sp span.
            Spannable mCostSpanlab = new SpannableString("-- " + "元");
            mCostSpanlab.setSpan(new AbsoluteSizeSpan(25, true), 1, mCostSpanlab.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCostSpanlab.setSpan(new AbsoluteSizeSpan(13, true), mCostSpanlab.length() - 1, mCostSpanlab.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvCost.setText(mCostSpanlab);
            tvCoupons.setText("");
            tvRecharge.setText("");
        }
    }

    @Override
    public void setOrderEnabled(boolean isOpen) {
        // Sets the order button and the fare row state together, so they cannot differ.
        tvSaveOrder.setEnabled(isOpen);
        showFareView(isOpen);
    }

    @Override
    public void closePage() {
        presenter.onClose();
        getActivity().finish();
    }

    @Override
    public void setBusiness(BusinessEntity businessEntity) {
        this.businessEntity = businessEntity;
        // A null business resets the presenter and clears the address on the non-airport side of
        // the trip for the current mode.
        if (businessEntity == null) {
            presenter.resetBusiness();
            // reset address
            if (pickupMode) {
                presenter.setOriginAddress((AddressVO) null);
            } else {
                presenter.updateAddress(null);
            }
        }
    }

    @Override
    public void setCity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    @Override
    public void clearCarTypes() {
        // Clears the fare texts together with the car type lists, so no price is shown without a
        // car type behind it.
        tvCost.setText("");
        tvCoupons.setText("");
        tvRecharge.setText("");
        carTypeNames.clear();
        carTypeUuids.clear();
        carTypePics.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCarTypes(List<CarTypeEntity> carTypeEntities) {
        // The three lists are refilled in the same order, keeping index i aligned across them.
        carTypeNames.clear();
        carTypeUuids.clear();
        carTypePics.clear();
        for (CarTypeEntity carTypeEntity : carTypeEntities) {
            carTypeNames.add(carTypeEntity.getName());
            carTypeUuids.add(carTypeEntity.getUuid());
            carTypePics.add(carTypeEntity.getPic());
        }
        // The "more cars" link appears only when there are at least two types.
        tvMoreCar.setVisibility(carTypeEntities.size() > 1 ? View.VISIBLE : View.GONE);
        // Run before valuation; it clamps carTypeIndex to 0 when the stored index is past the new
        // list, so with a non-empty list the index used below is in range.
        showCarType(carTypeIndex);
        if (presenter.canValuate()) {
            // With fewer than two types the first uuid is valuated, or an empty string if there is
            // none; otherwise the chosen type is also sent to the presenter and the grid is
            // refreshed first.
            if (carTypeEntities.size() < 2) {
                presenter.valuate(getContext(), carTypeUuids.size() > 0 ? carTypeUuids.get(0) : "");
            } else {
                if (carTypeIndex < carTypeEntities.size()) {
                    presenter.setCarType(carTypeEntities.get(carTypeIndex).getName(), carTypeIconRes(carTypePics.get(carTypeIndex)));
                    refreshAdapter();
                    presenter.valuate(getContext(), carTypeUuids.get(carTypeIndex));
                } else {
                    presenter.setCarType(carTypeEntities.get(carTypeIndex).getName(), carTypeIconRes(carTypePics.get(carTypeIndex)));
                    refreshAdapter();
                    presenter.valuate(getContext(), carTypeUuids.get(0));
                }
            }
        }
    }

    @Override
    public void showValuationError() {
        String valuationStr = getResources().getString(R.string.valuation_error);
        // The error text is written to tvCost, where onViewClicked compares it to the same
        // resource to trigger a retry.
        SpanTextBuilder.create(valuationStr).size(13, getContext()).into(tvCost);
        tvCoupons.setText("");
        tvRecharge.setText("");
    }

    @Override
    public void showNoValuation() {
        // This text is what fare_ll and tv_coupons compare against to ignore taps.
        tvCost.setText(R.string.Str_No_Valuation);
        tvCoupons.setText("");
        tvRecharge.setText("");
    }

    @Override
    public void showFare(double fareBase, Double couponAmount, boolean loginState, String picUrl, FareEntity fareEntity) {
        // couponAmount is unboxed into the field, so it must be non-null.
        this.fareBase = fareBase;
        this.couponAmount = couponAmount;
        // The surcharge index equals its fee in yuan; for example fareBase 50, surcharge index 5
        // and coupon 10 give 45, shown as "约", the formatted 45, then "元".
        double estimatedPrice = fareBase + surchargeIndex - couponAmount;
        String priceText = "约" + MoneyUtils.formatMoney(estimatedPrice) + "元";
        Spannable costSpan = new SpannableString(priceText);
        // The first character "约" and the last character "元" are set to 13sp, and the span from
        // the amount to the end is set to 25sp.
        costSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        costSpan.setSpan(new AbsoluteSizeSpan(25, true), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        costSpan.setSpan(new AbsoluteSizeSpan(13, true), priceText.length() - 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCost.setText(costSpan);

        // Logged out, the coupon line holds the login prompt and recharge is hidden; logged in,
        // both lines come from fareEntity, which must then be non-null.
        if (!loginState) {
            tvCoupons.setVisibility(View.VISIBLE);
            tvCoupons.setText(getResources().getString(R.string.not_login_counpons));
            tvRecharge.setVisibility(View.GONE);
        } else {
            tvCoupons.setVisibility(View.VISIBLE);
            tvCoupons.setText(TextUtils.isEmpty(fareEntity.getGiftRemark()) ? "" : fareEntity.getGiftRemark());
            if (!TextUtils.isEmpty(fareEntity.getRechargeRemark())) {
                tvRecharge.setVisibility(View.VISIBLE);
                tvRecharge.setText(fareEntity.getRechargeRemark());
            } else {
                tvRecharge.setVisibility(View.GONE);
            }
        }
        // A shown price enables ordering, which also keeps the fare row visible.
        setOrderEnabled(true);
    }

    @Override
    public void showUnpaidOrder(String uuid) {
        // The previous order dialog is closed, so the unpaid and waiting dialogs never stack.
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = new ConfirmDialog(getContext(), "订单未支付", getString(R.string.dialog_title_has_paying_order),
                getString(R.string.continue_know), getString(R.string.continue_pay))
                .setConfirmListener(v -> {
                    OrderDetailActivity.start(getContext(), uuid);
                    v.close();
                })
                .setCancelListener(BaseDialog::close);
        currentDialog.show();
    }

    @Override
    public void showWaitingOrder(String uuid, String businessUuid) {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        currentDialog = new ConfirmDialog2(getContext(), null, getString(R.string.dialog_title_has_waiting_order), getString(R.string.enter_trip))
                .setConfirmListener(v -> handleWaitingOrderChoice(businessUuid, uuid, v));
        // The back key cannot dismiss this dialog; the only way out is the trip button.
        currentDialog.setBackCancelable(false);
        currentDialog.show();
    }

    private void handleWaitingOrderChoice(String businessUuid, String orderUuid, BaseDialog v) {
        // Only the four listed business ids open the order; any other id just closes the dialog.
        switch (businessUuid) {
            case "ENTBUSINESS100000000000000000001":
                presenter.orderHelper.openOrder(orderUuid);
                break;
            case "ENTBUSINESS100000000000000000002":
                presenter.orderHelper.openOrder(orderUuid);
                break;
            case "ENTBUSINESS100000000000000000003":
                presenter.orderHelper.openOrder(orderUuid);
                break;
            case "ENTBUSINESS100000000000000000004":
                presenter.orderHelper.openOrder(orderUuid);
                break;
        }
        v.close();
    }

    @Override
    public void showStartTime(long startTime) {
        this.startTime = startTime;
        if (timeSpecified) {
            tvTime.setText(DateUtils.formatDateTime(startTime));
        } else {
            tvTime.setText("现在");
        }
    }

    @Override
    public void showRemarkDialog(ArrayList<TagEntity> tags, ArrayList<String> checkedTags) {
        // Selected remarks go to the presenter, and the grid is refreshed so the remark item can
        // show them.
        RemarkDialog dialog = new RemarkDialog(getContext(), tags, checkedTags, (r, t) -> {
            onRemarkChosen(r, t);
        });
        dialog.show();
        // Auto dismiss is set after show, so it is in place before the user makes a choice.
        dialog.setAutoDismiss(true);
    }

    private void onRemarkChosen(String r, ArrayList t) {
        presenter.setRemark(r, t);
        refreshAdapter();
    }

    @Override
    public void onClick(int position, View view, Object item) {
        // Bridges the generic click listener; the items are the BusinessAirportVo objects set in
        // showAirportItems.
        onItemClick(position, view, (BusinessAirportVo) item);
    }

    /**item点击事件*/
    public void onItemClick(int position, View view, BusinessAirportVo airportVo) {
        BusinessAirportVo item = airportVo;
        // Each grid item type opens its own picker or page; the passenger item first checks the
        // login state, and the remark item asks the presenter for tags, which come back through
        // showRemarkDialog.
        switch (item.getType()) {
            case BOOK_TIME://选择预约时间
                // The picker starts at the stored startTime.
                new TimePickerDialog(getContext(), getString(R.string.select_start_time), "起点当地时间", startTime, t -> onTimeSelected(t))
                        .showPicker();
                break;
            case CAR_TYPE://车型选择
                new OptionPickerDialog(getContext(), getString(R.string.select_car_type), "为您提供多种车型可选", (dialog, entity) -> onCarTypeChosen(dialog, entity))
                        .setOptions(carTypeNames, carTypeIndex)
                        .showPicker();
                break;
            case SCHEDULER_FARE://调度费
                new OptionPickerDialog(getContext(), getString(R.string.dialog_title_schedule), "添加调度费更多司机接单", (dialog, entity) -> onSurchargeSelected(dialog, entity))
                        .setOptions(buildSurchargeOptions(), surchargeIndex)
                        .showPicker();
                break;
            case CHANGE_PASSENGER://切换乘车人
                if (presenter.isLogin()) {
                    PassActivity.start(getContext());
                } else {
                    LoginActivity.start(getContext());
                }
                break;
            case REMARK://备注
                presenter.loadRemarkTags();
                break;

        }
    }

    /**
     * Unlike applyStartTime, this leaves timeSpecified and the booking flag unchanged and only
     * updates the time before refreshing the fare.
     */
    private void onTimeSelected(long time) {
        startTime = time;
        presenter.setStartTime(startTime);
        refreshAdapter();
        presenter.refreshFare();
    }

    /**
     * Always valuates the chosen type, without the canValuate check used by onCarTypeSelected.
     */
    private void onCarTypeChosen(int position, String item) {
        carTypeIndex = position;
        presenter.setCarType(carTypeNames.get(position), carTypeIconRes(carTypePics.get(position)));
        refreshAdapter();
        presenter.valuate(getContext(), carTypeUuids.get(position));
    }


    private void onSurchargeSelected(int dialog, String entity) {
        // The first parameter is the selected option index; index 0 means no fee, and any other
        // index is parsed from its label, so index 7 gives "7元" and a fee of 7.
        surchargeIndex = dialog;
        if (dialog != 0) {
            presenter.setSchedulingFee(Integer.parseInt(buildSurchargeOptions().get(dialog).replaceAll("元", "")));
        } else {
            presenter.setSchedulingFee(0);
        }
        refreshAdapter();
        // Reprices locally using the index as the fee, without asking the presenter for a new
        // valuation.
        showEstimatedCost(dialog);
    }


    private int carTypeIconRes(String pic) {
        // Null and any unknown picture name both map to the kuaiche drawable.
        if (pic == null) {
            return R.drawable.kuaiche;
        }
        switch (pic) {
            case "kuaiche":
                return R.drawable.kuaiche;
            case "haohua":
                return R.drawable.haohua;
            case "shangwu":
                return R.drawable.shangwu;
            default:
                return R.drawable.kuaiche;

        }
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds 21 options: index 0 is "不加调度费" and indexes 1 to 20 are "1元" to "20元", so each index
     * equals its fee in yuan. The list is rebuilt on every call.
     */
    private List<String> buildSurchargeOptions() {
        List<String> surchargeOptions = new ArrayList<>(21);
        surchargeOptions.add("不加调度费");
        for (int i = 1; i < 21; i++) {
            surchargeOptions.add(i + "元");
        }
        return surchargeOptions;
    }


    public void showEstimatedCost(int surcharge) {
        // Uses fareBase and couponAmount cached by the last showFare, so the result matches that
        // valuation with only the surcharge changed; the spans are the same as in showFare.
        double estimatedPrice = fareBase + surcharge - couponAmount;
        String priceText = "约" + MoneyUtils.formatMoney(estimatedPrice) + "元";
        Spannable costSpan = new SpannableString(priceText);
        costSpan.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        costSpan.setSpan(new AbsoluteSizeSpan(25, true), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        costSpan.setSpan(new AbsoluteSizeSpan(13, true), priceText.length() - 1, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvCost.setText(costSpan);
    }


    private String keepText(String text) {
        return text;
    }

}
