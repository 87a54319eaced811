/*
 * Dagger component that builds the graph for CardInputActivity from the app component's bindings
 * and CardInputModule, then fills its injected fields.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.dagger;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;

import dagger.Component;

/** Injects the CardInput screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = CardInputModule.class)
public interface CardInputComponent {

    void inject(CardInputActivity target);
}
