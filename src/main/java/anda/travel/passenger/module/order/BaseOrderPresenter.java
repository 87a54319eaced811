package anda.travel.passenger.module.order;

import anda.travel.network.RequestError;
import anda.travel.utils.RxSchedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs an order screen's backend requests while the screen is in front: the work on the io threads,
 * the result on the main thread, a refused or failed request toasted.
 */
public class BaseOrderPresenter {

    /** What every order screen can do (BaseFragment has it). */
    public interface ToastView {
        void showToast(String msg);
    }

    private final ToastView view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    protected BaseOrderPresenter(ToastView view) {
        this.view = view;
    }

    /** The screen is in front (again): requests run. */
    public void subscribe() {
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    /** The screen went away: the requests still running are dropped, new ones do not run. */
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    protected <T> void request(Observable<T> source, Action1<T> onResult) {
        request(source, onResult, this::showError);
    }

    protected <T> void request(Observable<T> source, Action1<T> onResult, Action1<Throwable> onError) {
        subscriptions.add(source.compose(RxSchedulers.applySchedulers()).subscribe(onResult, onError));
    }

    protected void showError(Throwable e) {
        view.showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络连接失败，请检查网络");
    }
}
