/*
 * Dagger component in the delivery scope that injects CancelOrderReasonFragment, using the app
 * component and the view supplied by CancelOrderReasonModule.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.delivery.DeliveryScope;

import dagger.Component;

/**
 * Injects the parcel order's cancel-reason screen.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = CancelOrderReasonModule.class)
public interface CancelOrderReasonComponent {

    void inject(CancelOrderReasonFragment fragment);
}
