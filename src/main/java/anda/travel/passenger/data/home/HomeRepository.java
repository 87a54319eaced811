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
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.vo.AddressVO;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * What the home screens share: the business lines of the city and the one chosen, the trip being
 * put together (origin, destination), and the Home operations of the backend.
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

    @Inject
    public HomeRepository(HomeApi api, DataManager dataManager) {
        this.api = api;
        this.dataManager = dataManager;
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
