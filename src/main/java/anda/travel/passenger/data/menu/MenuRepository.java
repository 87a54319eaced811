/*
 * Forwards the menu screens' backend calls to MenuApi and returns each result, after
 * ApiResult.unwrap(), as an Observable of its data. It keeps no state beyond the injected API, so
 * each method is a single pass-through. Only saveCommonAddress reshapes its arguments, splitting
 * an AddressVO into separate fields.
 */
package anda.travel.passenger.data.menu;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.MenuApi;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;
import anda.travel.passenger.data.entity.FeedbackEntity;
import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.RouteVO;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The Menu operations of the backend: messages, feedback, trips, emergency contacts and trip
 * sharing, home and company addresses, recommended users.
 */
@Singleton
public class MenuRepository {

    /**
     * Set once by injection and used by every method.
     */
    private final MenuApi api;

    @Inject
    public MenuRepository(MenuApi api) {
        this.api = api;
    }

    /**
     * page is passed to the API unchanged, as in the other paged lists here.
     */
    public Observable<List<ActivityCenterEntity>> getMessages(int page) {
        return api.getMessages(page).compose(ApiResult.unwrap());
    }

    public Observable<String> submitFeedback(String content) {
        return api.submitFeedback(content).compose(ApiResult.unwrap());
    }

    public Observable<List<FeedbackEntity>> getFeedbacks(int page) {
        return api.getFeedbacks(page).compose(ApiResult.unwrap());
    }

    public Observable<RouteVO> getTrips(int page) {
        return api.getTrips(page).compose(ApiResult.unwrap());
    }

    public Observable<List<EmergencyContractsEntity>> getContacts() {
        return api.getContacts().compose(ApiResult.unwrap());
    }

    /** Adds a contact when uuid is null, else changes it; a null selectStatus keeps it (shared when new). */
    public Observable<String> saveContact(String name, String mobile, Integer selectStatus, String uuid) {
        // The Integer type lets a caller leave selectStatus out; a null value is passed to the API
        // as it is.
        return api.saveContact(name, mobile, selectStatus, uuid).compose(ApiResult.unwrap());
    }

    public Observable<String> deleteContact(String uuid) {
        return api.deleteContact(uuid).compose(ApiResult.unwrap());
    }

    public Observable<AutoShareEntity> getShareSetting() {
        return api.getShareSetting().compose(ApiResult.unwrap());
    }

    /**
     * isShare is an int flag, and start and end are longs, all passed straight through;
     * updatePeriod sends only the period.
     */
    public Observable<AutoShareEntity> updateShareSetting(int isShare, long start, long end) {
        return api.updateShareSetting(isShare, start, end).compose(ApiResult.unwrap());
    }

    public Observable<AutoShareEntity> updatePeriod(long start, long end) {
        return api.updatePeriod(start, end).compose(ApiResult.unwrap());
    }

    public Observable<MyOfflineEntity> getOffline(int page) {
        return api.getOffline(page).compose(ApiResult.unwrap());
    }

    public Observable<MyOfflineEntity> getChildOffline(String mobile, int level, int page) {
        return api.getChildOffline(mobile, level, page).compose(ApiResult.unwrap());
    }

    /**
     * Returned as an ArrayList rather than a List, matching the API's declared type.
     */
    public Observable<ArrayList<AddressVO>> getCommonAddresses() {
        return api.getCommonAddresses().compose(ApiResult.unwrap());
    }

    /** Sets the home (AddressType.HOME) or company (COMPANY) address to the one picked. */
    public Observable<String> saveCommonAddress(AddressType type, AddressVO address) {
        // type is sent as its enum constant name, so AddressType.HOME goes as "HOME". The address
        // is split into title, address, city, adcode and coordinates. Both arguments are
        // dereferenced here, so neither may be null.
        return api.saveCommonAddress(type.name(), address.getTitle(), address.getAddress(), address.getCity(),
                address.getAdCode(), address.getLat(), address.getLng()).compose(ApiResult.unwrap());
    }
}
