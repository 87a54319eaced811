package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.order.BaseOrderPresenter;

import javax.inject.Inject;

/**
 * Shows what cancelling the order costs now and cancels it on confirmation.
 */
public class CancelPresenter extends BaseOrderPresenter {

    private final CancelContract.View view;
    private final OrderRepository repository;
    private String orderUuid;

    @Inject
    public CancelPresenter(CancelContract.View view, OrderRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** subStatus: the order's sub-status when the screen opened (the fee is asked for anew each time). */
    public void setOrderInfo(String orderUuid, int subStatus) {
        this.orderUuid = orderUuid;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        request(repository.getCancelInfo(orderUuid), view::showCancelInfo);
    }

    public void confirmCancel() {
        request(repository.cancelOrder(orderUuid, null), result -> {
            view.showToast(result);
            view.close();
        });
    }
}
