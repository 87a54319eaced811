/*
 * Supplies the InvoiceInfo view to Dagger. The screen passes itself to the constructor, and the
 * presenter receives that same instance.
 */
package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import dagger.Module;
import dagger.Provides;

/** Provides the InvoiceInfo screen's view to its presenter. */
@Module
public class InvoiceInfoModule {

    private final InvoiceInfoContract.View view;

    public InvoiceInfoModule(InvoiceInfoContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceInfoContract.View provideView() {
        return view;
    }
}
