/*
 * Pages the passenger's messages from MenuRepository into the view. subscribe and refresh replace
 * the list with page 1, and loadMore appends the next page. page counts the last page that
 * returned messages. unSubscribe clears pending requests and leaves the composite reusable for the
 * next subscribe.
 */
package anda.travel.passenger.module.menu.message;

import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the passenger's messages page by page.
 */
public class MessagePresenter {

    private final MessageContract.View view;
    private final MenuRepository repository;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private int page = 1;

    @Inject
    public MessagePresenter(MessageContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void subscribe() {
        refresh();
    }

    public void unSubscribe() {
        subscriptions.clear();
    }

    public void refresh() {
        subscriptions.add(repository.getMessages(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(messages -> {
                    page = 1;
                    view.setMessages(messages);
                }, this::onError));
    }

    public void loadMore() {
        // An empty answer still reaches appendMessages but leaves page unchanged, e.g. page 2 with
        // an empty page 3 asks for page 3 again next time; on error page is also unchanged.
        subscriptions.add(repository.getMessages(page + 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(messages -> {
                    if (!messages.isEmpty()) {
                        page++;
                    }
                    view.appendMessages(messages);
                }, this::onError));
    }

    private void onError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }
}
