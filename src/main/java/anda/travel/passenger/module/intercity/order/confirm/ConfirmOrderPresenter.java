/*
 * Builds an intercity booking on the confirm screen. onCreate registers on the EventBus and shows
 * the stored origin and destination with their areas, and onDestroy unregisters.
 * onDestinationChanged sets the destination area, which the price range, car types, seats and
 * estimates need, and each of those requests runs only when both areas are known. The departure
 * time and the passenger arrive as AddressSelectedEvents, while the seat count and car type come
 * through setters. createOrder checks the inputs for the chosen mode, refuses while an order is
 * ongoing, and otherwise sends the form built by fields.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import com.amap.api.maps.MapView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Confirms an intercity order between the chosen origin and destination: prices of the line,
 * seats or car type, departure slot, remark and passenger; then books it.
 */
public class ConfirmOrderPresenter extends InterCityBasePresenter {

    /** AddressSelectedEvent types: a departure time was chosen, a passenger was chosen. */
    private static final int EVENT_TIME = 3555;
    private static final int EVENT_PASSENGER = 3535;

    private final ConfirmOrderContract.ConfirmView view;
    private final InterCityRepository repository;
    private final AlarmApi userRepository;
    private final PreferenceStore store;
    private MapView mapView;
    /**
     * Read once in onCreate and not refreshed afterwards.
     */
    private InterCityAreaEntity originArea;
    /**
     * Set only by onDestinationChanged, so the price, car-type, seat and estimate requests all
     * return early until it has run.
     */
    private InterCityAreaEntity destArea;
    /**
     * 0 means not chosen yet. It is reset when the destination or the departure changes, because
     * the seats left depend on both.
     */
    private int passengerCount;
    /**
     * null means no car type is chosen, and createOrder refuses a charter order while it is null.
     */
    private String carTypeUuid;
    /**
     * Departure slot taken from an EVENT_TIME event. selectPassengerCount and createOrder both
     * stop with a toast while it is null.
     */
    private InterCitySelectTimeEntity time;
    private String remark;
    /**
     * Names of the chosen remark tags. It starts empty, so fields can always copy it and the
     * dialog first shows nothing checked.
     */
    private ArrayList<String> remarkTags = new ArrayList<>();
    /**
     * null until onResume loads the signed-in user or an EVENT_PASSENGER event supplies one. While
     * it is null the order carries no passenger name or mobile.
     */
    private PassengerVO passenger;

    @Inject
    public ConfirmOrderPresenter(ConfirmOrderContract.ConfirmView view, InterCityRepository repository,
                                 AlarmApi userRepository, PreferenceStore store) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.userRepository = userRepository;
        this.store = store;
    }

    public void onCreate() {
        // Paired with the unregister in onDestroy, and needed for onSelected to receive time and
        // passenger events.
        EventBus.getDefault().register(this);
        originArea = repository.getArea(AddressType.ORIGIN);
        view.setOriginAddress(repository.getAddress(AddressType.ORIGIN), originArea);
        view.setDestinationAddress(repository.getAddress(AddressType.DESTINATION), repository.getArea(AddressType.DESTINATION));
    }

    /** The map the order's line is shown on. */
    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /** Back from signing in or from the passenger list: the passenger is the signed-in one until another is chosen. */
    public void onResume() {
        // The token check skips the user request when nobody is signed in. A passenger already
        // set, whether loaded or picked from the list, is never replaced.
        if (passenger == null && !TextUtils.isEmpty(RetrofitRequestTool.getToken(store))) {
            load(userRepository.getUserInfo(), user -> {
                passenger = PassengerVO.createFrom(user);
                view.showPassenger(passenger);
            });
        }
    }

    public void onDestroy() {
        // Unregistering stops the bus from delivering further events to this presenter after the
        // screen is gone.
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
        mapView = null;
    }

    /** A new destination: the line's prices start over. */
    public void onDestinationChanged() {
        // Car type and count are reset before the area check, so an earlier choice is dropped even
        // when an area is still missing.
        destArea = repository.getArea(AddressType.DESTINATION);
        carTypeUuid = null;
        passengerCount = 0;
        if (originArea == null || destArea == null) {
            return;
        }
        // Any failure of the price-range request shows the line-not-opened tip rather than the
        // general error.
        load(repository.getPriceRange(originArea.getUuid(), destArea.getUuid()), view::showPriceRange,
                e -> view.showAreaTip("暂未开通该线路"));
    }

    /**
     * With show true, every car type is offered to the passenger. With show false, the first type
     * is picked silently, and nothing happens when the list is empty.
     */
    public void loadCarTypes(boolean show) {
        if (originArea == null || destArea == null) {
            return;
        }
        load(repository.getCarTypes(originArea.getUuid(), destArea.getUuid()), carTypes -> {
            if (show) {
                view.showCarTypes(carTypes);
            } else if (!carTypes.isEmpty()) {
                setCarTypeUuid(carTypes.get(0).getUuid());
                view.showCarType(carTypes.get(0));
            }
        });
    }

    /** Offers as many passengers as there are seats left on the chosen departure. */
    public void selectPassengerCount() {
        if (originArea == null || destArea == null) {
            view.showToast("请先选择上下车地点");
            return;
        }
        if (time == null) {
            view.showToast("请先选择出发时间");
            return;
        }
        // Seats are counted for this origin area, destination area and the slot's latest start.
        load(repository.getSeats(originArea.getUuid(), destArea.getUuid(), time.getLateStart()), seats -> {
            // Zero or fewer seats means the departure is full, so the picker is not opened.
            if (seats <= 0) {
                view.showToast("该班次已满，请选择其他时间");
            } else {
                view.showPassengerPicker(seats);
            }
        });
    }

    public void setPassengerCount(int count) {
        passengerCount = count;
        view.setPassengerCount(count);
        // Each new count re-runs the estimate straight away.
        evaluate();
    }

    public void loadRemarkTags() {
        // Each TagVO is copied into a TagEntity carrying only uuid and name, because the dialog
        // takes entities. The current remarkTags go along so that earlier picks show as checked.
        load(repository.getTags("remark"), tags -> {
            ArrayList<TagEntity> list = new ArrayList<>();
            for (TagVO tag : tags) {
                TagEntity entity = new TagEntity();
                entity.setUuid(tag.getUuid());
                entity.setTagName(tag.getTagName());
                list.add(entity);
            }
            view.showRemarkDialog(list, remarkTags);
        });
    }

    /** The chosen remark tags (their names) and the words typed. */
    public void setRemark(String content, ArrayList<String> tags) {
        remark = content;
        // The list is copied, so later changes to the caller's list do not change what gets sent.
        remarkTags = new ArrayList<>(tags);
    }

    /** Prices for the chosen passenger count (one seat until it is chosen). */
    public void evaluate() {
        if (originArea == null || destArea == null) {
            return;
        }
        // Math.max keeps the estimate at one seat or more. With no count chosen (0) it prices 1
        // seat, and with 3 chosen it prices 3.
        load(repository.evaluate(originArea.getUuid(), destArea.getUuid(), Math.max(1, passengerCount)),
                view::showEvaluates, e -> view.showEvaluateError());
    }

    public String getCarTypeUuid() {
        return carTypeUuid;
    }

    public void setCarTypeUuid(String carTypeUuid) {
        this.carTypeUuid = carTypeUuid;
    }

    /** Books the order, unless the passenger still has one to pay or to travel. */
    public void createOrder() {
        boolean pooling = view.isPoolingSelected();
        // Pooling needs a time and at least one passenger, and charter needs a time and a car
        // type. The time is checked first. For example, a charter with a time but no car type only
        // gets the choose-car-type toast.
        if (time == null || (pooling ? passengerCount < 1 : carTypeUuid == null)) {
            view.showToast(time == null ? "请选择出发时间" : pooling ? "请选择乘车人数" : "请选择车型");
            return;
        }
        // The button stays disabled while the check and the booking run. Every path except a
        // successful booking enables it again.
        view.setConfirmEnabled(false);
        load(repository.getOngoingOrders(), orders -> {
            if (!orders.isEmpty()) {
                view.setConfirmEnabled(true);
                // Only the first ongoing order decides which dialog is shown.
                OrderEntity order = orders.get(0);
                // The null check comes first so that unboxing cannot fail. Any other value, or
                // null, leads to the unfinished-order dialog.
                if (order.getSubStatus() != null && order.getSubStatus() == 10000) {
                    view.showPayingOrderDialog(order.getUuid(), "您有未支付的订单");
                } else {
                    view.showWaitingOrderDialog(order.getUuid(), "您有未完成的订单");
                }
                return;
            }
            // Booking is nested inside the check's callback, so it starts only after the check
            // found no ongoing order.
            load(repository.createOrder(fields(pooling)), view::openOrderAndFinish, e -> {
                view.setConfirmEnabled(true);
                showError(e);
            });
        }, e -> {
            view.setConfirmEnabled(true);
            showError(e);
        });
    }

    private Map<String, String> fields(boolean pooling) {
        Map<String, String> fields = new HashMap<>();
        // tripType is "1" for pooling and "2" for charter.
        fields.put("tripType", pooling ? "1" : "2");
        fields.put("originAreaUuid", originArea.getUuid());
        fields.put("destAreaUuid", destArea.getUuid());
        put(fields, "origin", repository.getAddress(AddressType.ORIGIN));
        put(fields, "dest", repository.getAddress(AddressType.DESTINATION));
        // An earlyStart of 0 is replaced by lateStart. For example, earlyStart 0 with lateStart
        // 1700 sends 1700 for both.
        fields.put("earlyStart", String.valueOf(time.getEarlyStart() == 0 ? time.getLateStart() : time.getEarlyStart()));
        fields.put("lateStart", String.valueOf(time.getLateStart()));
        fields.put("pickUpTime", String.valueOf(time.getPickUpTime()));
        // Only the field for the chosen mode is sent.
        if (pooling) {
            fields.put("passengerCount", String.valueOf(passengerCount));
        } else {
            fields.put("carTypeUuid", carTypeUuid);
        }
        // Tag names come first and the typed words last, joined by commas. For example, tags A and
        // B with remark "x" send "A,B,x". When nothing is chosen or typed, the remark field is
        // left out.
        List<String> words = new ArrayList<>(remarkTags);
        if (!TextUtils.isEmpty(remark)) {
            words.add(remark);
        }
        if (!words.isEmpty()) {
            fields.put("remark", TextUtils.join(",", words));
        }
        if (passenger != null) {
            fields.put("passengerName", passenger.getName());
            fields.put("passengerMobile", passenger.getMobile());
        }
        return fields;
    }

    /**
     * Writes six keys prefixed with end. For example, "origin" gives originTitle, originAddress,
     * originCity, originAdcode, originLat and originLng.
     */
    private static void put(Map<String, String> fields, String end, AddressEntity address) {
        // The address title is used when it is non-empty, and the plain title otherwise.
        fields.put(end + "Title", TextUtils.isEmpty(address.getAddressTitle()) ? address.getTitle() : address.getAddressTitle());
        fields.put(end + "Address", address.getAddress());
        fields.put(end + "City", address.getCity());
        fields.put(end + "Adcode", address.getAdCode());
        fields.put(end + "Lat", String.valueOf(address.getLat()));
        fields.put(end + "Lng", String.valueOf(address.getLng()));
    }

    /**
     * Runs on the main thread, so the view updates below happen on the UI thread whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelected(AddressSelectedEvent event) {
        // Events of any other type are ignored here.
        if (event.type == EVENT_TIME) {
            // The data is cast according to the type, so an EVENT_TIME event must carry an
            // InterCitySelectTimeEntity and an EVENT_PASSENGER event must carry a PassengerVO.
            time = (InterCitySelectTimeEntity) event.data;
            view.showSelectedTime(time);
            if (passengerCount > 0) {
                // the seats left depend on the departure
                passengerCount = 0;
                view.clearPassengerCount();
            }
        } else if (event.type == EVENT_PASSENGER) {
            passenger = (PassengerVO) event.data;
            view.showPassenger(passenger);
        }
    }
}
