/*
 * Dagger module that holds the view passed in by its creator and hands it out as
 * SelectAddressContract.View, so the presenter can be injected with it.
 */
package anda.travel.passenger.module.address.selectaddress;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the address screen's view to its presenter.
 */
@Module
public class SelectAddressModule {

    private final SelectAddressContract.View view;

    public SelectAddressModule(SelectAddressContract.View view) {
        this.view = view;
    }

    @Provides
    SelectAddressContract.View provideView() {
        return view;
    }
}
