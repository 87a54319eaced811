/*
 * Dagger component in InterCityScope that injects the operating-area map fragment, using
 * AppComponent plus the view from OperateAreaMapModule.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the operating-area map.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = OperateAreaMapModule.class)
public interface OperateAreaMapComponent {

    void inject(OperateAreaMapFragment fragment);
}
