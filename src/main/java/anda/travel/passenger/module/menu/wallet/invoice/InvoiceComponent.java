package anda.travel.passenger.module.menu.wallet.invoice;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the Invoice screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = InvoiceModule.class)
public interface InvoiceComponent {

    void inject(InvoiceFragment target);
}
