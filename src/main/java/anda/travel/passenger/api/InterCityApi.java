package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.AdvertEntity;
import anda.travel.passenger.data.entity.BaseEvaluateEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.EvaluateEntity;
import anda.travel.passenger.data.entity.FareEntity;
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
import anda.travel.passenger.module.vo.CancelVO;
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
 * Backend operations of the InterCity screens: operating areas and lines, booking, and the
 * intercity order's payment, cancel, evaluation and complaint. The order itself is read with
 * {@link OrderApi#getOrderDetail}.
 */
public interface InterCityApi {

    /** The riding notice shown on the intercity home. */
    @GET("intercity/notice")
    Observable<ApiResult<InterCityContentEntity>> getNotice();

    @GET("intercity/safeTips")
    Observable<ApiResult<List<SafeTipEntity>>> getSafeTips();

    @GET("intercity/adverts")
    Observable<ApiResult<List<AdvertEntity>>> getAdverts();

    /** The passenger's own routes and the routes of the passenger's past orders. */
    @GET("intercity/routes")
    Observable<ApiResult<IndexRouteEntity>> getRoutes();

    /** The passenger's intercity orders that are not finished yet. */
    @GET("intercity/orders")
    Observable<ApiResult<List<OrderEntity>>> getOngoingOrders();

    /** The operating area (of the service type; 0 = any) that holds the point; fails when there is none. */
    @GET("intercity/area/locate")
    Observable<ApiResult<InterCityAreaEntity>> locateArea(@Query("lat") double lat, @Query("lng") double lng,
                                                          @Query("serviceType") int serviceType);

    /**
     * Cities with their areas: origin areas (areaUuid null), or the areas reachable from the area
     * areaUuid; cityAdcode keeps one city's areas only (null = all).
     */
    @GET("intercity/cities")
    Observable<ApiResult<List<InterCityEntity>>> getCities(@Query("addressType") String addressType,
                                                           @Query("areaUuid") String areaUuid,
                                                           @Query("cityAdcode") String cityAdcode,
                                                           @Query("serviceType") int serviceType);

    /** Opened special lines, nearest first, 10 a page (page from 1). */
    @GET("intercity/lines")
    Observable<ApiResult<List<SpecialLineEntity>>> getLines(@Query("lat") double lat, @Query("lng") double lng,
                                                            @Query("page") int page);

    /** Places whose name holds the keyword, in the city. */
    @GET("intercity/address/search")
    Observable<ApiResult<List<AddressEntity>>> searchAddress(@Query("keyword") String keyword, @Query("city") String city);

    /** Addresses the passenger set off from (type "origin") or went to ("dest") in the city. */
    @GET("intercity/address/history")
    Observable<ApiResult<List<AddressEntity>>> getAddressHistory(@Query("type") String type, @Query("city") String city);

    /** What lies at the point: its area or city, as an address. */
    @GET("intercity/address/regeo")
    Observable<ApiResult<AddressEntity>> regeo(@Query("lat") double lat, @Query("lng") double lng);

    /** The line's lowest prices: one seat and a charter. */
    @GET("intercity/priceRange")
    Observable<ApiResult<BaseEvaluateEntity>> getPriceRange(@Query("originAreaUuid") String originAreaUuid,
                                                            @Query("destAreaUuid") String destAreaUuid);

    @GET("intercity/carTypes")
    Observable<ApiResult<List<CarTypeEntity>>> getCarTypes(@Query("originAreaUuid") String originAreaUuid,
                                                           @Query("destAreaUuid") String destAreaUuid);

    /** Seats left for pooling on the line at the departure time. */
    @GET("intercity/seats")
    Observable<ApiResult<Integer>> getSeats(@Query("originAreaUuid") String originAreaUuid,
                                            @Query("destAreaUuid") String destAreaUuid,
                                            @Query("departTime") long departTime);

    /** Prices for the passenger count: the pooling price, and one charter price per car type. */
    @GET("intercity/evaluate")
    Observable<ApiResult<List<EvaluateEntity>>> evaluate(@Query("originAreaUuid") String originAreaUuid,
                                                         @Query("destAreaUuid") String destAreaUuid,
                                                         @Query("passengerCount") int passengerCount);

    /** Tags of a kind: "remark", "cancel", "complaint" or "evaluate". */
    @GET("intercity/tags")
    Observable<ApiResult<List<TagVO>>> getTags(@Query("kind") String kind);

    /** Departure slots of the day that holds {@code day}, on the line (type 2: delivery). */
    @GET("intercity/times")
    Observable<ApiResult<List<InterCitySelectTimeEntity>>> getTimes(@Query("day") long day,
                                                                    @Query("originUuid") String originUuid,
                                                                    @Query("destUuid") String destUuid,
                                                                    @Query("type") int type);

    /** Books an order; answers its uuid. */
    @FormUrlEncoded
    @POST("intercity/order/create")
    Observable<ApiResult<String>> createOrder(@FieldMap Map<String, String> fields);

    /** The fee that cancelling the order now would cost. */
    @GET("intercity/order/cancelInfo")
    Observable<ApiResult<CancelVO>> getCancelInfo(@Query("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("intercity/order/cancel")
    Observable<ApiResult<String>> cancelOrder(@Field("orderUuid") String orderUuid);

    /** Records why the passenger cancelled. */
    @FormUrlEncoded
    @POST("intercity/order/cancelReason")
    Observable<ApiResult<String>> saveCancelReason(@Field("orderUuid") String orderUuid, @Field("reason") String reason);

    /** Books the cancelled order again; answers the new order's uuid. */
    @FormUrlEncoded
    @POST("intercity/order/recall")
    Observable<ApiResult<String>> recallOrder(@Field("orderUuid") String orderUuid);

    /** The order's fare items, with the coupon applied (couponUuid may be null). */
    @GET("intercity/order/cost")
    Observable<ApiResult<FareEntity>> getCost(@Query("orderUuid") String orderUuid, @Query("couponUuid") String couponUuid);

    /** The passenger's coupon, if it can pay part of the order. */
    @GET("intercity/order/coupon")
    Observable<ApiResult<CouponEntity>> getCoupon(@Query("orderUuid") String orderUuid, @Query("couponUuid") String couponUuid);

    @GET("intercity/payTypes")
    Observable<ApiResult<List<PayTypeEntity>>> getPayTypes();

    /** Pays (freezes) the fare from the balance. */
    @FormUrlEncoded
    @POST("intercity/order/payByBalance")
    Observable<ApiResult<String>> payByBalance(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** The order string for the Alipay SDK. */
    @FormUrlEncoded
    @POST("intercity/order/payByAli")
    Observable<ApiResult<String>> payByAli(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    @FormUrlEncoded
    @POST("intercity/order/payByWechat")
    Observable<ApiResult<WechatEntity>> payByWechat(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** The passenger has got off: the frozen fare pays the order. */
    @FormUrlEncoded
    @POST("intercity/order/confirmArrived")
    Observable<ApiResult<String>> confirmArrived(@Field("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("intercity/order/evaluate")
    Observable<ApiResult<String>> evaluateOrder(@Field("orderUuid") String orderUuid, @Field("score") int score,
                                                @Field("tags") String tags, @Field("content") String content);

    /** The passenger's complaint about the order; null data when there is none. */
    @GET("intercity/complaint")
    Observable<ApiResult<CommentEntity>> getComplaint(@Query("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("intercity/complaint/commit")
    Observable<ApiResult<CommentEntity>> commitComplaint(@Field("orderUuid") String orderUuid,
                                                         @Field("contents") String contents,
                                                         @Field("remark") String remark);
}
