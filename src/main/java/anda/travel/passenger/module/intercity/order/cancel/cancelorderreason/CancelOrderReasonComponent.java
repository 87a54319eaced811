/*
 * Dagger component in InterCityScope that injects the cancel-reason fragment, using AppComponent
 * plus CancelOrderReasonModule.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorderreason;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the cancel-reason screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = CancelOrderReasonModule.class)
public interface CancelOrderReasonComponent {

    void inject(CancelOrderReasonFragment fragment);
}
