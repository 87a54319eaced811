package anda.travel.passenger.module.intercity;

import anda.travel.network.RequestError;
import anda.travel.utils.RxSchedulers;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads for an intercity screen on the io thread, answers on the main thread, and shows a failure
 * as a toast (the backend's message, or a network hint).
 */
public abstract class InterCityBasePresenter {

    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    private final InterCityView view;

    protected InterCityBasePresenter(InterCityView view) {
        this.view = view;
    }

    protected <T> void load(Observable<T> source, Action1<T> onResult) {
        load(source, onResult, this::showError);
    }

    /** The load is dropped from {@link #subscriptions} once it has ended. */
    protected <T> void load(Observable<T> source, Action1<T> onResult, Action1<Throwable> onError) {
        Subscription[] running = new Subscription[1];
        running[0] = source.compose(RxSchedulers.applySchedulers())
                .doAfterTerminate(() -> subscriptions.remove(running[0]))
                .subscribe(onResult, onError);
        if (!running[0].isUnsubscribed()) {
            subscriptions.add(running[0]);
        }
    }

    protected void showError(Throwable e) {
        view.showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络不给力，请稍后再试");
    }
}
