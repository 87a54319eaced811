/*
 * Dagger module that hands the fare detail view given at construction to whatever is injected
 * through FareDetailComponent.
 */
package anda.travel.passenger.module.intercity.order.fare;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the fare detail view.
 */
@Module
public class FareDetailModule {

    private final FareDetailContract.View view;

    public FareDetailModule(FareDetailContract.View view) {
        this.view = view;
    }

    @Provides
    FareDetailContract.View provideView() {
        return view;
    }
}
