package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Loads the passenger's recommended users page by page; a sub-level screen pages the same way
 * through its own request.
 */
public class MyOfflinePresenter {

    private final MyOfflineContract.View view;
    private final MenuRepository repository;
    private int page = 1;

    @Inject
    public MyOfflinePresenter(MyOfflineContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void refresh() {
        refresh(repository::getOffline);
    }

    public void loadMore() {
        loadMore(repository::getOffline);
    }

    /** Loads page 1 of what pages gives for a page number. */
    protected void refresh(Func1<Integer, Observable<MyOfflineEntity>> pages) {
        pages.call(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    page = 1;
                    view.showData(entity);
                }, this::onError);
    }

    /** Loads the page after the last one that came back. */
    protected void loadMore(Func1<Integer, Observable<MyOfflineEntity>> pages) {
        pages.call(page + 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (!entity.getPageList().isEmpty()) {
                        page++;
                    }
                    view.appendData(entity);
                }, this::onError);
    }

    private void onError(Throwable e) {
        view.showToast(NetworkUtils.errorMessage(e));
    }
}
