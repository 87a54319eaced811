/*
 * Dagger component for the rent-car panel under HomeScope: HomeModule supplies the view, and
 * AppComponent supplies the presenter's other dependencies.
 */
package anda.travel.passenger.module.home.rent;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.home.HomeScope;

import dagger.Component;

/**
 * Injects the rent-car panel.
 */
@HomeScope
@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {

    void inject(RentHomeFragment fragment);
}
