package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;

import dagger.Component;

/** Injects the Recharge screen (presenter from the app's repositories). */
@MenuScope
@Component(dependencies = AppComponent.class, modules = RechargeModule.class)
public interface RechargeComponent {

    void inject(RechargeFragment target);
}
