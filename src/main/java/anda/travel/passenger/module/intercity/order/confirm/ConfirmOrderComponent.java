/*
 * Dagger component in InterCityScope that injects the confirm-order fragment from AppComponent and
 * ConfirmOrderModule.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the confirm-order screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = ConfirmOrderModule.class)
public interface ConfirmOrderComponent {

    void inject(ConfirmOrderFragment fragment);
}
