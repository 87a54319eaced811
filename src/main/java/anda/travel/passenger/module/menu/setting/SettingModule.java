package anda.travel.passenger.module.menu.setting;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the settings screen's view to its presenter.
 */
@Module
public class SettingModule {

    private final SettingContract.View view;

    public SettingModule(SettingContract.View view) {
        this.view = view;
    }

    @Provides
    SettingContract.View provideView() {
        return view;
    }
}
