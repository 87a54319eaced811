/*
 * Dagger module that keeps the view given to its constructor and supplies that same instance
 * whenever the sub-level presenter needs its view.
 */
package anda.travel.passenger.module.myoffline.childoffline;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the sub-level screen's view to its presenter.
 */
@Module
public class ChildOfflineModule {

    private final ChildOfflineContract.View view;

    public ChildOfflineModule(ChildOfflineContract.View view) {
        this.view = view;
    }

    @Provides
    ChildOfflineContract.View provideView() {
        return view;
    }
}
