/*
 * Supplies the InvoiceDetail view to Dagger. The screen passes itself to the constructor, and the
 * presenter receives that same instance.
 */
package anda.travel.passenger.module.menu.wallet.invoice.detail;

import dagger.Module;
import dagger.Provides;

/** Provides the InvoiceDetail screen's view to its presenter. */
@Module
public class InvoiceDetailModule {

    private final InvoiceDetailContract.View view;

    public InvoiceDetailModule(InvoiceDetailContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceDetailContract.View provideView() {
        return view;
    }
}
