/*
 * Dagger component in InterCityScope that injects the cancel fragment from AppComponent and
 * CancelModule.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the cancel screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = CancelModule.class)
public interface CancelComponent {

    void inject(CancelFragment fragment);
}
