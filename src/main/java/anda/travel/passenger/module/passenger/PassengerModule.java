package anda.travel.passenger.module.passenger;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the passenger screen's view to its presenter.
 */
@Module
public class PassengerModule {

    private final PassengerContract.View view;

    public PassengerModule(PassengerContract.View view) {
        this.view = view;
    }

    @Provides
    PassengerContract.View provideView() {
        return view;
    }
}
