/*
 * Dagger module that holds the special line list view given at construction and provides it as
 * SpecialLineListContract.AddressListView to SpecialLineListComponent.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the special line list's view.
 */
@Module
public class SpecialLineListModule {

    private final SpecialLineListContract.AddressListView view;

    public SpecialLineListModule(SpecialLineListContract.AddressListView view) {
        this.view = view;
    }

    @Provides
    SpecialLineListContract.AddressListView provideView() {
        return view;
    }
}
