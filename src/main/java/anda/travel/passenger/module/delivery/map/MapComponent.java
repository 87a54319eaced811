/*
 * Dagger component that fills a MapFragment's injected fields. It takes app-wide bindings from
 * AppComponent and the map view from MapModule, scoped to DeliveryScope.
 */
package anda.travel.passenger.module.delivery.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.delivery.DeliveryScope;

import dagger.Component;

/**
 * Injects the parcel order map.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = MapModule.class)
public interface MapComponent {

    void inject(MapFragment fragment);
}
