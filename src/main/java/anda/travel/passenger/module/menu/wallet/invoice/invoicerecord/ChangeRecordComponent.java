package anda.travel.passenger.module.menu.wallet.invoice.invoicerecord;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the ChangeRecord screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = ChangeRecordModule.class)
public interface ChangeRecordComponent {

    void inject(ChangeRecordFragment target);
}
