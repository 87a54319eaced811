/*
 * Dagger component that injects DeliveryFragment from AppComponent and DeliveryModule, under
 * DeliveryScope.
 */
package anda.travel.passenger.module.delivery;

import anda.travel.passenger.common.AppComponent;

import dagger.Component;

/**
 * Injects the parcel order form.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = DeliveryModule.class)
public interface DeliveryComponent {

    void inject(DeliveryFragment fragment);
}
