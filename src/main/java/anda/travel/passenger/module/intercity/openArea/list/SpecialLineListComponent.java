/*
 * Dagger component that injects SpecialLineListFragment within InterCityScope, taking app-wide
 * bindings from AppComponent and the view from SpecialLineListModule.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the special line list.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = SpecialLineListModule.class)
public interface SpecialLineListComponent {

    void inject(SpecialLineListFragment fragment);
}
