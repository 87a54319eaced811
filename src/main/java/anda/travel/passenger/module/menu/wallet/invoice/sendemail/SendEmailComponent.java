package anda.travel.passenger.module.menu.wallet.invoice.sendemail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the SendEmail screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = SendEmailModule.class)
public interface SendEmailComponent {

    void inject(SendEmailActivity target);
}
