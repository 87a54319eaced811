package anda.travel.passenger.module.myoffline;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the recommended-users screen's view to its presenter.
 */
@Module
public class MyOfflineModule {

    private final MyOfflineContract.View view;

    public MyOfflineModule(MyOfflineContract.View view) {
        this.view = view;
    }

    @Provides
    MyOfflineContract.View provideView() {
        return view;
    }
}
