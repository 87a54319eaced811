/*
 * Dagger component for the special-car order detail: AppComponent supplies the app-wide bindings
 * and SpecialDetailModule the view handed to SpecialDetailPresenter.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.order.OrderScope;

import dagger.Component;

/**
 * Injects the special-car order detail.
 */
@OrderScope
@Component(dependencies = AppComponent.class, modules = SpecialDetailModule.class)
public interface SpecialDetailComponent {

    void inject(SpecialDetailFragment fragment);
}
