/*
 * Dagger module that keeps the address-search view passed to its constructor. It hands out that
 * same instance wherever OperateAreaAddressContract.AddressListView is injected.
 */
package anda.travel.passenger.module.intercity.operate.address;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the operating-area address view.
 */
@Module
public class OperateAreaAddressModule {

    private final OperateAreaAddressContract.AddressListView view;

    public OperateAreaAddressModule(OperateAreaAddressContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    OperateAreaAddressContract.AddressListView provideView() {
        return view;
    }
}
