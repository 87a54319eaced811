/*
 * Dagger component in the delivery scope that builds CancelFragment's dependencies from the app
 * component and from the view supplied by CancelModule.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.delivery.DeliveryScope;

import dagger.Component;

/**
 * Injects the parcel order's cancel screen.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = CancelModule.class)
public interface CancelComponent {

    void inject(CancelFragment fragment);
}
