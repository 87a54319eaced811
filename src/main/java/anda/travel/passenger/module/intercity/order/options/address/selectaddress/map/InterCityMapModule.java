package anda.travel.passenger.module.intercity.order.options.address.selectaddress.map;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the view of the map of an area.
 */
@Module
public class InterCityMapModule {

    private final InterCityMapContract.View view;

    public InterCityMapModule(InterCityMapContract.View view) {
        this.view = view;
    }

    @Provides
    InterCityMapContract.View provideView() {
        return view;
    }
}
