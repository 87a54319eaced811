/*
 * Supplies the card list view to Dagger. The screen passes itself to the constructor, so the
 * presenter built from this module calls back into that same screen.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.dagger;

import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListContract;

import dagger.Module;
import dagger.Provides;

/** Provides the CardList screen's view to its presenter. */
@Module
public class CardListModule {

    private final CardListContract.View view;

    public CardListModule(CardListContract.View view) {
        this.view = view;
    }

    @Provides
    CardListContract.View provideView() {
        return view;
    }
}
