/*
 * sendCode asks the repository for an SMS code, records the send time in PreferenceStore and
 * starts a 60-second countdown on the view. login signs in, then clears that time, sets the push
 * alias and ends the screen. Every request and countdown lives in one CompositeSubscription, so
 * unsubscribe stops them all, and subscribe rebuilds the countdown from the stored time when the
 * screen comes back.
 */
package anda.travel.passenger.module.login;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the SMS code (then counts down until another may be asked for) and signs in with it.
 */
public class LoginPresenter {

    /** Answer code of a sign-in refused because the account is forbidden. */
    public static final int ACCOUNT_FORBIDDEN = 1003;
    /**
     * Wait between codes, and also the upper bound subscribe accepts for a resumed countdown.
     */
    private static final int COUNTDOWN_SECONDS = 60;
    private static final String KEY_CODE_SENT_AT = "LoginPresenter#codeSentAt";

    private final LoginContract.View view;
    private final AccountRepository repository;
    public final PreferenceStore preferences;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /** Whether a code has been sent (signing in needs one). */
    public boolean codeSent;

    @Inject
    public LoginPresenter(LoginContract.View view, AccountRepository repository, PreferenceStore preferences) {
        this.view = view;
        this.repository = repository;
        this.preferences = preferences;
    }

    /** A code sent less than a minute ago (screen left and opened again) is still good: count on. */
    public void subscribe() {
        // Elapsed time is in whole seconds: a send 15,800 ms ago gives 15, so left is 45 and the
        // countdown resumes at 45.
        long left = COUNTDOWN_SECONDS - (System.currentTimeMillis() - preferences.getLong(KEY_CODE_SENT_AT)) / 1000;
        // A left above 60 means the stored send time lies in the future, as after the clock is set
        // back, and no countdown starts.
        if (left > 0 && left <= COUNTDOWN_SECONDS) {
            codeSent = true;
            startCountdown((int) left);
        }
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void sendCode(String phone) {
        subscriptions.add(repository.sendCode(phone)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> {
                    codeSent = true;
                    preferences.putLong(KEY_CODE_SENT_AT, System.currentTimeMillis());
                    view.showToast(msg);
                    startCountdown(COUNTDOWN_SECONDS);
                }, this::showError));
    }

    public void login(String phone, String code) {
        subscriptions.add(repository.login(phone, code)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(false))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(passenger -> {
                    // Storing zero makes the elapsed time in subscribe huge, so left drops far
                    // below zero and no countdown resumes after a sign-in.
                    preferences.putLong(KEY_CODE_SENT_AT, 0);
                    view.setPushAlias(passenger.getUuid());
                    view.finishLogin();
                }, error -> {
                    // Only a RequestError with code 1003 opens the forbidden dialog; any other
                    // failure becomes a toast through showError.
                    if (error instanceof RequestError && ((RequestError) error).getCode() == ACCOUNT_FORBIDDEN) {
                        view.showForbiddenDialog(phone);
                    } else {
                        showError(error);
                    }
                }));
    }

    private void startCountdown(int seconds) {
        view.showCountdown(seconds);
        // Ticks 0 to seconds-1 arrive once a second, so for 60 the view gets 60 at once, then 59
        // down to 0, the last after a full minute.
        subscriptions.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(seconds)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(tick -> view.showCountdown((int) (seconds - tick - 1))));
    }

    private void showError(Throwable error) {
        // A RequestError shows its own message; any other throwable shows the generic
        // network_error text.
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
