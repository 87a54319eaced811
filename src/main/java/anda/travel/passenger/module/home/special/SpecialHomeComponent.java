/*
 * Dagger component for the special-car panel under HomeScope: SpecialHomeModule supplies the view,
 * and AppComponent supplies the presenter's other dependencies.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the special-car panel.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = SpecialHomeModule.class)
public interface SpecialHomeComponent {

    void inject(SpecialHomeFragment fragment);
}
