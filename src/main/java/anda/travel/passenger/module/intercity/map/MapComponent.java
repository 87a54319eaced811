/*
 * Dagger component that injects MapFragment within InterCityScope, taking app-wide bindings from
 * AppComponent and the view from MapModule.
 */
package anda.travel.passenger.module.intercity.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the intercity order map.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = MapModule.class)
public interface MapComponent {

    void inject(MapFragment fragment);
}
