/*
 * Dagger component in MenuScope, built on AppComponent with ChildOfflineModule, that injects a
 * ChildOfflineFragment.
 */
package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the sub-level screen.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = ChildOfflineModule.class)
public interface ChildOfflineComponent {

    void inject(ChildOfflineFragment fragment);
}
