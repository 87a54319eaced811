/*
 * Forwards the wallet screens' calls to WalletApi, plus one PassengerApi call for the passenger's
 * balance. Every method unwraps the API result. Coupons and bank cards are then converted to their
 * view objects, and lists are converted element by element. The only state kept is invoiceCount,
 * which rises for each invoice that submitInvoice emits and is read back through getInvoiceCount.
 */
package anda.travel.passenger.data.wallet;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.api.WalletApi;
import anda.travel.passenger.data.entity.BalanceDetailEntity;
import anda.travel.passenger.data.entity.HeaderChangeEntity;
import anda.travel.passenger.data.entity.InvoiceDetailEntity;
import anda.travel.passenger.data.entity.InvoiceEntity;
import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.data.entity.InvoiceListEntity;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.module.vo.CouponVO;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's wallet on the backend: balance, recharge, bank cards, coupons, family accounts
 * and invoices.
 */
@Singleton
public class WalletRepository {

    private final WalletApi api;
    /**
     * Used only by getPassenger; every other call goes through api.
     */
    private final PassengerApi passengerApi;
    /**
     * Only submitInvoice raises it, and it is held in memory alone, so a new instance starts again
     * from 0.
     */
    private int invoiceCount;  // invoices submitted since the app started

    @Inject
    public WalletRepository(WalletApi api, PassengerApi passengerApi) {
        this.api = api;
        this.passengerApi = passengerApi;
    }

    /** The passenger with the current balance and invoiceable amount. */
    public Observable<PassengerEntity> getPassenger() {
        // The balance comes from the user-info call rather than from a wallet endpoint.
        return passengerApi.getUserInfo().compose(ApiResult.unwrap());
    }

    public Observable<List<BalanceDetailEntity>> getBalanceDetail() {
        return api.getBalanceDetail().compose(ApiResult.unwrap());
    }

    public Observable<String> submitCert() {
        return api.submitCert().compose(ApiResult.unwrap());
    }

    public Observable<List<CouponVO>> getCoupons() {
        // The list is split into single coupons by Observable.from, each one is turned into a
        // CouponVO, and toList gathers them again. An empty list gives an empty list, and order is
        // kept because there is a single source list.
        return api.getCoupons().compose(ApiResult.unwrap())
                .flatMap(Observable::from).map(CouponVO::createFrom).toList();
    }

    public Observable<CouponVO> redeemCoupon(String code) {
        // The one redeemed coupon is converted the same way as the coupons in getCoupons.
        return api.redeemCoupon(code).compose(ApiResult.unwrap()).map(CouponVO::createFrom);
    }

    public Observable<List<RechargeEntity>> getRechargeList() {
        return api.getRechargeList().compose(ApiResult.unwrap());
    }

    public Observable<List<PayTypeEntity>> getRechargePayTypes() {
        return api.getRechargePayTypes().compose(ApiResult.unwrap());
    }

    public Observable<WechatEntity> rechargeByWechat(String money) {
        // money is passed as an unchanged String. WeChat answers a WechatEntity, while Alipay and
        // bank card answer a String.
        return api.rechargeByWechat(money).compose(ApiResult.unwrap());
    }

    public Observable<String> rechargeByAlipay(String money) {
        return api.rechargeByAlipay(money).compose(ApiResult.unwrap());
    }

    public Observable<String> rechargeByBankCard(String cardUuid, String money, String code) {
        return api.rechargeByBankCard(cardUuid, money, code).compose(ApiResult.unwrap());
    }

    public Observable<List<BankCardVO>> getBankCards() {
        // Uses the same split, convert and gather steps as getCoupons, producing BankCardVO items.
        return api.getBankCards().compose(ApiResult.unwrap())
                .flatMap(Observable::from).map(BankCardVO::createFrom).toList();
    }

    public Observable<BankCardVO> checkCard(String cardNo) {
        // The checked card number comes back converted to a BankCardVO.
        return api.checkCard(cardNo).compose(ApiResult.unwrap()).map(BankCardVO::createFrom);
    }

    /** Sends the bank's SMS code to mobile, or (mobile null) to the phone of the bound card. */
    public Observable<String> sendCardCode(String mobile, String cardUuid) {
        return api.sendCardCode(mobile, cardUuid).compose(ApiResult.unwrap());
    }

    public Observable<BankCardVO> bindCard(String cardNo, String name, String idCard, String mobile, String code) {
        // The newly bound card is returned as a BankCardVO, ready to show in the card list.
        return api.bindCard(cardNo, name, idCard, mobile, code).compose(ApiResult.unwrap()).map(BankCardVO::createFrom);
    }

    public Observable<String> unbindCard(String cardUuid) {
        return api.unbindCard(cardUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payOrderByCard(String orderUuid, String cardUuid, String code) {
        // The order is paid with a bound card, identified by its uuid, together with a code; the
        // answer is a String.
        return api.payOrderByCard(orderUuid, cardUuid, code).compose(ApiResult.unwrap());
    }

    public Observable<List<KinshipEntity>> getKinships() {
        return api.getKinships().compose(ApiResult.unwrap());
    }

    public Observable<KinshipEntity> addKinship(String mobile, String nickname) {
        return api.addKinship(mobile, nickname).compose(ApiResult.unwrap());
    }

    public Observable<List<InvoiceEntity>> getInvoiceOrders() {
        return api.getInvoiceOrders().compose(ApiResult.unwrap());
    }

    /** Emits null when the passenger has no header yet. */
    public Observable<InvoiceHeaderEntity> getInvoiceHeader() {
        return api.getInvoiceHeader().compose(ApiResult.unwrap());
    }

    public Observable<InvoiceEntity> submitInvoice(Map<String, Object> fields) {
        // doOnNext counts each invoice the backend emits. A failed submission, or one that is
        // never subscribed, leaves the count unchanged, while subscribing twice counts twice.
        return api.submitInvoice(fields).compose(ApiResult.unwrap()).doOnNext(invoice -> invoiceCount++);
    }

    /** How many invoices were submitted since the app started. */
    public int getInvoiceCount() {
        return invoiceCount;
    }

    public Observable<String> updateHeader(Map<String, Object> fields) {
        // Takes a map of fields like submitInvoice and sendEmail; its keys and values are passed
        // unchanged.
        return api.updateHeader(fields).compose(ApiResult.unwrap());
    }

    public Observable<List<HeaderChangeEntity>> getHeaderRecords(int page) {
        return api.getHeaderRecords(page).compose(ApiResult.unwrap());
    }

    public Observable<List<InvoiceListEntity>> getInvoiceHistory(int page) {
        return api.getInvoiceHistory(page).compose(ApiResult.unwrap());
    }

    public Observable<InvoiceDetailEntity> getInvoiceDetail(String invoiceUuid) {
        return api.getInvoiceDetail(invoiceUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> sendEmail(Map<String, Object> fields) {
        return api.sendEmail(fields).compose(ApiResult.unwrap());
    }
}
