/*
 * Dagger module that keeps the view given at construction and supplies it wherever
 * CityContract.View is injected, as in CityPresenter.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the city choice view.
 */
@Module
public class CityModule {

    private final CityContract.View view;

    public CityModule(CityContract.View view) {
        this.view = view;
    }

    @Provides
    CityContract.View provideView() {
        return view;
    }
}
