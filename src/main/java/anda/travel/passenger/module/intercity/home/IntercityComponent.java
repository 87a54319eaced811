/*
 * Dagger component that injects IntercityFragment within InterCityScope, taking app-wide bindings
 * from AppComponent and the view from IntercityModule.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the intercity home tab.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = IntercityModule.class)
public interface IntercityComponent {

    void inject(IntercityFragment fragment);
}
