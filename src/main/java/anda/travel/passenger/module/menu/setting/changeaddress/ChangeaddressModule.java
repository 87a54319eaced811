/*
 * Dagger module that keeps the view passed to its constructor and provides that instance wherever
 * ChangeaddressContract.View is injected.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the common-address screen's view to its presenter.
 */
@Module
public class ChangeaddressModule {

    private final ChangeaddressContract.View view;

    public ChangeaddressModule(ChangeaddressContract.View view) {
        this.view = view;
    }

    @Provides
    ChangeaddressContract.View provideView() {
        return view;
    }
}
