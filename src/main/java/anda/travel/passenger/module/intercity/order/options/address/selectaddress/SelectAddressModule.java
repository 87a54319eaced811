/*
 * Dagger module that supplies the search view passed to its constructor wherever
 * SelectAddressContract.AddressListView is injected for the point search.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the intercity point search view.
 */
@Module
public class SelectAddressModule {

    private final SelectAddressContract.AddressListView view;

    public SelectAddressModule(SelectAddressContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    SelectAddressContract.AddressListView provideView() {
        return view;
    }
}
