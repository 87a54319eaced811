/*
 * Dagger component that injects SelectAddressFragment, in the user scope, from the app component's
 * bindings plus the view that SelectAddressModule supplies.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.user.UserScope;

import dagger.Component;

/**
 * Injects the address screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = SelectAddressModule.class)
public interface SelectAddressComponent {

    void inject(SelectAddressFragment fragment);
}
