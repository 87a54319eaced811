package anda.travel.passenger.module.intercity.order.costdetail;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * Loads an order's fare items.
 */
public class CostDetailPresenter extends InterCityBasePresenter {

    private final CostDetailContract.View view;
    private final InterCityRepository repository;

    @Inject
    public CostDetailPresenter(CostDetailContract.View view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** Back on the screen: a load still running from before is dropped, loadCostDetail loads afresh. */
    public void subscribe() {
        subscriptions.clear();
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    /** carType is the order's business line; the fare is the order's own. */
    public void loadCostDetail(String carType, String orderUuid, String couponUuid) {
        load(repository.getCost(orderUuid, couponUuid), view::showCostDetail);
    }
}
