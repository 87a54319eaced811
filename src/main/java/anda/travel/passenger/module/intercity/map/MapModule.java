/*
 * Dagger module that holds the intercity order map view given at construction and provides it to
 * MapComponent for MapPresenter.
 */
package anda.travel.passenger.module.intercity.map;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the intercity order map's view.
 */
@Module
public class MapModule {

    private final MapContract.View view;

    public MapModule(MapContract.View view) {
        this.view = view;
    }

    @Provides
    MapContract.View provideView() {
        return view;
    }
}
