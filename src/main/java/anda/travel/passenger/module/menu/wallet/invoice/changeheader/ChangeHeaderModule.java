/*
 * Supplies the ChangeHeader view to Dagger. The screen passes itself to the constructor, and the
 * presenter receives that same instance.
 */
package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import dagger.Module;
import dagger.Provides;

/** Provides the ChangeHeader screen's view to its presenter. */
@Module
public class ChangeHeaderModule {

    private final ChangeHeaderContract.View view;

    public ChangeHeaderModule(ChangeHeaderContract.View view) {
        this.view = view;
    }

    @Provides
    ChangeHeaderContract.View provideView() {
        return view;
    }
}
