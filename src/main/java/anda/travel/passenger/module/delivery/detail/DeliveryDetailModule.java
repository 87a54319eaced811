package anda.travel.passenger.module.delivery.detail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the parcel order detail's view to its presenter.
 */
@Module
public class DeliveryDetailModule {

    private final DeliveryDetailContract.DeliveryView view;

    public DeliveryDetailModule(DeliveryDetailContract.DeliveryView view) {
        this.view = view;
    }

    @Provides
    DeliveryDetailContract.DeliveryView provideView() {
        return view;
    }
}
