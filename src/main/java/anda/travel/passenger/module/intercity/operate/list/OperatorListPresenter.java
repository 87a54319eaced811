/*
 * Closes the operating-area list when an AddressSelectedEvent of type EVENT_CONFIRMING arrives on
 * the default EventBus. Events of other types are ignored. The presenter gets events only between
 * subscribe and unsubscribe, which register and unregister it, so the two calls must be paired.
 */
package anda.travel.passenger.module.intercity.operate.list;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.event.AddressSelectedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * The operating-area list closes once a point of an area has been chosen and the order is being
 * confirmed.
 */
public class OperatorListPresenter {

    private final OperatorListContract.OperatorListView view;

    @Inject
    public OperatorListPresenter(OperatorListContract.OperatorListView view) {
        this.view = view;
    }

    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so closePage runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirming(AddressSelectedEvent event) {
        if (event.type == InterCityRepository.EVENT_CONFIRMING) {
            view.closePage();
        }
    }
}
