package anda.travel.passenger.module.delivery.address;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the sender/receiver screen's view to its presenter.
 */
@Module
public class PostInfoModule {

    private final PostInfoContract.View view;

    public PostInfoModule(PostInfoContract.View view) {
        this.view = view;
    }

    @Provides
    PostInfoContract.View provideView() {
        return view;
    }
}
