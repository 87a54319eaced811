package anda.travel.passenger.module.route.edit;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the route-edit screen's view to its presenter.
 */
@Module
public class RouteEditModule {

    private final RouteEditContract.View view;

    public RouteEditModule(RouteEditContract.View view) {
        this.view = view;
    }

    @Provides
    RouteEditContract.View provideView() {
        return view;
    }
}
