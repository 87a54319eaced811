/*
 * Dagger component that injects PostInfoActivity from AppComponent and PostInfoModule. It shares
 * DeliveryScope with the order form's component.
 */
package anda.travel.passenger.module.delivery.address;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.delivery.DeliveryScope;

import dagger.Component;

/**
 * Injects the sender/receiver screen.
 */
@DeliveryScope
@Component(dependencies = AppComponent.class, modules = PostInfoModule.class)
public interface PostInfoComponent {

    void inject(PostInfoActivity activity);
}
