package anda.travel.passenger.module.menu.wallet.recharge;

import dagger.Module;
import dagger.Provides;

/** Provides the Recharge screen's view to its presenter. */
@Module
public class RechargeModule {

    private final RechargeContract.View view;

    public RechargeModule(RechargeContract.View view) {
        this.view = view;
    }

    @Provides
    RechargeContract.View provideView() {
        return view;
    }
}
