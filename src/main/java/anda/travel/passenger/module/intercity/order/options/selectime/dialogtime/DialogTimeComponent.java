/*
 * Dagger component, scoped to InterCityScope and built on AppComponent, that fills
 * DialogTimeFragment's injected fields with the view DialogTimeModule supplies.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.intercity.InterCityScope;

import dagger.Component;

/**
 * Injects the time dialog page.
 */
@InterCityScope
@Component(dependencies = AppComponent.class, modules = DialogTimeModule.class)
public interface DialogTimeComponent {

    void inject(DialogTimeFragment fragment);
}
