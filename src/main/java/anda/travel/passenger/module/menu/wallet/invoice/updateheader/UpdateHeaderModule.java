/*
 * Dagger module that keeps the view given to its constructor and supplies that same instance
 * whenever the header presenter needs its view.
 */
package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import dagger.Module;
import dagger.Provides;

/** Provides the UpdateHeader screen's view to its presenter. */
@Module
public class UpdateHeaderModule {

    private final UpdateHeaderContract.View view;

    public UpdateHeaderModule(UpdateHeaderContract.View view) {
        this.view = view;
    }

    @Provides
    UpdateHeaderContract.View provideView() {
        return view;
    }
}
