package anda.travel.passenger.module.menu.wallet.invoice.updateheader;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the UpdateHeader screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = UpdateHeaderModule.class)
public interface UpdateHeaderComponent {

    void inject(UpdateHeaderActivity target);
}
