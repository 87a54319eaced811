/*
 * Dagger component that fills a DeliveryDetailFragment's injected fields. It takes app-wide
 * bindings from AppComponent and the detail view from DeliveryDetailModule, scoped to
 * DeliveryScope.
 */
package anda.travel.passenger.module.delivery.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.delivery.DeliveryScope;

import dagger.Component;

/**
 * Injects the parcel order detail.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = DeliveryDetailModule.class)
public interface DeliveryDetailComponent {

    void inject(DeliveryDetailFragment fragment);
}
