/*
 * Dagger module that supplies the need-help view passed to its constructor wherever
 * NeedHelpContract.View is injected.
 */
package anda.travel.passenger.module.intercity.order.needhelp;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the need-help view.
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
