/*
 * Dagger module that keeps the confirm view given at construction and provides it as ConfirmView.
 */
package anda.travel.passenger.module.intercity.order.confirm;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the confirm-order view.
 */
@Module
public class ConfirmOrderModule {

    private final ConfirmOrderContract.ConfirmView view;

    public ConfirmOrderModule(ConfirmOrderContract.ConfirmView view) {
        this.view = view;
    }

    @Provides
    ConfirmOrderContract.ConfirmView provideView() {
        return view;
    }
}
