/*
 * Dagger module that keeps the view given to its constructor and provides that same instance
 * wherever InterCityDetailContract.View is injected.
 */
package anda.travel.passenger.module.intercity.order.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the intercity order detail view.
 */
@Module
public class InterCityDetailModule {

    private final InterCityDetailContract.View view;

    public InterCityDetailModule(InterCityDetailContract.View view) {
        this.view = view;
    }

    @Provides
    InterCityDetailContract.View provideView() {
        return view;
    }
}
