/*
 * Fetches the ticket orders one page at a time, and single-order details, from HomeRepository.
 * Results arrive on the schedulers applied by RxSchedulers, and failures become a toast. All
 * requests share one CompositeSubscription, which onStop clears; onStart reloads from page 1.
 * Opening a detail sets a flag so that the next onResume reloads the list once.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.network.RequestError;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the bus ticket orders page by page, and one ticket's detail.
 */
public class TicketRecordPresenter {

    private final TicketRecordContract.AddressListView view;
    private final HomeRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Last page the list holds. Only a successful loadMore advances it, so a failed page is asked
     * for again next time.
     */
    private int page = 1;
    /**
     * Set when a detail opens and cleared by the next onResume, so returning from the detail
     * refreshes once.
     */
    private boolean detailOpened;

    @Inject
    public TicketRecordPresenter(TicketRecordContract.AddressListView view, HomeRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void onStart() {
        refresh();
    }

    /** Back from a ticket's detail: its state may have changed. */
    public void onResume() {
        if (detailOpened) {
            detailOpened = false;
            refresh();
        }
    }

    public void onStop() {
        subscriptions.clear();
    }

    public void refresh() {
        page = 1;
        // Resets to page 1 before requesting, and the result replaces the whole list.
        subscriptions.add(repository.getTicketOrders(page)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showOrderList, this::onError));
    }

    public void loadMore() {
        // Requests page+1 without touching page. Example: from page 2 it asks for 3, and page
        // becomes 3 only when that request succeeds.
        subscriptions.add(repository.getTicketOrders(page + 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    page++;
                    view.appendOrderList(list);
                }, this::onError));
    }

    public void loadOrderDetail(String uuid) {
        subscriptions.add(repository.getTicketOrder(uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(ticket -> {
                    detailOpened = true;
                    view.openConfirmTicket(ticket);
                }, this::onError));
    }

    private void onError(Throwable e) {
        // A RequestError carries its own message; any other failure shows the fixed network
        // message.
        view.showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试");
    }
}
