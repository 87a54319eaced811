package anda.travel.passenger.module.login;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the login screen's view to its presenter.
 */
@Module
public class LoginModule {

    private final LoginContract.View view;

    public LoginModule(LoginContract.View view) {
        this.view = view;
    }

    @Provides
    LoginContract.View provideView() {
        return view;
    }
}
