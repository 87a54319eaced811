package anda.travel.passenger.module.menu.wallet.invoice.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the InvoiceDetail screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = InvoiceDetailModule.class)
public interface InvoiceDetailComponent {

    void inject(InvoiceDetailActivity target);
}
