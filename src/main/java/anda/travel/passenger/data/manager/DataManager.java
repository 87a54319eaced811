package anda.travel.passenger.data.manager;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.home.HomeStage;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The home screen's stage (choosing a trip, confirming it, waiting for a driver) and the order it
 * is about; also the backend's clock.
 */
@Singleton
public class DataManager {

    private HomeStage stage = HomeStage.HOME;
    private String orderUuid;

    @Inject
    public DataManager() {
    }

    public HomeStage getStage() {
        return stage;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    /** Back to choosing a trip. */
    public void resetStage() {
        orderUuid = null;
        setStage(HomeStage.HOME);
    }

    /** Shows the order on the home screen, waiting for a driver to answer it. */
    public void openOrder(String uuid) {
        orderUuid = uuid;
        setStage(HomeStage.WAITING);
    }

    /** Moves the home screen to a stage; the new stage is posted on the EventBus for the home panels. */
    public void setStage(HomeStage stage) {
        this.stage = stage;
        EventBus.getDefault().post(stage);
    }

    /** Back steps out of a confirm/wait stage; on the plain home stage it closes the home screen. */
    public void handleBack() {
        if (stage == HomeStage.HOME) {
            EventBus.getDefault().post(new SocketCommandEvent(7));
        } else {
            resetStage();
        }
    }

    public long getServerTime() {
        return RetrofitRequestTool.getServerTime();
    }
}
