/*
 * Dagger module that hands the saved-routes screen, given at construction, to
 * RouteManagerPresenter as its RouteManagerContract.View.
 */
package anda.travel.passenger.module.route.manager;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the saved-routes screen's view to its presenter.
 */
@Module
public class RouteManagerModule {

    private final RouteManagerContract.View view;

    public RouteManagerModule(RouteManagerContract.View view) {
        this.view = view;
    }

    @Provides
    RouteManagerContract.View provideView() {
        return view;
    }
}
