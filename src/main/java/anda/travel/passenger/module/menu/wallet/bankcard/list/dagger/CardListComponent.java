/*
 * Dagger component for the card list: AppComponent supplies the repository and CardListModule
 * supplies the view, and inject fills the activity's @Inject fields.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.dagger;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;

import dagger.Component;

/** Injects the CardList screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = CardListModule.class)
public interface CardListComponent {

    void inject(CardListActivity target);
}
