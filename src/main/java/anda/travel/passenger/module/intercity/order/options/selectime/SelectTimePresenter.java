package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * The departure slots of a day on the line between two areas.
 */
public class SelectTimePresenter extends InterCityBasePresenter {

    private final SelectTimeContract.PostInfoView view;
    private final InterCityRepository repository;

    @Inject
    public SelectTimePresenter(SelectTimeContract.PostInfoView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** day: any moment of the day wanted. */
    public void requestTimes(long day, String originUuid, String destUuid) {
        subscriptions.clear();
        load(repository.getTimes(day, originUuid, destUuid, 1), view::showTimes);
    }
}
