package anda.travel.passenger.module.home.controls;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the top controls' view to their presenter.
 */
@Module
public class HomeControlsModule {

    private final HomeControlsContract.View view;

    public HomeControlsModule(HomeControlsContract.View view) {
        this.view = view;
    }

    @Provides
    HomeControlsContract.View provideView() {
        return view;
    }
}
