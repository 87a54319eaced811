/*
 * Dagger component, scoped to InterCityScope and built on AppComponent, that fills
 * SelectTimeActivity's injected fields with the view SelectTimeModule supplies.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the departure slot screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = SelectTimeModule.class)
public interface SelectTimeComponent {

    void inject(SelectTimeActivity activity);
}
