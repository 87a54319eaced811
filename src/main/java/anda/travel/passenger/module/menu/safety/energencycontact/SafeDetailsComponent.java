/*
 * Dagger component that builds the emergency-contact graph from the app component's bindings and
 * SafeDetailsModule's view, then fills the fragment's injected fields.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the emergency-contact screen.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = SafeDetailsModule.class)
public interface SafeDetailsComponent {

    void inject(EmergencyContactFragment fragment);
}
