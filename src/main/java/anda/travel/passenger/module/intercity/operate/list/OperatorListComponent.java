/*
 * Dagger component in InterCityScope that injects the operating-area list activity from
 * AppComponent and OperatorListModule.
 */
package anda.travel.passenger.module.intercity.operate.list;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the operating-area list.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = OperatorListModule.class)
public interface OperatorListComponent {

    void inject(OperatorListActivity activity);
}
