/*
 * Dagger component for the cancel-reason screen: AppComponent supplies the app-wide bindings, and
 * CancelOrderReasonModule supplies the view the fragment's presenter receives.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.order.OrderScope;

import dagger.Component;

/**
 * Injects the cancel-reason screen of a special-car order.
 */
@OrderScope
@Component(dependencies = AppComponent.class, modules = CancelOrderReasonModule.class)
public interface CancelOrderReasonComponent {

    void inject(CancelOrderReasonFragment fragment);
}
