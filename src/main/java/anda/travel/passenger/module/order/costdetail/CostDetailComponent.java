package anda.travel.passenger.module.order.costdetail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.order.OrderScope;

import dagger.Component;

/**
 * Injects the fare breakdown of a special-car order.
 */
@OrderScope
@Component(dependencies = AppComponent.class, modules = CostDetailModule.class)
public interface CostDetailComponent {

    void inject(CostDetailFragment fragment);
}
