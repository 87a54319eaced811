package anda.travel.passenger.module.menu.wallet;

import dagger.Module;
import dagger.Provides;

/** Provides the Wallet screen's view to its presenter. */
@Module
public class WalletModule {

    private final WalletContract.View view;

    public WalletModule(WalletContract.View view) {
        this.view = view;
    }

    @Provides
    WalletContract.View provideView() {
        return view;
    }
}
