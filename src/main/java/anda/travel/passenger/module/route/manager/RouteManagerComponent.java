/*
 * Dagger component for RouteManagerActivity. It takes app-wide objects from AppComponent and the
 * screen's view from RouteManagerModule.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.user.UserScope;

import dagger.Component;

/**
 * Injects the saved-routes screen.
 */
@UserScope
@Component(dependencies = AppComponent.class, modules = RouteManagerModule.class)
public interface RouteManagerComponent {

    void inject(RouteManagerActivity activity);
}
