/*
 * Dagger component that injects the airport fragment, taking shared bindings from AppComponent and
 * the view from AirportModule, under HomeScope.
 */
package anda.travel.passenger.module.airport;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the airport page.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = AirportModule.class)
public interface AirportComponent {

    void inject(AirportFragment fragment);
}
