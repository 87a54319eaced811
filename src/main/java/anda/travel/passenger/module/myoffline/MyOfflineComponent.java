/*
 * Dagger component in MenuScope, built on AppComponent with MyOfflineModule, that injects a
 * MyOfflineFragment.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the recommended-users screen.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = MyOfflineModule.class)
public interface MyOfflineComponent {

    void inject(MyOfflineFragment fragment);
}
