/*
 * Dagger component, scoped to InterCityScope, that injects InterSelectCityFragment from the app
 * component and CityModule.
 */
package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the city choice screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = CityModule.class)
public interface CityComponent {

    void inject(InterSelectCityFragment fragment);
}
