/*
 * Loads the cancel-reason tags into the view on subscribe. cancelOrder saves the chosen reason for
 * the given order, shows the message that comes back and closes the page.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorderreason;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * Offers the cancel reasons and records the one chosen.
 */
public class CancelOrderReasonPresenter extends InterCityBasePresenter {

    private final CancelOrderReasonContract.CancelOrderReasonView view;
    private final InterCityRepository repository;

    @Inject
    public CancelOrderReasonPresenter(CancelOrderReasonContract.CancelOrderReasonView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        // The "cancel" group is requested here. ConfirmOrderPresenter uses the same repository
        // call with "remark".
        load(repository.getTags("cancel"), view::showTags);
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void cancelOrder(String orderUuid, String reason) {
        load(repository.saveCancelReason(orderUuid, reason), result -> {
            view.showToast(result);
            view.closePage();
        });
    }
}
