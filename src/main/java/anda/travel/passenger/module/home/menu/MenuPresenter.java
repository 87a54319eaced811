/*
 * Fills the side drawer. start either shows the login prompt or fetches the user's info off the
 * main thread and passes avatar, nickname, mobile and certification status to the view. stop drops
 * any fetch still pending.
 */
package anda.travel.passenger.module.home.menu;

import anda.travel.network.RequestError;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.utils.Logger;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the signed-in passenger's summary in the drawer, or the login prompt.
 */
public class MenuPresenter {

    private final MenuContract.View view;
    private final AlarmApi alarmApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public MenuPresenter(MenuContract.View view, AlarmApi alarmApi) {
        this.view = view;
        this.alarmApi = alarmApi;
    }

    public void start() {
        // Signed-out users get the prompt without any request being made.
        if (!alarmApi.isLogin()) {
            view.showLoginPrompt();
            return;
        }
        subscriptions.add(alarmApi.getUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(user -> view.updateUserInfo(user.getAvatar(), user.getNickname(), user.getMobile(),
                        user.getCertStatus()), this::onUserError));
    }

    private void onUserError(Throwable e) {
        // An HTTP 401 means the login is not accepted, so the drawer shows the login prompt; every
        // other error is only logged.
        if (e instanceof RequestError && ((RequestError) e).getCode() == 401) {
            view.showLoginPrompt();
        } else {
            Logger.e("MenuPresenter", String.valueOf(e));
        }
    }

    public void stop() {
        // clear unsubscribes pending fetches but keeps the composite usable, so start can run
        // again after stop.
        subscriptions.clear();
    }
}
