package anda.travel.passenger.module.delivery.map;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the parcel order map's view to its presenter.
 */
@Module
public class MapModule {

    private final MapContract.AddressListView view;

    public MapModule(MapContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    MapContract.AddressListView provideView() {
        return view;
    }
}
