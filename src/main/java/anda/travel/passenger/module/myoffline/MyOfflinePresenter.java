package anda.travel.passenger.module.myoffline;

import anda.travel.network.RequestError;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

/**
 * Loads the passenger's recommended users page by page.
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
        repository.getOffline(1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    page = 1;
                    view.showData(entity);
                }, this::onError);
    }

    public void loadMore() {
        repository.getOffline(page + 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    if (!entity.getPageList().isEmpty()) {
                        page++;
                    }
                    view.appendData(entity);
                }, this::onError);
    }

    private void onError(Throwable e) {
        view.showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试");
    }
}
