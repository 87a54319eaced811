/*
 * Forwards the order screens' calls to OrderApi: the home reminder, order detail, fare and coupon
 * choice, the payment routes, cancelling, rating and complaints. Every method runs its API call
 * through ApiResult.unwrap() and returns an Observable of the data. getCost and selectCoupon also
 * pass the fare through toCost, so both fare screens receive the same CostVO shape. No state is
 * kept beyond the injected API.
 */
package anda.travel.passenger.data.order;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.data.entity.CashPayEntity;
import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.data.entity.CostItemEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.module.vo.CostItemsVO;
import anda.travel.passenger.module.vo.CostVO;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's orders on the backend.
 */
@Singleton
public class OrderRepository {

    private final OrderApi api;

    @Inject
    public OrderRepository(OrderApi api) {
        this.api = api;
    }

    /** The unfinished order the home screen reminds of: status 1 waiting, 2 ongoing, 3 unpaid, 4 coming, 9 none. */
    public Observable<HomeOrderEntity> getHomeOrder() {
        return api.getHomeOrder().compose(ApiResult.unwrap());
    }

    public Observable<OrderEntity> getOrderDetail(String orderUuid) {
        return api.getOrderDetail(orderUuid).compose(ApiResult.unwrap());
    }

    /** couponUuid null: the order's own coupon; empty: none. */
    public Observable<CostVO> getCost(String orderUuid, String couponUuid) {
        // Shares toCost with selectCoupon, so a plain fare and a fare after choosing a coupon
        // reach the screen in the same form.
        return api.getCost(orderUuid, couponUuid).compose(ApiResult.unwrap()).map(OrderRepository::toCost);
    }

    /** Puts the coupon on the unpaid order (empty: none) and answers the new fare. */
    public Observable<CostVO> selectCoupon(String orderUuid, String couponUuid) {
        // The backend's answer is already the recomputed fare, so it is mapped directly instead of
        // being fetched again with getCost.
        return api.selectCoupon(orderUuid, couponUuid).compose(ApiResult.unwrap()).map(OrderRepository::toCost);
    }

    public Observable<List<PayTypeEntity>> getPayTypes(String orderUuid) {
        return api.getPayTypes(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payByBalance(String orderUuid, String couponUuid) {
        return api.payByBalance(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payByAlipay(String orderUuid, String couponUuid) {
        return api.payByAlipay(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<WechatEntity> payByWechat(String orderUuid, String couponUuid) {
        return api.payByWechat(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payByKinship(String orderUuid, String couponUuid, String relationUuid) {
        // relationUuid names the family account that pays; no other pay method here takes one.
        return api.payByKinship(orderUuid, couponUuid, relationUuid).compose(ApiResult.unwrap());
    }

    public Observable<CashPayEntity> payByCash(String orderUuid) {
        // Cash takes only the order; no coupon is passed.
        return api.payByCash(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<CancelVO> getCancelInfo(String orderUuid) {
        return api.getCancelInfo(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> cancelOrder(String orderUuid, String reason) {
        // The reason is sent together with the cancel request itself.
        return api.cancelOrder(orderUuid, reason).compose(ApiResult.unwrap());
    }

    public Observable<List<TagVO>> getCancelReasons() {
        return api.getCancelReasons().compose(ApiResult.unwrap());
    }

    public Observable<List<TagVO>> getRateTags() {
        return api.getRateTags().compose(ApiResult.unwrap());
    }

    public Observable<String> rateOrder(String orderUuid, int score, String content, String tags) {
        return api.rateOrder(orderUuid, score, content, tags).compose(ApiResult.unwrap());
    }

    /** The complaint about the order, null when there is none. */
    public Observable<CommentEntity> getComplaint(String orderUuid) {
        return api.getComplaint(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<List<TagVO>> getComplaintTags() {
        return api.getComplaintTags().compose(ApiResult.unwrap());
    }

    public Observable<CommentEntity> submitComplaint(String orderUuid, String contents, String remark) {
        return api.submitComplaint(orderUuid, contents, remark).compose(ApiResult.unwrap());
    }

    /** The fare as shown: its lines, the total and the coupon's deduction (0 without one). */
    private static CostVO toCost(FareEntity fare) {
        CostVO cost = new CostVO();
        cost.setTotalFare(fare.getTotalFare());
        // A missing deduction becomes 0; for example, a fare with total 30 and no couponMoney
        // gives couponMoney 0 rather than null.
        cost.setCouponMoney(fare.getCouponMoney() == null ? 0 : fare.getCouponMoney());
        // A null item list is skipped instead of being iterated, so no exception is thrown and no
        // items are added.
        if (fare.getCostItemBean() != null) {
            for (CostItemEntity item : fare.getCostItemBean()) {
                // Each line is converted by CostItemsVO.createFrom and appended in the fare's
                // order.
                cost.getCostItems().add(CostItemsVO.createFrom(item));
            }
        }
        return cost;
    }
}
