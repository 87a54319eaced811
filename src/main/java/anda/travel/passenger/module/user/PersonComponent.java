/*
 * Dagger component for PersonFragment, built on AppComponent and PersonModule.
 */
package anda.travel.passenger.module.user;

import anda.travel.passenger.common.AppComponent;

import dagger.Component;

/**
 * Injects the profile screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = PersonModule.class)
public interface PersonComponent {

    void inject(PersonFragment fragment);
}
