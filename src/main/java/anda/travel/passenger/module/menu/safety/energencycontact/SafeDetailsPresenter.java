/*
 * Each method starts one repository request, passes it through RxSchedulers and adds the
 * subscription to one shared composite, so unsubscribe can drop every pending request at once.
 * Contact writes answer by reloading the whole list, while sharing writes hand the returned
 * setting straight to the view. Every failure goes through onError and becomes a toast.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads and changes the emergency contacts and the automatic trip-sharing setting; each change is
 * followed by the state the backend answers with.
 */
public class SafeDetailsPresenter {

    private final SafeDetailsContract.View view;
    private final MenuRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public SafeDetailsPresenter(SafeDetailsContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void loadShareSetting() {
        subscriptions.add(repository.getShareSetting()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showShareSetting, this::onError));
    }

    public void loadContacts() {
        subscriptions.add(repository.getContacts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showContacts, this::onError));
    }

    public void updateContact(String name, String mobile, int selectStatus, String uuid) {
        // The save reply is ignored; success triggers loadContacts, so the list shown comes from
        // the backend, at the cost of a second request.
        subscriptions.add(repository.saveContact(name, mobile, selectStatus, uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> loadContacts(), this::onError));
    }

    public void deleteContact(String uuid) {
        subscriptions.add(repository.deleteContact(uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> loadContacts(), this::onError));
    }

    /** isShare 1 switches sharing on, 2 off. */
    public void updateShareSetting(int isShare, long start, long end) {
        subscriptions.add(repository.updateShareSetting(isShare, start, end)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showShareSetting, this::onError));
    }

    public void updatePeriod(long start, long end) {
        // Only the start and end of the returned setting reach the view, through showPeriod rather
        // than showShareSetting.
        subscriptions.add(repository.updatePeriod(start, end)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(setting -> view.showPeriod(setting.getStartPeriod(), setting.getEndPeriod()), this::onError));
    }

    public void unsubscribe() {
        // clear unsubscribes every pending request but keeps the composite usable, so the load
        // methods still work when called after it.
        subscriptions.clear();
    }

    private void onError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }
}
