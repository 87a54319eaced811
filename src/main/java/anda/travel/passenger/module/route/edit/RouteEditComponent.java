/*
 * Dagger component for RouteEditActivity. It takes app-wide objects from AppComponent and the
 * screen's view from RouteEditModule.
 */
package anda.travel.passenger.module.route.edit;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.user.UserScope;

import dagger.Component;

/**
 * Injects the route-edit screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = RouteEditModule.class)
public interface RouteEditComponent {

    void inject(RouteEditActivity activity);
}
