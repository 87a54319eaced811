package anda.travel.passenger.module.menu.wallet.invoice.invoiceinfo;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the InvoiceInfo screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = InvoiceInfoModule.class)
public interface InvoiceInfoComponent {

    void inject(InvoiceInfoFragment target);
}
