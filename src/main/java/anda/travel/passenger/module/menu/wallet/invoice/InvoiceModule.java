package anda.travel.passenger.module.menu.wallet.invoice;

import dagger.Module;
import dagger.Provides;

/** Provides the Invoice screen's view to its presenter. */
@Module
public class InvoiceModule {

    private final InvoiceContract.View view;

    public InvoiceModule(InvoiceContract.View view) {
        this.view = view;
    }

    @Provides
    InvoiceContract.View provideView() {
        return view;
    }
}
