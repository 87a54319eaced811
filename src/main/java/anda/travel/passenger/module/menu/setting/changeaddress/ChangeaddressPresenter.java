/*
 * subscribe fetches the common addresses through RxSchedulers and hands the list to the view's
 * showAddresses, or toasts the error; unsubscribe drops a fetch still running.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the home and company addresses each time the screen shows (they change on the address
 * picker it opens).
 */
public class ChangeaddressPresenter {

    private final ChangeaddressContract.View view;
    private final MenuRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public ChangeaddressPresenter(ChangeaddressContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        subscriptions.add(repository.getCommonAddresses()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showAddresses,
                        e -> view.showToast(NetworkUtils.errorMessage(e))));
    }

    /**
     * clear rather than unsubscribe keeps the composite reusable, so subscribe works again the
     * next time the screen shows.
     */
    public void unsubscribe() {
        subscriptions.clear();
    }
}
