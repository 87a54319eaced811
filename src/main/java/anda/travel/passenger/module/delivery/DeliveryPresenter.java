/*
 * Holds the parcel order form's state and drives the view from it. The sub-screens report their
 * picks as CommonEvents on the default EventBus. init therefore registers for those events and
 * replays every field to the view, and onDestroy unregisters and drops pending requests. A change
 * of either address or of the goods triggers a new fare estimate. Confirm is enabled only when
 * every required field and a fare are present and the protocol box is ticked, and confirmOrder
 * sends all of it to DeliveryRepository.
 */
package anda.travel.passenger.module.delivery;

import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.data.entity.DeliveryEvaluteBean;
import anda.travel.passenger.data.entity.GoodsEntity;
import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.event.CommonEvent;
import anda.travel.passenger.module.delivery.address.PostInfoPresenter;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * The parcel order form: keeps what the sub-screens picked (they report through CommonEvent),
 * estimates the fare and places the order.
 */
public class DeliveryPresenter {

    private final DeliveryContract.View view;
    private final DeliveryRepository repository;
    /**
     * Holds every pending request so that onDestroy can drop them together.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private PostInfoEntity postInfo;
    private PostInfoEntity receiveInfo;
    private InterCitySelectTimeEntity time;
    private GoodsEntity goods;
    private GoodsEntity goodsSpec;
    private String remark;
    /**
     * Latest estimate. It is null before any estimate and after a failed one, and that keeps the
     * order incomplete.
     */
    private DeliveryEvaluteBean fareDetail;

    @Inject
    public DeliveryPresenter(DeliveryContract.View view, DeliveryRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void init() {
        // Guarded because init may run again on the same presenter, and EventBus throws when a
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Replays the kept state so that a recreated form shows what was picked before.
        view.showPostInfo(postInfo);
        view.showReceiveInfo(receiveInfo);
        view.showTime(time);
        view.showGoods(goods, goodsSpec);
        view.showRemark(remark);
        view.showFare(fareDetail);
        updateConfirmEnabled();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    /** Shows whether the passenger has parcel orders under way. */
    public void loadData() {
        // A failed count request hides the tip instead of showing an error.
        subscriptions.add(repository.getOngoingCount()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(count -> view.showOngoingTip(count > 0 ? "您有" + count + "个小件专递订单正在进行中" : null),
                        e -> view.showOngoingTip(null)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(CommonEvent event) {
        // Each handled case stores the new pick and shows it. An unknown type returns early, so
        // confirm is not re-evaluated for it.
        switch (event.type) {
            // The data here is an InterCitySelectTimeEntity. The fare does not depend on it, so no
            // new estimate is made.
            case 7000001:
                time = (InterCitySelectTimeEntity) event.data;
                view.showTime(time);
                break;
            // data is the goods and extra is its spec. The spec's type feeds the estimate, so the
            // fare is requested again.
            case 7000002:
                goods = (GoodsEntity) event.data;
                goodsSpec = (GoodsEntity) event.extra;
                view.showGoods(goods, goodsSpec);
                refreshFare();
                break;
            case 7000003:
                remark = (String) event.data;
                view.showRemark(remark);
                break;
            // An entry of type 1 fills the sender and any other type fills the receiver. Either
            // one changes the fare.
            case PostInfoPresenter.EVENT_POST_INFO:
                PostInfoEntity info = (PostInfoEntity) event.data;
                if (info.getType() == 1) {
                    postInfo = info;
                    view.showPostInfo(info);
                } else {
                    receiveInfo = info;
                    view.showReceiveInfo(info);
                }
                refreshFare();
                break;
            default:
                return;
        }
        // Every handled event reaches this point, and a later fare result re-evaluates the button
        // again.
        updateConfirmEnabled();
    }

    /** Estimates the fare once both addresses and the parcel size are known. */
    public void refreshFare() {
        // Without both addresses and a spec no request is sent, and any fare already held stays as
        // it is.
        if (postInfo == null || receiveInfo == null || goodsSpec == null) {
            updateConfirmEnabled();
            return;
        }
        // A new request starts on each change without cancelling an earlier one, so fareDetail
        // ends as whichever result arrives last.
        subscriptions.add(repository.estimateFare(postInfo, receiveInfo, goodsSpec.getType())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(fare -> {
                    fareDetail = fare;
                    view.showFare(fare);
                    updateConfirmEnabled();
                }, e -> {
                    // A failed estimate clears the fare, which keeps the form incomplete until a
                    // later estimate succeeds.
                    fareDetail = null;
                    view.showFare(null);
                    updateConfirmEnabled();
                    view.showToast(NetworkUtils.errorMessage(e));
                }));
    }

    /**
     * The remark is the only field not required.
     */
    private boolean isComplete() {
        return postInfo != null && receiveInfo != null && time != null && goods != null && goodsSpec != null
                && fareDetail != null;
    }

    private void updateConfirmEnabled() {
        // Both checks apply: with every field filled but the box unticked, the button stays off.
        view.setConfirmEnabled(isComplete() && view.isProtocolChecked());
    }

    public void confirmOrder() {
        if (!isComplete()) {
            view.showToast("请完善寄件信息");
            return;
        }
        if (!view.isProtocolChecked()) {
            view.showToast("请阅读并同意《小件专递服务协议》");
            return;
        }
        // Disabled while the request runs so that another tap cannot send a second order; either
        // outcome re-evaluates the button.
        view.setConfirmEnabled(false);
        // The time is sent as its lateStart value and the goods as its name, and of the spec only
        // its type is sent.
        subscriptions.add(repository.createOrder(postInfo, receiveInfo, time.getLateStart(), goods.getName(),
                goodsSpec.getType(), remark)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(order -> {
                    updateConfirmEnabled();
                    view.onOrderCreated(order);
                }, e -> {
                    updateConfirmEnabled();
                    view.showToast(NetworkUtils.errorMessage(e));
                }));
    }

    public PostInfoEntity getPostInfo() {
        return postInfo;
    }

    public PostInfoEntity getReceiveInfo() {
        return receiveInfo;
    }

    /**
     * Null until a sender is chosen; the same holds for the receiver below.
     */
    public String getPostAreaUuid() {
        return postInfo == null ? null : postInfo.getAreaUuid();
    }

    public String getReceiveAreaUuid() {
        return receiveInfo == null ? null : receiveInfo.getAreaUuid();
    }

    public GoodsEntity getGoods() {
        return goods;
    }

    public GoodsEntity getGoodsSpec() {
        return goodsSpec;
    }

    public String getRemark() {
        return remark;
    }

    public DeliveryEvaluteBean getFareDetail() {
        return fareDetail;
    }
}
