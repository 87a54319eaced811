package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.BalanceDetailEntity;
import anda.travel.passenger.data.entity.BankCardEntity;
import anda.travel.passenger.data.entity.CouponEntity;
import anda.travel.passenger.data.entity.HeaderChangeEntity;
import anda.travel.passenger.data.entity.InvoiceDetailEntity;
import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.data.entity.InvoiceListEntity;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.data.entity.WechatEntity;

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
 * Backend operations of the Wallet screens: balance, recharge, bank cards, certification, coupons,
 * family accounts and invoices.
 */
public interface WalletApi {

    @GET("wallet/balanceDetail")
    Observable<ApiResult<List<BalanceDetailEntity>>> getBalanceDetail();

    /** Real-name certification with the name the passenger's bank card gave. */
    @POST("wallet/cert")
    Observable<ApiResult<String>> submitCert();

    // ---- coupons

    /** The passenger's coupons that can still be used. */
    @GET("coupon/list")
    Observable<ApiResult<List<CouponEntity>>> getCoupons();

    @FormUrlEncoded
    @POST("coupon/redeem")
    Observable<ApiResult<CouponEntity>> redeemCoupon(@Field("code") String code);

    // ---- recharge

    @GET("recharge/list")
    Observable<ApiResult<List<RechargeEntity>>> getRechargeList();

    @GET("recharge/payTypes")
    Observable<ApiResult<List<PayTypeEntity>>> getRechargePayTypes();

    @FormUrlEncoded
    @POST("recharge/wechat")
    Observable<ApiResult<WechatEntity>> rechargeByWechat(@Field("money") String money);

    /** Answers the order string for the Alipay SDK. */
    @FormUrlEncoded
    @POST("recharge/alipay")
    Observable<ApiResult<String>> rechargeByAlipay(@Field("money") String money);

    @FormUrlEncoded
    @POST("recharge/bankcard")
    Observable<ApiResult<String>> rechargeByBankCard(@Field("cardUuid") String cardUuid, @Field("money") String money,
                                                     @Field("code") String code);

    // ---- bank cards

    @GET("bankcard/list")
    Observable<ApiResult<List<BankCardEntity>>> getBankCards();

    /** The bank and kind of a card number. */
    @FormUrlEncoded
    @POST("bankcard/check")
    Observable<ApiResult<BankCardEntity>> checkCard(@Field("cardNo") String cardNo);

    /** Sends a bank SMS code to mobile, or to the mobile of the bound card cardUuid. */
    @FormUrlEncoded
    @POST("bankcard/sendCode")
    Observable<ApiResult<String>> sendCardCode(@Field("mobile") String mobile, @Field("cardUuid") String cardUuid);

    @FormUrlEncoded
    @POST("bankcard/bind")
    Observable<ApiResult<BankCardEntity>> bindCard(@Field("cardNo") String cardNo, @Field("name") String name,
                                                   @Field("idCard") String idCard, @Field("mobile") String mobile,
                                                   @Field("code") String code);

    @FormUrlEncoded
    @POST("bankcard/unbind")
    Observable<ApiResult<String>> unbindCard(@Field("cardUuid") String cardUuid);

    /** Pays a finished trip with a bound card. */
    @FormUrlEncoded
    @POST("bankcard/payOrder")
    Observable<ApiResult<String>> payOrderByCard(@Field("orderUuid") String orderUuid, @Field("cardUuid") String cardUuid,
                                                 @Field("code") String code);

    // ---- family accounts

    @GET("kinship/list")
    Observable<ApiResult<List<KinshipEntity>>> getKinships();

    @FormUrlEncoded
    @POST("kinship/add")
    Observable<ApiResult<KinshipEntity>> addKinship(@Field("mobile") String mobile, @Field("nickname") String nickname);

    // ---- invoices

    /** The passenger's paid trips that have no invoice yet. */
    @GET("invoice/orders")
    Observable<ApiResult<List<InvoiceEntity>>> getInvoiceOrders();

    /** The passenger's invoice header, or no data when there is none yet. */
    @GET("invoice/header")
    Observable<ApiResult<InvoiceHeaderEntity>> getInvoiceHeader();

    @FormUrlEncoded
    @POST("invoice/submit")
    Observable<ApiResult<InvoiceEntity>> submitInvoice(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("invoice/updateHeader")
    Observable<ApiResult<String>> updateHeader(@FieldMap Map<String, Object> fields);

    @GET("invoice/headerRecords")
    Observable<ApiResult<List<HeaderChangeEntity>>> getHeaderRecords(@Query("nowPage") int page);

    @GET("invoice/history")
    Observable<ApiResult<List<InvoiceListEntity>>> getInvoiceHistory(@Query("nowPage") int page);

    @GET("invoice/detail")
    Observable<ApiResult<InvoiceDetailEntity>> getInvoiceDetail(@Query("invoiceUuid") String invoiceUuid);

    @FormUrlEncoded
    @POST("invoice/sendEmail")
    Observable<ApiResult<String>> sendEmail(@FieldMap Map<String, Object> fields);
}
