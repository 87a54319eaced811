package anda.travel.passenger.module.user;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the profile screen's view to its presenter.
 */
@Module
public class PersonModule {

    private final PersonContract.View view;

    public PersonModule(PersonContract.View view) {
        this.view = view;
    }

    @Provides
    PersonContract.View provideView() {
        return view;
    }
}
