/*
 * Hands Dagger the map view passed in at construction, for whatever MapComponent needs a
 * MapContract.DeliveryView.
 */
package anda.travel.passenger.module.map;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the map's view to its presenter.
 */
@Module
public class MapModule {

    private final MapContract.DeliveryView view;

    public MapModule(MapContract.DeliveryView view) {
        this.view = view;
    }

    @Provides
    MapContract.DeliveryView provideView() {
        // Every call returns that same view instance.
        return view;
    }
}
