/*
 * Dagger module that keeps the view given to its constructor and provides that same instance
 * wherever SafeDetailsContract.View is injected, such as the presenter.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the emergency-contact screen's view to its presenter.
 */
@Module
public class SafeDetailsModule {

    private final SafeDetailsContract.View view;

    public SafeDetailsModule(SafeDetailsContract.View view) {
        this.view = view;
    }

    @Provides
    SafeDetailsContract.View provideView() {
        return view;
    }
}
