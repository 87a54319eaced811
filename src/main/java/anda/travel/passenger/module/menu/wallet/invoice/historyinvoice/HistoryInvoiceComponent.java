package anda.travel.passenger.module.menu.wallet.invoice.historyinvoice;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the HistoryInvoice screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = HistoryInvoiceModule.class)
public interface HistoryInvoiceComponent {

    void inject(HistoryInvoiceFragment target);
}
