/*
 * Dagger module that keeps the list view given at construction and provides it as
 * OperatorListView.
 */
package anda.travel.passenger.module.intercity.operate.list;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the operating-area list view.
 */
@Module
public class OperatorListModule {

    private final OperatorListContract.OperatorListView view;

    public OperatorListModule(OperatorListContract.OperatorListView view) {
        this.view = view;
    }

    @Provides
    OperatorListContract.OperatorListView provideView() {
        return view;
    }
}
