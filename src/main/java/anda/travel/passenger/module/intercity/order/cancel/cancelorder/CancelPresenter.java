/*
 * Keeps the uuid of the order being cancelled. subscribe loads that order's cancel info into the
 * view. confirmCancel cancels the order, shows the message that comes back and closes the page.
 * setOrderInfo must run before subscribe or confirmCancel, because both send the stored uuid.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * Shows what cancelling the order costs now, and cancels it when confirmed.
 */
public class CancelPresenter extends InterCityBasePresenter {

    private final CancelContract.CancelView view;
    private final InterCityRepository repository;
    private String businessType;
    private String orderUuid;
    private int subStatus;

    @Inject
    public CancelPresenter(CancelContract.CancelView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** The order's business line (the rule page shown depends on it). */
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setOrderInfo(String orderUuid, int subStatus) {
        this.orderUuid = orderUuid;
        this.subStatus = subStatus;
    }

    public void subscribe() {
        load(repository.getCancelInfo(orderUuid), view::showCancelInfo);
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void confirmCancel() {
        // The page closes only from this callback, after the toast for the cancel result.
        load(repository.cancelOrder(orderUuid), result -> {
            view.showToast(result);
            view.closePage();
        });
    }
}
