package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * The departure slots of one day on the line (type 2: pick-up slots of a delivery).
 */
public class DialogTimePresenter extends InterCityBasePresenter {

    private final DialogTimeContract.DialogTimeView view;
    private final InterCityRepository repository;

    @Inject
    public DialogTimePresenter(DialogTimeContract.DialogTimeView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** A new page: a load still running from before is dropped. */
    public void subscribe() {
        subscriptions.clear();
    }

    public void unSubscribe() {
        subscriptions.clear();
    }

    public void requestTimes(long day, String originUuid, String destUuid, int type) {
        load(repository.getTimes(day, originUuid, destUuid, type), view::showTimes);
    }
}
