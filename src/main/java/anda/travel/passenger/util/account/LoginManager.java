package anda.travel.passenger.util.account;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.login.LoginPage;
import anda.travel.utils.Logger;

import rx.schedulers.Schedulers;

/**
 * Loads the app config from the backend of a {@link LoginPage} into {@link ConfigManager}.
 */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Requests the config in the background; a failure is logged and leaves the old config. */
    public void request(LoginPage page) {
        RetrofitRequestTool.create(PassengerApi.class, page.getHost(), null)
                .getConfig()
                .compose(ApiResult.unwrap())
                .subscribeOn(Schedulers.io())
                .subscribe(config -> ConfigManager.getInstance().setConfig(config),
                        error -> Logger.e("LoginManager", "config request failed: " + error));
    }
}
