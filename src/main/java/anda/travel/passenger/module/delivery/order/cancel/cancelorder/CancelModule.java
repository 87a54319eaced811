/*
 * Holds the view handed in at construction and provides that same instance wherever the cancel
 * screen's graph asks for a CancelView.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorder;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cancel screen's view to its presenter.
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
