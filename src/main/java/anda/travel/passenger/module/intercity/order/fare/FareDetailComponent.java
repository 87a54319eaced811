/*
 * Dagger component, scoped to InterCityScope, that builds the fare detail fragment's dependencies
 * from the app component and FareDetailModule.
 */
package anda.travel.passenger.module.intercity.order.fare;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the fare detail screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = FareDetailModule.class)
public interface FareDetailComponent {

    void inject(FareDetailFragment fragment);
}
