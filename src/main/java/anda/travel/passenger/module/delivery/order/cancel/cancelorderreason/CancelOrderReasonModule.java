/*
 * Keeps the view given to its constructor and provides that instance as the CancelOrderReasonView,
 * so the presenter talks to the fragment that built the module.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cancel-reason screen's view to its presenter.
 */
@Module
public class CancelOrderReasonModule {

    private final CancelOrderReasonContract.CancelOrderReasonView view;

    public CancelOrderReasonModule(CancelOrderReasonContract.CancelOrderReasonView view) {
        this.view = view;
    }

    @Provides
    CancelOrderReasonContract.CancelOrderReasonView provideView() {
        return view;
    }
}
