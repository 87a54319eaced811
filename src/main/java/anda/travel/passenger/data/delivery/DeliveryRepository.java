/*
 * Wraps each parcel-order call of DeliveryApi with ApiResult.unwrap, so callers receive the
 * response payload rather than the envelope. getOrderDetail also pushes each loaded order into a
 * BehaviorSubject. Subscribers of shownOrder() get the latest order at once and every later one,
 * but nothing until a detail has been loaded, since the subject starts empty. Sender and receiver
 * history lives in a local LitePal table, ordered by the time an entry was last saved.
 */
package anda.travel.passenger.data.delivery;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.DeliveryApi;
import anda.travel.passenger.data.entity.DeliveryEvaluteBean;
import anda.travel.passenger.data.entity.DeliveryFareEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.data.entity.WechatEntity;
import anda.travel.passenger.module.vo.CancelVO;
import anda.travel.passenger.module.vo.OrderVO;
import anda.travel.passenger.module.vo.TagVO;

import org.litepal.LitePal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Parcel orders on the backend, the sender/receiver history kept on the phone (LitePal), and the
 * order the detail screen shows (followed by its map).
 */
@Singleton
public class DeliveryRepository {

    private final DeliveryApi api;
    /**
     * Holds the most recent order from getOrderDetail; exposed only through shownOrder() so
     * outside code cannot push values into it.
     */
    private final BehaviorSubject<OrderVO> shownOrder = BehaviorSubject.create();

    @Inject
    public DeliveryRepository(DeliveryApi api) {
        this.api = api;
    }

    public Observable<Integer> getOngoingCount() {
        return api.getOngoingCount().compose(ApiResult.unwrap());
    }

    /**
     * Both entries must carry an address entity; only the two points and the cargo type reach the
     * backend.
     */
    public Observable<DeliveryEvaluteBean> estimateFare(PostInfoEntity post, PostInfoEntity receive, int cargoType) {
        return api.estimateFare(post.getAddressEntity().getLat(), post.getAddressEntity().getLng(),
                receive.getAddressEntity().getLat(), receive.getAddressEntity().getLng(), cargoType)
                .compose(ApiResult.unwrap());
    }

    /**
     * Builds a form map from both parties and the trip; fields whose value is null are left out
     * rather than sent empty.
     */
    public Observable<OrderVO> createOrder(PostInfoEntity post, PostInfoEntity receive, long departTime,
                                           String cargoName, int cargoType, String remark) {
        Map<String, String> fields = new HashMap<>();
        put(fields, "sendName", post.getUserName());
        put(fields, "sendMobile", post.getMobile());
        // The prefix picks the side: "origin" yields originAreaUuid, originCity, originAddress,
        // originAddressDetail, originLat and originLng.
        putAddress(fields, "origin", post);
        put(fields, "consigneeName", receive.getUserName());
        put(fields, "consigneeMobile", receive.getMobile());
        putAddress(fields, "dest", receive);
        put(fields, "departTime", String.valueOf(departTime));
        put(fields, "cargoName", cargoName);
        put(fields, "cargoType", String.valueOf(cargoType));
        put(fields, "remark", remark);
        return api.createOrder(fields).compose(ApiResult.unwrap());
    }

    /**
     * Adds the six address fields of one party under keys prefixed with side; the address title
     * goes under Address and the detailed address under AddressDetail.
     */
    private static void putAddress(Map<String, String> fields, String side, PostInfoEntity info) {
        put(fields, side + "AreaUuid", info.getAreaUuid());
        put(fields, side + "City", info.getAddressEntity().getCity());
        put(fields, side + "Address", info.getAddressEntity().getAddressTitle());
        put(fields, side + "AddressDetail", info.getAddressEntity().getAddress());
        // Coordinates are sent as Java double text, e.g. 30.25 becomes "30.25"; being primitives
        // they are never null, so these keys are always present.
        put(fields, side + "Lat", String.valueOf(info.getAddressEntity().getLat()));
        put(fields, side + "Lng", String.valueOf(info.getAddressEntity().getLng()));
    }

    /** Form fields are left out when they have no value. */
    private static void put(Map<String, String> fields, String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    /** Loads the order and makes it the shown one. */
    public Observable<OrderVO> getOrderDetail(String orderUuid) {
        // doOnNext only runs when the returned Observable is subscribed, so the shown order
        // changes only for loads that are actually executed and emit an order.
        return api.getOrderDetail(orderUuid).compose(ApiResult.unwrap()).doOnNext(shownOrder::onNext);
    }

    /** The order last loaded by {@link #getOrderDetail}, and every one after it. */
    public Observable<OrderVO> shownOrder() {
        return shownOrder.asObservable();
    }

    public Observable<DeliveryFareEntity> getFareDetail(String orderUuid, String couponUuid) {
        return api.getFareDetail(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<OrderVO> selectCoupon(String orderUuid, String couponUuid) {
        return api.selectCoupon(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    /**
     * The three pay calls take the same order and coupon ids; balance and Alipay emit a string,
     * while WeChat emits prepay data of the type WechatPayHelper.pay accepts.
     */
    public Observable<String> payByBalance(String orderUuid, String couponUuid) {
        return api.payByBalance(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> payByAlipay(String orderUuid, String couponUuid) {
        return api.payByAlipay(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<WechatEntity> payByWechat(String orderUuid, String couponUuid) {
        return api.payByWechat(orderUuid, couponUuid).compose(ApiResult.unwrap());
    }

    public Observable<CancelVO> getCancelInfo(String orderUuid) {
        return api.getCancelInfo(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> cancelOrder(String orderUuid, String reason) {
        return api.cancelOrder(orderUuid, reason).compose(ApiResult.unwrap());
    }

    public Observable<List<TagVO>> getCancelReasons() {
        return api.getCancelReasons().compose(ApiResult.unwrap());
    }

    public Observable<String> recallOrder(String orderUuid) {
        return api.recallOrder(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<String> confirmArrived(String orderUuid) {
        return api.confirmArrived(orderUuid).compose(ApiResult.unwrap());
    }

    public Observable<List<TagVO>> getRateTags() {
        return api.getRateTags().compose(ApiResult.unwrap());
    }

    public Observable<String> rateOrder(String orderUuid, int score, String content, String tags) {
        return api.rateOrder(orderUuid, score, content, tags).compose(ApiResult.unwrap());
    }

    /** The stored senders (type 1) or receivers (type 2), the last used first. */
    public List<PostInfoEntity> getPostInfos(int type) {
        // Matches the type column as text and sorts by updateTime descending, so the entry saved
        // most recently comes first.
        return LitePal.where("type = ?", String.valueOf(type)).order("updateTime desc").find(PostInfoEntity.class);
    }

    /** Stores the entry as the last used one, replacing an earlier entry of the same person. */
    public void savePostInfo(PostInfoEntity entity) {
        // Deletes every stored row with the same type, userName and mobile first, so saving the
        // same receiver again leaves one row instead of two.
        LitePal.deleteAll(PostInfoEntity.class, "type = ? and userName = ? and mobile = ?",
                String.valueOf(entity.getType()), entity.getUserName(), entity.getMobile());
        // Stamped with the current time so that getPostInfos lists this entry first.
        entity.setUpdateTime(System.currentTimeMillis());
        entity.save();
    }

    public void deletePostInfo(PostInfoEntity entity) {
        // Removes the row LitePal holds for this entity.
        entity.delete();
    }
}
