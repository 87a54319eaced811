package anda.travel.passenger.module.home;

/**
 * Stage of the home screen's hailing panel: choosing a trip, confirming it, waiting for a driver.
 */
public enum HomeStage {
    HOME,
    CONFIRM,
    WAITING
}
