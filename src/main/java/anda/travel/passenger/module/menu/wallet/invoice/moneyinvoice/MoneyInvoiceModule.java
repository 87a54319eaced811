/*
 * Dagger module that keeps the view given to its constructor and supplies that same instance
 * whenever the amount-invoice presenter needs its view.
 */
package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import dagger.Module;
import dagger.Provides;

/** Provides the MoneyInvoice screen's view to its presenter. */
@Module
public class MoneyInvoiceModule {

    private final MoneyInvoiceContract.View view;

    public MoneyInvoiceModule(MoneyInvoiceContract.View view) {
        this.view = view;
    }

    @Provides
    MoneyInvoiceContract.View provideView() {
        return view;
    }
}
