package anda.travel.passenger.module.menu.message.messagedetail;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of one message. The message comes whole with the screen, so there is nothing to load;
 * it only holds the screen's subscriptions for the time it is shown.
 */
public class MessageDetailPresenter {

    private final MessageDetailContract.View view;
    private CompositeSubscription subscriptions;

    @Inject
    public MessageDetailPresenter(MessageDetailContract.View view) {
        this.view = view;
    }

    public void subscribe() {
        subscriptions = new CompositeSubscription();
    }

    public void unSubscribe() {
        subscriptions.unsubscribe();
    }
}
