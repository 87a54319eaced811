package anda.travel.passenger.module.menu.wallet.invoice.moneyinvoice;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the MoneyInvoice screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = MoneyInvoiceModule.class)
public interface MoneyInvoiceComponent {

    void inject(MoneyInvoiceFragment target);
}
