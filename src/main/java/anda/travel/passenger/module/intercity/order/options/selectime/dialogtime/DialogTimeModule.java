/*
 * Dagger module that keeps the page view given at construction and supplies it wherever
 * DialogTimeContract.DialogTimeView is injected, as in DialogTimePresenter.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the time dialog page view.
 */
@Module
public class DialogTimeModule {

    private final DialogTimeContract.DialogTimeView view;

    public DialogTimeModule(DialogTimeContract.DialogTimeView view) {
        this.view = view;
    }

    @Provides
    DialogTimeContract.DialogTimeView provideView() {
        return view;
    }
}
