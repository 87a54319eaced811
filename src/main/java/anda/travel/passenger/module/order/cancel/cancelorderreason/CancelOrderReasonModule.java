/*
 * Hands the view given at construction to Dagger, so CancelOrderReasonPresenter receives it
 * through its injected constructor.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cancel-reason screen's view to its presenter.
 */
@Module
public class CancelOrderReasonModule {

    private final CancelOrderReasonContract.View view;

    public CancelOrderReasonModule(CancelOrderReasonContract.View view) {
        this.view = view;
    }

    @Provides
    CancelOrderReasonContract.View provideView() {
        return view;
    }
}
