package anda.travel.passenger.module.order.cancel.cancelorder;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cancel screen's view to its presenter.
 */
@Module
public class CancelModule {

    private final CancelContract.View view;

    public CancelModule(CancelContract.View view) {
        this.view = view;
    }

    @Provides
    CancelContract.View provideView() {
        return view;
    }
}
