/*
 * Dagger component for PassActivity. It takes app-wide objects from AppComponent and the screen's
 * view from PassengerModule.
 */
package anda.travel.passenger.module.passenger;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.user.UserScope;

import dagger.Component;

/**
 * Injects the passenger / emergency-contact screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = PassengerModule.class)
public interface PassengerComponent {

    void inject(PassActivity activity);
}
