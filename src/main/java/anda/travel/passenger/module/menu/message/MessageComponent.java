/*
 * Fills MessageFragment's injected fields from MessageModule's view binding and the bindings
 * AppComponent exposes.
 */
package anda.travel.passenger.module.menu.message;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/**
 * Injects the message list.
 */
@MenuScope
@Component(dependencies = AppComponent.class, modules = MessageModule.class)
public interface MessageComponent {

    void inject(MessageFragment fragment);
}
