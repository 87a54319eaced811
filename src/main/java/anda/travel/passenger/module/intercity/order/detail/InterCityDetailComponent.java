/*
 * Dagger component that injects InterCityDetailFragment, using InterCityDetailModule for the view
 * and AppComponent for shared dependencies.
 */
package anda.travel.passenger.module.intercity.order.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the intercity order detail screen.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = InterCityDetailModule.class)
public interface InterCityDetailComponent {

    void inject(InterCityDetailFragment fragment);
}
