/*
 * Retrofit interface whose methods each return an rx Observable of the ApiResult envelope;
 * ApiResult.unwrap turns it into the data or a RequestError, as MapHelper does for CityApi.
 * Instances come from RetrofitRequestTool.create, whose client adds the appid, key and token
 * headers, so no method here takes them and the signed-in passenger is known from the token alone.
 * GET methods send their arguments as query parameters, POST ones as form fields. Nothing here
 * caches answers, and a Retrofit Observable makes its request only when subscribed, once per
 * subscription.
 */
package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.passenger.data.entity.BusOrderListEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.entity.TagEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations of the Home screens: ads, nearby cars, hailing a special/rent/airport car,
 * airports, bus tickets and the activity centre.
 */
public interface HomeApi {

    /**
     * Ads for the city adcode; each subscription asks the backend again, unlike MapHelper's cached
     * business lists.
     */
    @GET("home/ads")
    Observable<ApiResult<ArrayList<HomeAdEntity>>> getAds(@Query("adcode") String adcode);

    /** {"message": unread notices, "coupon": new coupons} of the signed-in passenger. */
    @GET("home/unread")
    Observable<ApiResult<JSONObject>> getUnread();

    /** {"eta": minutes of the nearest free car or -1, "cars": [{"carId","lat","lng"}]} around a point. */
    @GET("home/nearbyCars")
    Observable<ApiResult<JSONObject>> getNearbyCars(@Query("lat") double lat, @Query("lng") double lng,
                                                    @Query("businessUuid") String businessUuid);

    /**
     * Car types of the business line businessUuid; there is no adcode parameter, so the list
     * depends on the line alone.
     */
    @GET("home/carTypes")
    Observable<ApiResult<List<CarTypeEntity>>> getCarTypes(@Query("businessUuid") String businessUuid);

    /**
     * Preset remark tags; with no arguments the request is the same for every city and line.
     */
    @GET("home/remarkTags")
    Observable<ApiResult<ArrayList<TagEntity>>> getRemarkTags();

    /**
     * Fare estimate sent as form fields. When departTime is computed on the device,
     * RetrofitRequestTool.getServerTime gives the server's clock: device time 1000 with an offset
     * of 200 from the last Date header gives 1200.
     */
    @FormUrlEncoded
    @POST("special/estimate")
    Observable<ApiResult<FareEntity>> estimate(@Field("businessUuid") String businessUuid,
                                               @Field("carTypeUuid") String carTypeUuid,
                                               @Field("originLat") double originLat, @Field("originLng") double originLng,
                                               @Field("destLat") double destLat, @Field("destLng") double destLng,
                                               @Field("typeTime") int typeTime, @Field("departTime") long departTime);

    /** Places an order; the answer is the order uuid. */
    @FormUrlEncoded
    @POST("special/create")
    Observable<ApiResult<String>> createOrder(@Field("businessUuid") String businessUuid,
                                              @Field("carTypeUuid") String carTypeUuid,
                                              @Field("typeTime") int typeTime, @Field("departTime") long departTime,
                                              @Field("typeTrip") int typeTrip,
                                              @Field("originAddress") String originAddress,
                                              @Field("originLat") double originLat, @Field("originLng") double originLng,
                                              @Field("originAdcode") String originAdcode,
                                              @Field("destAddress") String destAddress,
                                              @Field("destLat") double destLat, @Field("destLng") double destLng,
                                              @Field("destAdcode") String destAdcode,
                                              @Field("tip") int tip, @Field("remark") String remark,
                                              @Field("passengerName") String passengerName,
                                              @Field("passengerMobile") String passengerMobile);

    /** Cancels an order no driver has taken yet. */
    @FormUrlEncoded
    @POST("special/cancel")
    Observable<ApiResult<String>> cancelOrder(@Field("orderUuid") String orderUuid);

    /**
     * Airports of the city adcode; getAirportCities instead returns every open city with its
     * airports in one call.
     */
    @GET("airport/list")
    Observable<ApiResult<ArrayList<AirportEntity>>> getAirports(@Query("adcode") String adcode);

    /**
     * The single city for an adcode, as one object rather than a list.
     */
    @GET("airport/city")
    Observable<ApiResult<CityEntity>> getCity(@Query("adcode") String adcode);

    /** The open cities, each with its airports: [{"city": CityEntity, "airports": [AirportEntity]}]. */
    @GET("airport/cities")
    Observable<ApiResult<List<JSONObject>>> getAirportCities();

    /**
     * One page of the passenger's bus ticket orders; callers walk the pages by changing page.
     */
    @GET("bus/tickets")
    Observable<ApiResult<BusOrderListEntity>> getTicketOrders(@Query("page") int page);

    /**
     * One ticket order by its uuid, such as an orderUuid taken from a getTicketOrders page.
     */
    @GET("bus/ticket")
    Observable<ApiResult<BusOrderDetailEntity>> getTicketOrder(@Query("orderUuid") String orderUuid);

    /**
     * Activity centre entries for the city adcode, fetched anew on each subscription.
     */
    @GET("activity/list")
    Observable<ApiResult<ArrayList<ActivityCenterEntity>>> getActivities(@Query("adcode") String adcode);
}
