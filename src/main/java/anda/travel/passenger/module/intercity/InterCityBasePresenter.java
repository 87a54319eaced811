package anda.travel.passenger.module.intercity;

import anda.travel.network.RequestError;
import anda.travel.utils.RxSchedulers;

import rx.Observable;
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

    protected <T> void load(Observable<T> source, Action1<T> onResult, Action1<Throwable> onError) {
        subscriptions.add(source.compose(RxSchedulers.applySchedulers()).subscribe(onResult, onError));
    }

    protected void showError(Throwable e) {
        view.showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络不给力，请稍后再试");
    }
}
