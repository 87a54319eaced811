/*
 * Dagger component that injects CostDetailFragment, taking its bindings from CostDetailModule and
 * from the AppComponent it depends on.
 */
package anda.travel.passenger.module.intercity.order.costdetail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the cost detail screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = CostDetailModule.class)
public interface CostDetailComponent {

    void inject(CostDetailFragment fragment);
}
