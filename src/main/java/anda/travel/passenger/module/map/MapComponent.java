package anda.travel.passenger.module.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the map of the home and order detail screens.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = MapModule.class)
public interface MapComponent {

    void inject(MapFragment fragment);
}
