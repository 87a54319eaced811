package anda.travel.passenger.module.menu.wallet;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.utils.RxSchedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs a wallet screen's backend requests: the work on the io threads, the result on the main
 * thread, and a refused or failed request shown to the user as a toast.
 */
public class BaseWalletPresenter {

    /** What every wallet screen can do: tell the user something (BaseActivity/BaseFragment have both). */
    public interface ToastView {
        void showToast(String msg);

        void showToast(int msgRes);
    }

    protected final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ToastView view;

    public BaseWalletPresenter(ToastView view) {
        this.view = view;
    }

    /** Requests source and hands its result to onResult; an error is toasted. */
    public <T> void request(Observable<T> source, Action1<T> onResult) {
        subscriptions.add(source.compose(RxSchedulers.applySchedulers()).subscribe(onResult, this::showError));
    }

    protected void showError(Throwable e) {
        if (e instanceof RequestError) {
            view.showToast(((RequestError) e).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }

    /** Drops the requests still running. */
    public void unsubscribe() {
        subscriptions.clear();
    }
}
