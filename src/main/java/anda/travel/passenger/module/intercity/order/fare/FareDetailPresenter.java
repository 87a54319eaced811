package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * Loads an order's fare items, with the coupon chosen.
 */
public class FareDetailPresenter extends InterCityBasePresenter {

    private final FareDetailContract.View view;
    private final InterCityRepository repository;

    @Inject
    public FareDetailPresenter(FareDetailContract.View view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** Back on the screen: a load still running from before is dropped, loadCost loads afresh. */
    public void subscribe() {
        subscriptions.clear();
    }

    public void unSubscribe() {
        subscriptions.clear();
    }

    /** carType is the order's business line; the fare is the order's own. */
    public void loadCost(String carType, String orderUuid, String couponUuid) {
        load(repository.getCost(orderUuid, couponUuid), view::showCost);
    }
}
