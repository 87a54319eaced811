/*
 * Dagger component, scoped to UserScope and built on AppComponent, that injects LoginFragment with
 * what LoginModule supplies.
 */
package anda.travel.passenger.module.login;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.user.UserScope;

import dagger.Component;

/**
 * Injects the login screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = LoginModule.class)
public interface LoginComponent {

    void inject(LoginFragment fragment);
}
