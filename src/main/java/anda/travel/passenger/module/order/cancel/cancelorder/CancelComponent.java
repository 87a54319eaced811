package anda.travel.passenger.module.order.cancel.cancelorder;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.order.OrderScope;

import dagger.Component;

/**
 * Injects the cancel screen of a special-car order.
 */
@OrderScope
@Component(dependencies = AppComponent.class, modules = CancelModule.class)
public interface CancelComponent {

    void inject(CancelFragment fragment);
}
