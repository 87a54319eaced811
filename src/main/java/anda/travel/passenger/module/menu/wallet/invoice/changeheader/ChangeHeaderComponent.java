package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the ChangeHeader screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = ChangeHeaderModule.class)
public interface ChangeHeaderComponent {

    void inject(ChangeHeaderFragment target);
}
