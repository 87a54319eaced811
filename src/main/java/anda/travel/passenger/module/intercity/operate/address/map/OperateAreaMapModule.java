/*
 * Dagger module that keeps the map view given at construction and returns that instance wherever
 * OperateAreaMapView is injected.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the operating-area map view.
 */
@Module
public class OperateAreaMapModule {

    private final OperateAreaMapContract.OperateAreaMapView view;

    public OperateAreaMapModule(OperateAreaMapContract.OperateAreaMapView view) {
        this.view = view;
    }

    @Provides
    OperateAreaMapContract.OperateAreaMapView provideView() {
        return view;
    }
}
