package anda.travel.passenger.module.menu.route;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the trip list's view to its presenter.
 */
@Module
public class RouteModule {

    private final RouteContract.View view;

    public RouteModule(RouteContract.View view) {
        this.view = view;
    }

    @Provides
    RouteContract.View provideView() {
        return view;
    }
}
