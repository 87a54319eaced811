package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.myoffline.MyOfflinePresenter;

import javax.inject.Inject;

/**
 * Loads the users recommended by one mobile (at a level below the passenger) page by page.
 */
public class ChildOfflinePresenter extends MyOfflinePresenter {

    private final MenuRepository repository;

    @Inject
    public ChildOfflinePresenter(ChildOfflineContract.View view, MenuRepository repository) {
        super(view, repository);
        this.repository = repository;
    }

    public void refresh(String mobile, int level) {
        refresh(page -> repository.getChildOffline(mobile, level, page));
    }

    public void loadMore(String mobile, int level) {
        loadMore(page -> repository.getChildOffline(mobile, level, page));
    }
}
