/*
 * Dagger component for the top controls: it builds HomeScope bindings from what AppComponent
 * exports plus the view from HomeControlsModule, and injects them into the fragment.
 */
package anda.travel.passenger.module.home.controls;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the home screen's top controls.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = HomeControlsModule.class)
public interface HomeControlsComponent {

    void inject(HomeControlsFragment fragment);
}
