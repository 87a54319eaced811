package anda.travel.passenger.module.menu.wallet;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the Wallet screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = WalletModule.class)
public interface WalletComponent {

    void inject(WalletFragment target);
}
