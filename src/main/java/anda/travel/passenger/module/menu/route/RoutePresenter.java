/*
 * Pages the passenger's trips from MenuRepository into the view as RouteVO. subscribe and refresh
 * replace the data with page 1, and loadMore appends the next page. page counts the last page that
 * held finished orders. unSubscribe clears pending requests and keeps the composite usable for the
 * next subscribe.
 */
package anda.travel.passenger.module.menu.route;

import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the passenger's trips page by page.
 */
public class RoutePresenter {

    private final RouteContract.View view;
    private final MenuRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int page = 1;

    @Inject
    public RoutePresenter(RouteContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        refresh();
    }

    public void unSubscribe() {
        subscriptions.clear();
    }

    public void refresh() {
        subscriptions.add(repository.getTrips(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(trips -> {
                    page = 1;
                    view.setRouteData(trips);
                }, this::onError));
    }

    public void loadMore() {
        subscriptions.add(repository.getTrips(page + 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(trips -> {
                    // Only finished orders count: a page with ongoing orders but no finished ones
                    // is still appended, yet the next loadMore asks for the same page number
                    // again.
                    if (!trips.getOrderDone().isEmpty()) {
                        page++;
                    }
                    view.appendRouteData(trips);
                }, this::onError));
    }

    private void onError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }
}
