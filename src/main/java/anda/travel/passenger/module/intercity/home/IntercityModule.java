/*
 * Dagger module that holds the intercity home view passed in at construction and provides it, so
 * IntercityPresenter can be injected with it.
 */
package anda.travel.passenger.module.intercity.home;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the intercity home's view.
 */
@Module
public class IntercityModule {

    private final IntercityContract.View view;

    public IntercityModule(IntercityContract.View view) {
        this.view = view;
    }

    @Provides
    IntercityContract.View provideView() {
        return view;
    }
}
