/*
 * Holds the view passed to its constructor and hands it to Dagger, so MessageDetailPresenter's
 * @Inject constructor receives the screen it serves.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the message detail's view to its presenter.
 */
@Module
public class MessageDetailModule {

    private final MessageDetailContract.View view;

    public MessageDetailModule(MessageDetailContract.View view) {
        this.view = view;
    }

    @Provides
    MessageDetailContract.View provideView() {
        return view;
    }
}
