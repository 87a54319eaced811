package anda.travel.passenger.data.alarm;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The signed-in passenger: profile, sign-out, one-button alarm, app upgrade checks and the
 * passengers the user books for.
 */
@Singleton
public class AlarmApi {

    private static final String KEY_PASSENGERS = "AlarmApi#passengers";

    private final PassengerApi api;
    private final PreferenceStore store;
    private PassengerEntity user;

    @Inject
    public AlarmApi(PassengerApi api, PreferenceStore store) {
        this.api = api;
        this.store = store;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(RetrofitRequestTool.getToken(store));
    }

    public PreferenceStore getPreferenceStore() {
        return store;
    }

    public Observable<PassengerEntity> getUserInfo() {
        return api.getUserInfo().compose(ApiResult.unwrap()).doOnNext(passenger -> user = passenger);
    }

    /** Changes the profile (nickName, sex, avatar); the changed profile is kept. */
    public Observable<PassengerEntity> updateInfo(Map<String, Object> fields) {
        return api.updateInfo(fields).compose(ApiResult.unwrap()).doOnNext(passenger -> user = passenger);
    }

    /** Uploads an avatar picture (bytes in Base64); emits its url. */
    public Observable<String> uploadAvatar(String base64) {
        return api.uploadAvatar(base64).compose(ApiResult.unwrap());
    }

    public Observable<String> logout() {
        return api.logout().compose(ApiResult.unwrap());
    }

    /** Forgets the saved token, uuid and phone. */
    public void clearLoginInfo() {
        RetrofitRequestTool.saveToken(store, null);
        RetrofitRequestTool.saveUuid(store, null);
        RetrofitRequestTool.savePhone(store, null);
    }

    /** Forgets the profile last loaded by {@link #getUserInfo()}. */
    public void clearUserCache() {
        user = null;
    }

    /** Reports an alarm at {@code address}, for the order when there is one (orderUuid may be null). */
    public Observable<String> reportAlarm(String orderUuid, String address) {
        return api.reportAlarm(orderUuid, address).compose(ApiResult.unwrap());
    }

    public Observable<UpgradeEntity> checkUpgrade(String versionCode) {
        return api.checkUpgrade(versionCode).compose(ApiResult.unwrap());
    }

    /** The passengers the user books for, most recent first (kept on this device). */
    public List<PassengerEntity> getPassengers() {
        String json = store.getString(KEY_PASSENGERS);
        return json == null ? new ArrayList<>() : JSON.parseArray(json, PassengerEntity.class);
    }

    public void insertPassenger(PassengerEntity passenger) {
        List<PassengerEntity> passengers = getPassengers();
        passengers.add(0, passenger);
        store.putString(KEY_PASSENGERS, JSON.toJSONString(passengers));
    }

    /** Removes the saved passengers with the same mobile. */
    public void deletePassenger(PassengerEntity passenger) {
        List<PassengerEntity> passengers = getPassengers();
        for (Iterator<PassengerEntity> it = passengers.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getMobile(), passenger.getMobile())) {
                it.remove();
            }
        }
        store.putString(KEY_PASSENGERS, JSON.toJSONString(passengers));
    }
}
