package anda.travel.passenger.module.order.costdetail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the fare breakdown screen's view to its presenter.
 */
@Module
public class CostDetailModule {

    private final CostDetailContract.CostDetailView view;

    public CostDetailModule(CostDetailContract.CostDetailView view) {
        this.view = view;
    }

    @Provides
    CostDetailContract.CostDetailView provideView() {
        return view;
    }
}
