package anda.travel.passenger.module.order.needhelp;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the need-help screen's view to its presenter.
 */
@Module
public class NeedHelpModule {

    private final NeedHelpContract.View view;

    public NeedHelpModule(NeedHelpContract.View view) {
        this.view = view;
    }

    @Provides
    NeedHelpContract.View provideView() {
        return view;
    }
}
