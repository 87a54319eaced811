/*
 * Drives the cancel-reason screen. Subscribing requests the reason list from the order repository
 * and hands it to the view. cancelOrder sends the picked reason together with the order id.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.order.BaseOrderPresenter;

import javax.inject.Inject;

/**
 * Loads the cancel reasons and cancels the order with the one picked.
 */
public class CancelOrderReasonPresenter extends BaseOrderPresenter {

    private final CancelOrderReasonContract.View view;
    private final OrderRepository repository;

    @Inject
    public CancelOrderReasonPresenter(CancelOrderReasonContract.View view, OrderRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        request(repository.getCancelReasons(), view::showTags);
    }

    public void cancelOrder(String orderUuid, String reason) {
        // The toast comes first and the screen closes after it, both inside the success callback
        // of the cancel request.
        request(repository.cancelOrder(orderUuid, reason), result -> {
            view.showToast(result);
            view.close();
        });
    }
}
