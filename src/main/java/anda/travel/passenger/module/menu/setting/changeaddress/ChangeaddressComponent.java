/*
 * Dagger component wiring the common-address screen from the app component's bindings and
 * ChangeaddressModule's view into the fragment.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the common-address screen.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = ChangeaddressModule.class)
public interface ChangeaddressComponent {

    void inject(ChangeaddressFragment fragment);
}
