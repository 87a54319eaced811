/*
 * Fills MessageDetailFragment's injected fields from MessageDetailModule's view binding and
 * AppComponent's exposed bindings.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the message detail.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = MessageDetailModule.class)
public interface MessageDetailComponent {

    void inject(MessageDetailFragment fragment);
}
