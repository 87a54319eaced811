/*
 * Dagger module that supplies the area choice view given to its constructor wherever
 * SelectAreaContract.AddressListView is injected.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the area choice view.
 */
@Module
public class SelectAreaModule {

    private final SelectAreaContract.AddressListView view;

    public SelectAreaModule(SelectAreaContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    SelectAreaContract.AddressListView provideView() {
        return view;
    }
}
