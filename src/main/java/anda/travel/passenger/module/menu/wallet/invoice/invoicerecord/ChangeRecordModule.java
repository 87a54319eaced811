/*
 * Supplies the ChangeRecord view to Dagger. The screen passes itself to the constructor, and the
 * presenter receives that same instance.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import dagger.Module;
import dagger.Provides;

/** Provides the ChangeRecord screen's view to its presenter. */
@Module
public class ChangeRecordModule {

    private final ChangeRecordContract.View view;

    public ChangeRecordModule(ChangeRecordContract.View view) {
        this.view = view;
    }

    @Provides
    ChangeRecordContract.View provideView() {
        return view;
    }
}
