/*
 * Dagger module that holds the drawer's view, given at construction, and hands that same instance
 * to whatever asks for MenuContract.View, such as MenuPresenter.
 */
package anda.travel.passenger.module.home.menu;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the drawer's view to its presenter.
 */
@Module
public class MenuModule {

    private final MenuContract.View view;

    public MenuModule(MenuContract.View view) {
        this.view = view;
    }

    @Provides
    MenuContract.View provideView() {
        return view;
    }
}
