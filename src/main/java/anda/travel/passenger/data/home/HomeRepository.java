package anda.travel.passenger.data.home;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.HomeApi;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.passenger.data.entity.BusOrderListEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * What the home screens share: the business lines of the city and the one chosen, the trip being
 * put together (origin, destination, passenger), and the Home operations of the backend. It keeps
 * the addresses and the passenger picked on other screens (EventBus: an AddressVO of type ORIGIN or
 * DESTINATION, AddressSelectedEvent 3535 with a PassengerVO) while the home screen is away.
 */
@Singleton
public class HomeRepository {

    private final HomeApi api;
    private final DataManager dataManager;

    private List<BusinessEntity> businesses = new ArrayList<>();
    private BusinessEntity current;
    private AddressVO origin;
    private AddressVO destination;
    private Long recordTime;
    private PassengerVO passenger;
    private boolean originPicked;
    private boolean destinationPicked;

    @Inject
    public HomeRepository(HomeApi api, DataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
        EventBus.getDefault().register(this);
    }

    /** An address picked on the address screen; the home panel takes it when it shows. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onAddressPicked(AddressVO address) {
        if (address.getAddressType() == AddressType.ORIGIN) {
            setOrigin(address);
            originPicked = true;
        } else if (address.getAddressType() == AddressType.DESTINATION) {
            destination = address;
            destinationPicked = true;
        }
    }

    /** The passenger of the trip picked on the passenger screen. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onPassengerPicked(AddressSelectedEvent event) {
        if (event.type == 3535 && event.data instanceof PassengerVO) {
            passenger = (PassengerVO) event.data;
        }
    }

    /** The origin picked since the last call, or null. */
    public AddressVO takePickedOrigin() {
        boolean picked = originPicked;
        originPicked = false;
        return picked ? origin : null;
    }

    /** Whether a destination was picked since the last call. */
    public boolean takePickedDestination() {
        boolean picked = destinationPicked && destination != null;
        destinationPicked = false;
        return picked;
    }

    /** Who rides (null: the signed-in passenger). */
    public PassengerVO getPassenger() {
        return passenger;
    }

    public HomeStage getHomeStage() {
        return dataManager.getStage();
    }

    public List<BusinessEntity> getBusinesses() {
        return businesses;
    }

    public void setBusinesses(List<BusinessEntity> businesses) {
        this.businesses = businesses;
    }

    /** The business line chosen on the home tabs. */
    public BusinessEntity getCurrent() {
        return current;
    }

    public void setCurrent(BusinessEntity current) {
        this.current = current;
    }

    public AddressVO getOrigin() {
        return origin;
    }

    /** Sets the pick-up address and records when it was located. */
    public void setOrigin(AddressVO origin) {
        this.origin = origin;
        recordTime = System.currentTimeMillis();
    }

    public AddressVO getDestination() {
        return destination;
    }

    public void setDestination(AddressVO destination) {
        this.destination = destination;
    }

    /** When the origin was last set (ms), null before. */
    public Long getRecordTime() {
        return recordTime;
    }

    public Observable<ArrayList<HomeAdEntity>> getAds(String adcode) {
        return api.getAds(adcode).compose(ApiResult.unwrap());
    }

    public Observable<JSONObject> getUnread() {
        return api.getUnread().compose(ApiResult.unwrap());
    }

    public Observable<JSONObject> getNearbyCars(double lat, double lng, String businessUuid) {
        return api.getNearbyCars(lat, lng, businessUuid).compose(ApiResult.unwrap());
    }

    public Observable<List<CarTypeEntity>> getCarTypes(String businessUuid) {
        return api.getCarTypes(businessUuid).compose(ApiResult.unwrap());
    }

    public Observable<ArrayList<TagEntity>> getRemarkTags() {
        return api.getRemarkTags().compose(ApiResult.unwrap());
    }

    public Observable<FareEntity> estimate(String businessUuid, String carTypeUuid, AddressVO from, AddressVO to,
                                           boolean booking, long departTime) {
        return api.estimate(businessUuid, carTypeUuid, from.getLat(), from.getLng(), to.getLat(), to.getLng(),
                booking ? 1 : 0, departTime).compose(ApiResult.unwrap());
    }

    /** Places an order of the business and car type from {@code from} to {@code to}; emits its uuid. */
    public Observable<String> createOrder(String businessUuid, String carTypeUuid, boolean booking, long departTime,
                                          int typeTrip, AddressVO from, AddressVO to, int tip, String remark,
                                          String passengerName, String passengerMobile) {
        return api.createOrder(businessUuid, carTypeUuid, booking ? 1 : 0, departTime, typeTrip,
                from.getTitle(), from.getLat(), from.getLng(), from.getAdCode(),
                to.getTitle(), to.getLat(), to.getLng(), to.getAdCode(),
                tip, remark, passengerName, passengerMobile).compose(ApiResult.unwrap());
    }

    public Observable<String> cancelOrder(String orderUuid) {
        return api.cancelOrder(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<ArrayList<AirportEntity>> getAirports(String adcode) {
        return api.getAirports(adcode).compose(ApiResult.unwrap());
    }

    public Observable<CityEntity> getCity(String adcode) {
        return api.getCity(adcode).compose(ApiResult.unwrap());
    }

    public Observable<List<JSONObject>> getAirportCities() {
        return api.getAirportCities().compose(ApiResult.unwrap());
    }

    public Observable<BusOrderListEntity> getTicketOrders(int page) {
        return api.getTicketOrders(page).compose(ApiResult.unwrap());
    }

    public Observable<BusOrderDetailEntity> getTicketOrder(String orderUuid) {
        return api.getTicketOrder(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<ArrayList<ActivityCenterEntity>> getActivities(String adcode) {
        return api.getActivities(adcode).compose(ApiResult.unwrap());
    }
}
