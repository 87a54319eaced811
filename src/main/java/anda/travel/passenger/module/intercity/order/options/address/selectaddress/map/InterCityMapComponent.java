/*
 * Dagger component, scoped to InterCityScope, that injects the area map fragment using the app
 * component and InterCityMapModule.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the map of an area.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = InterCityMapModule.class)
public interface InterCityMapComponent {

    void inject(InterCityMapFragment fragment);
}
