package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Shows the logout button while signed in, signs the passenger out on the backend and forgets the
 * account on this device.
 */
public class SettingPresenter {

    private final SettingContract.View view;
    private final AlarmApi userRepository;
    private final AccountRepository accountRepository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Inject
    public SettingPresenter(SettingContract.View view, AlarmApi userRepository, AccountRepository accountRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.accountRepository = accountRepository;
    }

    public void subscribe() {
        if (userRepository.isLogin()) {
            view.showLogoutButton();
        }
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void logout() {
        subscriptions.add(userRepository.logout()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.onLogoutSuccess(),
                        e -> view.showToast(NetworkUtils.errorMessage(e))));
    }

    /** Forgets the token, the profile and the account kept on this device. */
    public void clearUserInfo() {
        userRepository.clearLoginInfo();
        userRepository.clearUserCache();
        accountRepository.clearAccount();
    }
}
