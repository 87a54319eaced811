/*
 * Dagger component, scoped to InterCityScope, that injects the need-help fragment using the app
 * component and NeedHelpModule.
 */
package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the need-help screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = NeedHelpModule.class)
public interface NeedHelpComponent {

    void inject(NeedHelpFragment fragment);
}
