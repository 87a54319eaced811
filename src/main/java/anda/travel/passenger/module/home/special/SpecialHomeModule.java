/*
 * Dagger module that holds the special-car panel's view, given at construction, and hands that
 * same instance to SpecialHomePresenter.
 */
package anda.travel.passenger.module.home.special;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the special-car panel's view to its presenter.
 */
@Module
public class SpecialHomeModule {

    /**
     * Kept final, because the same view must answer every provideView call in the component.
     */
    private final SpecialHomeContract.HomeView view;

    public SpecialHomeModule(SpecialHomeContract.HomeView view) {
        this.view = view;
    }

    @Provides
    SpecialHomeContract.HomeView provideView() {
        return view;
    }
}
