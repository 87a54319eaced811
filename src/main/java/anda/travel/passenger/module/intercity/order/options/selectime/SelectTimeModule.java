/*
 * Dagger module that keeps the slot view given at construction and supplies it wherever
 * SelectTimeContract.PostInfoView is injected, as in SelectTimePresenter.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the departure slot view.
 */
@Module
public class SelectTimeModule {

    private final SelectTimeContract.PostInfoView view;

    public SelectTimeModule(SelectTimeContract.PostInfoView view) {
        this.view = view;
    }

    @Provides
    SelectTimeContract.PostInfoView provideView() {
        return view;
    }
}
