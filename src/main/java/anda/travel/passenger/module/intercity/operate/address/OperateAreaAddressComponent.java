/*
 * Dagger component in InterCityScope that injects the address-search fragment. It combines
 * AppComponent's bindings with the view supplied by OperateAreaAddressModule.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the operating-area address search.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = OperateAreaAddressModule.class)
public interface OperateAreaAddressComponent {

    void inject(OperateAreaAddressFragment fragment);
}
