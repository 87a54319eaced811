package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations on the passenger's orders.
 */
public interface OrderApi {

    /** The passenger's unfinished order (status 9 when there is none). */
    @GET("order/home")
    Observable<ApiResult<HomeOrderEntity>> getHomeOrder();

    @GET("order/detail")
    Observable<ApiResult<OrderEntity>> getOrderDetail(@Query("orderUuid") String orderUuid);

    /** Fare breakdown of an order; couponUuid left out: the order's own coupon, empty: none. */
    @GET("order/cost")
    Observable<ApiResult<FareEntity>> getCost(@Query("orderUuid") String orderUuid, @Query("couponUuid") String couponUuid);

    /** Puts a coupon of the passenger on the unpaid order (empty: none) and answers the new fare. */
    @FormUrlEncoded
    @POST("order/coupon")
    Observable<ApiResult<FareEntity>> selectCoupon(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** The ways to pay the order; the bank-card and family-account ones carry their cards / payers in data. */
    @GET("order/payTypes")
    Observable<ApiResult<List<PayTypeEntity>>> getPayTypes(@Query("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("order/pay/balance")
    Observable<ApiResult<String>> payByBalance(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** The order string for the Alipay SDK. */
    @FormUrlEncoded
    @POST("order/pay/alipay")
    Observable<ApiResult<String>> payByAlipay(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** The prepay data for the WeChat SDK. */
    @FormUrlEncoded
    @POST("order/pay/wechat")
    Observable<ApiResult<WechatEntity>> payByWechat(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid);

    /** Pays from the balance of the relative (family account) relationUuid who pays the passenger's trips. */
    @FormUrlEncoded
    @POST("order/pay/kinship")
    Observable<ApiResult<String>> payByKinship(@Field("orderUuid") String orderUuid, @Field("couponUuid") String couponUuid,
                                               @Field("relationUuid") String relationUuid);

    /** The passenger pays the driver in cash: answers what to tell the passenger. */
    @FormUrlEncoded
    @POST("order/pay/cash")
    Observable<ApiResult<CashPayEntity>> payByCash(@Field("orderUuid") String orderUuid);

    /** What cancelling the order would cost now. */
    @GET("order/cancelInfo")
    Observable<ApiResult<CancelVO>> getCancelInfo(@Query("orderUuid") String orderUuid);

    @FormUrlEncoded
    @POST("order/cancel")
    Observable<ApiResult<String>> cancelOrder(@Field("orderUuid") String orderUuid, @Field("reason") String reason);

    @GET("order/cancelReasons")
    Observable<ApiResult<List<TagVO>>> getCancelReasons();

    /** Rating tags, each for one star count. */
    @GET("order/rateTags")
    Observable<ApiResult<List<TagVO>>> getRateTags();

    @FormUrlEncoded
    @POST("order/rate")
    Observable<ApiResult<String>> rateOrder(@Field("orderUuid") String orderUuid, @Field("score") int score,
                                            @Field("content") String content, @Field("tags") String tags);

    /** The complaint about the order, no data when there is none. */
    @GET("order/complaint")
    Observable<ApiResult<CommentEntity>> getComplaint(@Query("orderUuid") String orderUuid);

    @GET("order/complaintTags")
    Observable<ApiResult<List<TagVO>>> getComplaintTags();

    /** contents: the picked reasons (comma separated), remark: the passenger's own words. */
    @FormUrlEncoded
    @POST("order/complaint/submit")
    Observable<ApiResult<CommentEntity>> submitComplaint(@Field("orderUuid") String orderUuid, @Field("contents") String contents,
                                                         @Field("remark") String remark);
}
