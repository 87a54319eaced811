/*
 * Gives Dagger the CardInput screen's view: the screen passes itself to the constructor, and
 * provideView returns that same instance to whatever asks for the view.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.dagger;

import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;

import dagger.Module;
import dagger.Provides;

/** Provides the CardInput screen's view to its presenter. */
@Module
public class CardInputModule {

    private final CardInputContract.View view;

    public CardInputModule(CardInputContract.View view) {
        this.view = view;
    }

    @Provides
    CardInputContract.View provideView() {
        return view;
    }
}
