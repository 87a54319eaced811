/*
 * Fetches the cancel reasons for the view on subscribe, and cancels an order with the caller's
 * reason, toasting success and closing the page. The order uuid comes with each cancelOrder call
 * instead of being held here. Errors from either request show as a toast worded by NetworkUtils.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the cancel reasons and cancels the order with the one picked.
 */
public class CancelOrderReasonPresenter {

    private final CancelOrderReasonContract.CancelOrderReasonView view;
    private final DeliveryRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public CancelOrderReasonPresenter(CancelOrderReasonContract.CancelOrderReasonView view,
                                      DeliveryRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        subscriptions.add(repository.getCancelReasons()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showTags, this::showError));
    }

    public void unsubscribe() {
        // Unsubscribes every pending request so no result reaches a view that has gone, while the
        // composite stays usable for a later subscribe.
        subscriptions.clear();
    }

    public void cancelOrder(String orderUuid, String reason) {
        // The reason goes to the repository exactly as the caller passed it.
        subscriptions.add(repository.cancelOrder(orderUuid, reason)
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
