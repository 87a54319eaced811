package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.DeliveryEvaluteBean;
import anda.travel.passenger.data.entity.DeliveryFareEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;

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
 * Backend operations of the Delivery screens (parcel orders).
 */
public interface DeliveryApi {

    /** Number of the passenger's unfinished parcel orders. */
    @GET("delivery/ongoing")
    Observable<ApiResult<Integer>> getOngoingCount();

    /** Estimated fare between the two addresses for a parcel size (cargoType 1 large, 2 small). */
    @FormUrlEncoded
    @POST("delivery/fare")
    Observable<ApiResult<DeliveryEvaluteBean>> estimateFare(@Field("originLat") double originLat,
                                                            @Field("originLng") double originLng,
                                                            @Field("destLat") double destLat,
                                                            @Field("destLng") double destLng,
                                                            @Field("cargoType") int cargoType);

    /** Places a parcel order; fields: sender, receiver, addresses, areas, time, goods, remark. */
    @FormUrlEncoded
    @POST("delivery/create")
    Observable<ApiResult<OrderVO>> createOrder(@FieldMap Map<String, String> fields);

    @GET("delivery/detail")
    Observable<ApiResult<OrderVO>> getOrderDetail(@Query("orderUuid") String orderUuid);

    /** Fare breakdown of an order, with the coupon deducted when one is given. */
    @GET("delivery/fareDetail")
    Observable<ApiResult<DeliveryFareEntity>> getFareDetail(@Query("orderUuid") String orderUuid,
                                                            @Query("couponUuid") String couponUuid);

    /** Puts a coupon of the passenger on the unpaid order (none when couponUuid is left out). */
    @FormUrlEncoded
    @POST("delivery/coupon")
    Observable<ApiResult<OrderVO>> selectCoupon(@Field("orderUuid") String orderUuid,
                                                @Field("couponUuid") String couponUuid);

    /** Pays the order from the passenger's balance. */
    @FormUrlEncoded
    @POST("delivery/pay/balance")
    Observable<ApiResult<String>> payByBalance(@Field("orderUuid") String orderUuid,
                                               @Field("couponUuid") String couponUuid);

    /** The order string for the Alipay SDK. */
    @FormUrlEncoded
    @POST("delivery/pay/alipay")
    Observable<ApiResult<String>> payByAlipay(@Field("orderUuid") String orderUuid,
                                              @Field("couponUuid") String couponUuid);

    /** The prepay data for the WeChat SDK. */
    @FormUrlEncoded
    @POST("delivery/pay/wechat")
    Observable<ApiResult<WechatEntity>> payByWechat(@Field("orderUuid") String orderUuid,
                                                    @Field("couponUuid") String couponUuid);

    /** What cancelling the order would cost now. */
    @GET("delivery/cancelInfo")
    Observable<ApiResult<CancelVO>> getCancelInfo(@Query("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("delivery/cancel")
    Observable<ApiResult<String>> cancelOrder(@Field("orderUuid") String orderUuid, @Field("reason") String reason);

    @GET("delivery/cancelReasons")
    Observable<ApiResult<List<TagVO>>> getCancelReasons();

    /** Places a cancelled order again. */
    @FormUrlEncoded
    @POST("delivery/recall")
    Observable<ApiResult<String>> recallOrder(@Field("orderUuid") String orderUuid);

    /** The receiver got the parcel. */
    @FormUrlEncoded
    @POST("delivery/confirmArrived")
    Observable<ApiResult<String>> confirmArrived(@Field("orderUuid") String orderUuid);

    /** Rating tags, each for one star count. */
    @GET("delivery/rateTags")
    Observable<ApiResult<List<TagVO>>> getRateTags();

    @FormUrlEncoded
    @POST("delivery/rate")
    Observable<ApiResult<String>> rateOrder(@Field("orderUuid") String orderUuid, @Field("score") int score,
                                            @Field("content") String content, @Field("tags") String tags);
}
