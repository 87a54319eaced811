/*
 * Fills RouteFragment's injected fields from RouteModule's view binding and AppComponent's exposed
 * bindings.
 */
package anda.travel.passenger.module.menu.route;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the trip list.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = RouteModule.class)
public interface RouteComponent {

    void inject(RouteFragment fragment);
}
