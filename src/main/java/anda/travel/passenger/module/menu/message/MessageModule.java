package anda.travel.passenger.module.menu.message;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the message list's view to its presenter.
 */
@Module
public class MessageModule {

    private final MessageContract.View view;

    public MessageModule(MessageContract.View view) {
        this.view = view;
    }

    @Provides
    MessageContract.View provideView() {
        return view;
    }
}
