/*
 * Dagger module that holds the view passed to its constructor and provides it wherever
 * CostDetailContract.View is injected.
 */
package anda.travel.passenger.module.intercity.order.costdetail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the cost detail view.
 */
@Module
public class CostDetailModule {

    private final CostDetailContract.View view;

    public CostDetailModule(CostDetailContract.View view) {
        this.view = view;
    }

    @Provides
    CostDetailContract.View provideView() {
        return view;
    }
}
