/*
 * Supplies the HistoryInvoice view to Dagger. The screen passes itself to the constructor, and the
 * presenter receives that same instance.
 */
package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import dagger.Module;
import dagger.Provides;

/** Provides the HistoryInvoice screen's view to its presenter. */
@Module
public class HistoryInvoiceModule {

    private final HistoryInvoiceContract.View view;

    public HistoryInvoiceModule(HistoryInvoiceContract.View view) {
        this.view = view;
    }

    @Provides
    HistoryInvoiceContract.View provideView() {
        return view;
    }
}
