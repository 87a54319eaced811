package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.util.account.CarConfig;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations on the app config and the passenger's account: profile, saved routes, place search.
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

    /** Changes the profile: any of nickName, sex (1 male, 2 female), avatar (url). */
    @FormUrlEncoded
    @POST("passenger/update")
    Observable<ApiResult<PassengerEntity>> updateInfo(@FieldMap Map<String, Object> fields);

    /** Uploads an avatar picture (the file's bytes in Base64); the answer is its url. */
    @FormUrlEncoded
    @POST("passenger/avatar")
    Observable<ApiResult<String>> uploadAvatar(@Field("image") String image);

    /** Adds a saved route (no uuid) or changes the passenger's route uuid; the fields are RouteBean's. */
    @FormUrlEncoded
    @POST("passenger/route/save")
    Observable<ApiResult<String>> saveRoute(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("passenger/route/delete")
    Observable<ApiResult<String>> deleteRoute(@Field("uuid") String uuid);

    /** Places whose name or address holds the keyword, in the city (any city when null). */
    @GET("address/search")
    Observable<ApiResult<List<AddressVO>>> searchAddress(@Query("keyword") String keyword, @Query("city") String city);
}
