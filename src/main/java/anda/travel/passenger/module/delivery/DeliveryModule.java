package anda.travel.passenger.module.delivery;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the order form's view to its presenter.
 */
@Module
public class DeliveryModule {

    private final DeliveryContract.View view;

    public DeliveryModule(DeliveryContract.View view) {
        this.view = view;
    }

    @Provides
    DeliveryContract.View provideView() {
        return view;
    }
}
