/*
 * Dagger component that injects SpecialLineMapFragment within InterCityScope, taking app-wide
 * bindings from AppComponent and the view from SpecialLineMapModule.
 */
package anda.travel.passenger.module.intercity.openArea.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the special line map.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = SpecialLineMapModule.class)
public interface SpecialLineMapComponent {

    void inject(SpecialLineMapFragment fragment);
}
