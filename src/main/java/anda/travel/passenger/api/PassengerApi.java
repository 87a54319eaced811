package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.passenger.util.account.CarConfig;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations on the app config and the passenger's account.
 */
public interface PassengerApi {

    @GET("config/app")
    Observable<ApiResult<CarConfig>> getConfig();

    /** Sends a sign-in code by SMS to the phone. */
    @FormUrlEncoded
    @POST("passenger/sendCode")
    Observable<ApiResult<String>> sendCode(@Field("mobile") String mobile);

    /** Signs in with the SMS code; the answer carries the passenger's token and uuid. */
    @FormUrlEncoded
    @POST("passenger/login")
    Observable<ApiResult<PassengerEntity>> login(@Field("mobile") String mobile, @Field("code") String code);

    @GET("passenger/info")
    Observable<ApiResult<PassengerEntity>> getUserInfo();

    @POST("passenger/logout")
    Observable<ApiResult<String>> logout();

    /** One-button alarm; orderUuid is left out when there is no trip. */
    @FormUrlEncoded
    @POST("passenger/alarm")
    Observable<ApiResult<String>> reportAlarm(@Field("orderUuid") String orderUuid, @Field("address") String address);

    @GET("app/upgrade")
    Observable<ApiResult<UpgradeEntity>> checkUpgrade(@Query("versionCode") String versionCode);
}
