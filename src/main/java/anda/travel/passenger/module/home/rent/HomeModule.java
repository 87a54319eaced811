package anda.travel.passenger.module.home.rent;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the rent-car panel's view to its presenter.
 */
@Module
public class HomeModule {

    private final HomeContract.HomeView view;

    public HomeModule(HomeContract.HomeView view) {
        this.view = view;
    }

    @Provides
    HomeContract.HomeView provideView() {
        return view;
    }
}
