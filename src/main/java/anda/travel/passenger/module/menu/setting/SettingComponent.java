/*
 * Dagger component wiring the settings screen from the app component's bindings and
 * SettingModule's view into the fragment.
 */
package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the settings screen.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = SettingModule.class)
public interface SettingComponent {

    void inject(SettingFragment fragment);
}
