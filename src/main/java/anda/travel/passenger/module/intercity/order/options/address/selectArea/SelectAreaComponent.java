/*
 * Dagger component, scoped to InterCityScope, that injects the area choice fragment from the app
 * component and SelectAreaModule.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the area choice screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = SelectAreaModule.class)
public interface SelectAreaComponent {

    void inject(SelectAreaFragment fragment);
}
