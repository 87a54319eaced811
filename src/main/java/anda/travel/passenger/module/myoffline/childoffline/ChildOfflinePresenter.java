package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.network.RequestError;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

/**
 * Loads the users recommended by one mobile (at a level below the passenger) page by page.
 */
public class ChildOfflinePresenter {

    private final ChildOfflineContract.View view;
    private final MenuRepository repository;
    private int page = 1;

    @Inject
    public ChildOfflinePresenter(ChildOfflineContract.View view, MenuRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void refresh(String mobile, int level) {
        repository.getChildOffline(mobile, level, 1)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    page = 1;
                    view.showData(entity);
                }, this::onError);
    }

    public void loadMore(String mobile, int level) {
        repository.getChildOffline(mobile, level, page + 1)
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
