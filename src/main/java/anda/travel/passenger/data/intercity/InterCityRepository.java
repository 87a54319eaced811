/*
 * Holds the intercity booking flow's shared state in one injected singleton and forwards every
 * intercity backend call. Screens store the chosen get-on and get-off points with select or keep,
 * keyed by AddressType in two parallel maps, and read them back with getAddress and getArea.
 * select also posts an AddressSelectedEvent so waiting screens can react. The current order and
 * map locate requests go through Rx subjects, so one screen pushes values and others subscribe.
 * Each backend method passes its InterCityApi call through ApiResult.unwrap() and returns the data
 * as an Observable; getCost also reshapes the fare into a CostVO.
 */
package anda.travel.passenger.data.intercity;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.InterCityApi;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AdvertEntity;
import anda.travel.passenger.data.entity.BaseEvaluateEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.EvaluateEntity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.IndexRouteEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityContentEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.SafeTipEntity;
import anda.travel.passenger.data.entity.SpecialLineEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.module.vo.OrderVO;

import org.greenrobot.eventbus.EventBus;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Intercity booking on the backend, and what the passenger has chosen so far: the points and areas
 * picked for each address type, the service type, and the order the detail screen shows.
 */
@Singleton
public class InterCityRepository {

    /** AddressSelectedEvent type posted when a point is chosen; its data is the AddressType. */
    public static final int EVENT_ADDRESS_SELECTED = 1242301;
    /** AddressSelectedEvent type posted when a screen goes on to confirm the order itself. */
    public static final int EVENT_CONFIRMING = 1242302;

    /**
     * Set once by injection; every backend method below goes through it.
     */
    private final InterCityApi api;
    /**
     * The chosen point per AddressType. An EnumMap holds at most one entry per type, so a later
     * choice replaces an earlier one, and a type never chosen or already cleared reads as null.
     */
    private final Map<AddressType, AddressEntity> addresses = new EnumMap<>(AddressType.class);
    /**
     * The area each point lies in, kept in step with addresses: select, keep and clear each change
     * both maps for the same type.
     */
    private final Map<AddressType, InterCityAreaEntity> areas = new EnumMap<>(AddressType.class);
    /**
     * A BehaviorSubject hands its latest order to each new subscriber, so a detail screen that
     * subscribes after setCurrentOrder still receives the order. Before the first setCurrentOrder,
     * subscribers get nothing until an order arrives.
     */
    private final BehaviorSubject<OrderVO> currentOrder = BehaviorSubject.create();
    /**
     * A PublishSubject delivers only to subscribers present at the time, so a locate request made
     * while no map is subscribed is lost and is not replayed later.
     */
    private final PublishSubject<Void> locateRequests = PublishSubject.create();
    /**
     * Starts as 3, the intercity service, until setServiceType changes it. Values are stored as
     * given, with no check against the three known codes.
     */
    private int serviceType = 3;

    /**
     * Injected as a singleton, so every screen shares the same choices, service type and subjects.
     */
    @Inject
    public InterCityRepository(InterCityApi api) {
        this.api = api;
    }

    /** Keeps the point chosen for the type and tells the screens waiting for it. */
    public void select(AddressType type, AddressEntity address, InterCityAreaEntity area) {
        // Both maps are written before the event is posted, so a subscriber that reads getAddress
        // or getArea for this type finds the new choice.
        addresses.put(type, address);
        areas.put(type, area);
        // The event carries the type, which lets a receiver tell whether the origin or the
        // destination changed.
        EventBus.getDefault().post(new AddressSelectedEvent(EVENT_ADDRESS_SELECTED, type));
    }

    /** Keeps the point without telling anyone (the caller moves on itself). */
    public void keep(AddressType type, AddressEntity address, InterCityAreaEntity area) {
        // EnumMap accepts null values, so a null address or area is stored and later read back as
        // null, the same as an unset type.
        addresses.put(type, address);
        areas.put(type, area);
    }

    /** A station (or any area) as the point to get on or off at: its centre, named after it. */
    public static AddressEntity addressOf(InterCityAreaEntity area) {
        AddressEntity address = new AddressEntity();
        // The title and the address title are both the area's name.
        address.setTitle(area.getAreaName());
        address.setAddressTitle(area.getAreaName());
        // The full address joins the city and area names with no separator; for example, city "A"
        // and area "B" give "AB".
        address.setAddress(area.getCityName() + area.getAreaName());
        address.setCity(area.getCityName());
        address.setAdCode(area.getAdcode());
        // The point takes the area's centre coordinates, so it sits in the middle of the area
        // rather than at a street address.
        address.setLat(area.getCenterLat());
        address.setLng(area.getCenterLng());
        return address;
    }

    /** A place from a list as the point to get on or off at. */
    public static AddressEntity addressOf(AddressVO place) {
        AddressEntity address = new AddressEntity();
        address.setTitle(place.getTitle());
        // The title doubles as the address title, as in the area overload; the other fields are
        // copied one for one.
        address.setAddressTitle(place.getTitle());
        address.setAddress(place.getAddress());
        address.setCity(place.getCity());
        address.setAdCode(place.getAdCode());
        address.setLat(place.getLat());
        address.setLng(place.getLng());
        return address;
    }

    public void clear(AddressType type) {
        // Drops both the point and its area for the type, so getAddress and getArea then return
        // null for it. No event is posted.
        addresses.remove(type);
        areas.remove(type);
    }

    public AddressEntity getAddress(AddressType type) {
        return addresses.get(type);
    }

    public InterCityAreaEntity getArea(AddressType type) {
        return areas.get(type);
    }

    /** 1 pick up at a station, 2 send to a station, 3 intercity. */
    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setCurrentOrder(OrderVO order) {
        // Delivered to every current subscriber, and it replaces the order that later subscribers
        // will receive first.
        currentOrder.onNext(order);
    }

    /** The order the detail screen shows, as it changes. */
    public Observable<OrderVO> currentOrder() {
        // asObservable hides the subject, so only setCurrentOrder can push orders into it.
        return currentOrder.asObservable();
    }

    /** Asks the order's map to show the passenger's own position. */
    public void requestLocate() {
        // The subject's type is Void, so null is the only value it can carry; the emission itself
        // is the signal.
        locateRequests.onNext(null);
    }

    public Observable<Void> locateRequests() {
        return locateRequests.asObservable();
    }

    public Observable<InterCityContentEntity> getNotice() {
        // As in every backend method here, the API call's result goes through ApiResult.unwrap()
        // and comes out as an Observable of the declared data type.
        return api.getNotice().compose(ApiResult.unwrap());
    }

    public Observable<List<SafeTipEntity>> getSafeTips() {
        return api.getSafeTips().compose(ApiResult.unwrap());
    }

    public Observable<List<AdvertEntity>> getAdverts() {
        return api.getAdverts().compose(ApiResult.unwrap());
    }

    public Observable<IndexRouteEntity> getRoutes() {
        return api.getRoutes().compose(ApiResult.unwrap());
    }

    public Observable<List<OrderEntity>> getOngoingOrders() {
        return api.getOngoingOrders().compose(ApiResult.unwrap());
    }

    public Observable<InterCityAreaEntity> locateArea(double lat, double lng, int serviceType) {
        // The serviceType argument is sent as given, independent of the stored serviceType field.
        return api.locateArea(lat, lng, serviceType).compose(ApiResult.unwrap());
    }

    public Observable<List<InterCityEntity>> getCities(AddressType type, String areaUuid, String cityAdcode, int serviceType) {
        // A null type is sent as null; otherwise the enum constant's name is sent, so
        // AddressType.ORIGIN goes as "ORIGIN".
        return api.getCities(type == null ? null : type.name(), areaUuid, cityAdcode, serviceType).compose(ApiResult.unwrap());
    }

    public Observable<List<SpecialLineEntity>> getLines(double lat, double lng, int page) {
        return api.getLines(lat, lng, page).compose(ApiResult.unwrap());
    }

    public Observable<List<AddressEntity>> searchAddress(String keyword, String city) {
        return api.searchAddress(keyword, city).compose(ApiResult.unwrap());
    }

    public Observable<List<AddressEntity>> getAddressHistory(boolean origin, String city) {
        // The boolean becomes the query value: true sends "origin" and false sends "dest".
        return api.getAddressHistory(origin ? "origin" : "dest", city).compose(ApiResult.unwrap());
    }

    public Observable<AddressEntity> regeo(double lat, double lng) {
        return api.regeo(lat, lng).compose(ApiResult.unwrap());
    }

    public Observable<BaseEvaluateEntity> getPriceRange(String originAreaUuid, String destAreaUuid) {
        return api.getPriceRange(originAreaUuid, destAreaUuid).compose(ApiResult.unwrap());
    }

    public Observable<List<CarTypeEntity>> getCarTypes(String originAreaUuid, String destAreaUuid) {
        return api.getCarTypes(originAreaUuid, destAreaUuid).compose(ApiResult.unwrap());
    }

    public Observable<Integer> getSeats(String originAreaUuid, String destAreaUuid, long departTime) {
        // departTime is sent unchanged as a long, and the answer is a seat count.
        return api.getSeats(originAreaUuid, destAreaUuid, departTime).compose(ApiResult.unwrap());
    }

    public Observable<List<EvaluateEntity>> evaluate(String originAreaUuid, String destAreaUuid, int passengerCount) {
        return api.evaluate(originAreaUuid, destAreaUuid, passengerCount).compose(ApiResult.unwrap());
    }

    /** kind: "remark", "cancel", "complaint" or "evaluate". */
    public Observable<List<TagVO>> getTags(String kind) {
        return api.getTags(kind).compose(ApiResult.unwrap());
    }

    public Observable<List<InterCitySelectTimeEntity>> getTimes(long day, String originUuid, String destUuid, int type) {
        return api.getTimes(day, originUuid, destUuid, type).compose(ApiResult.unwrap());
    }

    public Observable<String> createOrder(Map<String, String> fields) {
        // The new order goes as a flat map of string form fields; the answer is a single String.
        return api.createOrder(fields).compose(ApiResult.unwrap());
    }

    public Observable<CancelVO> getCancelInfo(String orderUuid) {
        return api.getCancelInfo(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> cancelOrder(String orderUuid) {
        return api.cancelOrder(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> saveCancelReason(String orderUuid, String reason) {
        return api.saveCancelReason(orderUuid, reason).compose(ApiResult.unwrap());
    }

    public Observable<String> recallOrder(String orderUuid) {
        return api.recallOrder(orderUuid).compose(ApiResult.unwrap());
    }

    /** The order's fare: total, the coupon's money when couponUuid is given, and the items. */
    public Observable<CostVO> getCost(String orderUuid, String couponUuid) {
        // After unwrapping, the fare is rebuilt as a CostVO, so callers get the total, the coupon
        // money and the items in one object.
        return api.getCost(orderUuid, couponUuid).compose(ApiResult.unwrap()).map(fare -> {
            CostVO cost = new CostVO();
            cost.setTotalFare(fare.getTotalFare());
            cost.setCouponMoney(fare.getCouponMoney());
            // Each item is converted by CostItemsVO.createFrom and appended in the order the fare
            // lists them.
            for (CostItemEntity item : fare.getCostItemBean()) {
                cost.getCostItems().add(CostItemsVO.createFrom(item));
            }
            return cost;
        });
    }

    public Observable<CouponEntity> getCoupon(String orderUuid, String couponUuid) {
        return api.getCoupon(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<List<PayTypeEntity>> getPayTypes() {
        return api.getPayTypes().compose(ApiResult.unwrap());
    }

    /**
     * All three pay methods take the same order and coupon pair. Balance and Alipay answer a
     * String, while WeChat answers a WechatEntity.
     */
    public Observable<String> payByBalance(String orderUuid, String couponUuid) {
        return api.payByBalance(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payByAli(String orderUuid, String couponUuid) {
        return api.payByAli(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<WechatEntity> payByWechat(String orderUuid, String couponUuid) {
        return api.payByWechat(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> confirmArrived(String orderUuid) {
        return api.confirmArrived(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> evaluateOrder(String orderUuid, int score, String tags, String content) {
        return api.evaluateOrder(orderUuid, score, tags, content).compose(ApiResult.unwrap());
    }

    public Observable<CommentEntity> getComplaint(String orderUuid) {
        return api.getComplaint(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<CommentEntity> commitComplaint(String orderUuid, String contents, String remark) {
        return api.commitComplaint(orderUuid, contents, remark).compose(ApiResult.unwrap());
    }
}
