package anda.travel.passenger.data.account;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's account: SMS sign-in, the saved token, and the account's last known position.
 */
@Singleton
public class AccountRepository {

    private final PassengerApi api;
    private final PreferenceStore store;
    private PassengerEntity account;
    private LatLng latLng;

    @Inject
    public AccountRepository(PassengerApi api, PreferenceStore store) {
        this.api = api;
        this.store = store;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(RetrofitRequestTool.getToken(store));
    }

    /** Asks the backend to send a sign-in code to the phone. */
    public Observable<String> sendCode(String mobile) {
        return api.sendCode(mobile).compose(ApiResult.unwrap());
    }

    /** Signs in with the code; on success the token, uuid and phone are saved. */
    public Observable<PassengerEntity> login(String mobile, String code) {
        return api.login(mobile, code)
                .compose(ApiResult.unwrap())
                .doOnNext(passenger -> {
                    account = passenger;
                    RetrofitRequestTool.saveToken(store, passenger.getToken());
                    RetrofitRequestTool.saveUuid(store, passenger.getUuid());
                    RetrofitRequestTool.savePhone(store, mobile);
                });
    }

    public PassengerEntity getAccount() {
        return account;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** Forgets the signed-in account kept in memory. */
    public void clearAccount() {
        account = null;
        latLng = null;
    }
}
