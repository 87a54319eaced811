/*
 * Dagger module that keeps the cancel view passed in and provides it as CancelView.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorder;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cancel view.
 */
@Module
public class CancelModule {

    private final CancelContract.CancelView view;

    public CancelModule(CancelContract.CancelView view) {
        this.view = view;
    }

    @Provides
    CancelContract.CancelView provideView() {
        return view;
    }
}
