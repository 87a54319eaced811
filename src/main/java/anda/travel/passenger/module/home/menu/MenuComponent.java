/*
 * Dagger component for the side drawer, scoped to HomeScope: MenuModule supplies the drawer's view
 * and AppComponent the other bindings its presenter needs.
 */
package anda.travel.passenger.module.home.menu;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the home screen's side drawer.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = MenuModule.class)
public interface MenuComponent {

    void inject(MenuFragment fragment);
}
