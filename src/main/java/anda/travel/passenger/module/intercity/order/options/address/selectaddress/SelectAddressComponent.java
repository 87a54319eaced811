/*
 * Dagger component, scoped to InterCityScope, that injects the intercity point search fragment
 * from the app component and SelectAddressModule.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the intercity point search.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = SelectAddressModule.class)
public interface SelectAddressComponent {

    void inject(SelectAddressFragment fragment);
}
