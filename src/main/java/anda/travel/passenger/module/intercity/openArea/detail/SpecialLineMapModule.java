/*
 * Dagger module that holds the special line map view passed in at construction and provides it, so
 * SpecialLineMapPresenter can be injected with it.
 */
package anda.travel.passenger.module.intercity.openArea.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the special line map's view.
 */
@Module
public class SpecialLineMapModule {

    private final SpecialLineMapContract.View view;

    public SpecialLineMapModule(SpecialLineMapContract.View view) {
        this.view = view;
    }

    @Provides
    SpecialLineMapContract.View provideView() {
        return view;
    }
}
