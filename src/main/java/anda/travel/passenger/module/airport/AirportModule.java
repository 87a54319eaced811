package anda.travel.passenger.module.airport;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the airport page's view to its presenter.
 */
@Module
public class AirportModule {

    private final AirportContract.AddressView view;

    public AirportModule(AirportContract.AddressView view) {
        this.view = view;
    }

    @Provides
    AirportContract.AddressView provideView() {
        return view;
    }
}
