/*
 * Loads the order's cancellation info for the view when subscribed, and sends the cancel request
 * on confirmation, reporting success with a toast and closing the page. setOrderInfo must come
 * before subscribe or cancelOrder, because both read orderUuid. A failure in either request
 * becomes a toast worded by NetworkUtils.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows what cancelling the order costs now and cancels it on confirmation.
 */
public class CancelPresenter {

    private final CancelContract.CancelView view;
    private final DeliveryRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set by setOrderInfo; null until then.
     */
    private String orderUuid;

    @Inject
    public CancelPresenter(CancelContract.CancelView view, DeliveryRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /** subStatus: the sub-status the order had when the screen was opened (the fee is asked for anew). */
    public void setOrderInfo(String orderUuid, int subStatus) {
        this.orderUuid = orderUuid;
    }

    public void subscribe() {
        subscriptions.add(repository.getCancelInfo(orderUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showCancelInfo, this::showError));
    }

    public void unsubscribe() {
        // clear unsubscribes every pending request but leaves the composite usable, so subscribe
        // may run again afterwards.
        subscriptions.clear();
    }

    public void cancelOrder() {
        // This cancel is sent without a reason.
        subscriptions.add(repository.cancelOrder(orderUuid, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> {
                    view.showToast("订单已取消");
                    view.closePage();
                }, this::showError));
    }

    private void showError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }
}
