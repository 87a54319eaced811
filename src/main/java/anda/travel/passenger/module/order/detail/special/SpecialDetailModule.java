package anda.travel.passenger.module.order.detail.special;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the special-car order detail's view to its presenter.
 */
@Module
public class SpecialDetailModule {

    private final SpecialDetailContract.View view;

    public SpecialDetailModule(SpecialDetailContract.View view) {
        this.view = view;
    }

    @Provides
    SpecialDetailContract.View provideView() {
        return view;
    }
}
