package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.order.BaseOrderPresenter;

import javax.inject.Inject;

/**
 * Loads an order's fare breakdown while the screen is in front.
 */
public class CostDetailPresenter extends BaseOrderPresenter {

    private final CostDetailContract.CostDetailView view;
    private final OrderRepository repository;

    @Inject
    public CostDetailPresenter(CostDetailContract.CostDetailView view, OrderRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void start() {
        subscribe();
    }

    public void stop() {
        unsubscribe();
    }

    /** busiUuid: the order's business line (the backend knows it from the order); couponUuid null: the order's own. */
    public void loadCost(String busiUuid, String orderUuid, String couponUuid) {
        request(repository.getCost(orderUuid, couponUuid), view::showCost);
    }
}
