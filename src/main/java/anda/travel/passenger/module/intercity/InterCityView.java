package anda.travel.passenger.module.intercity;

/**
 * What every intercity screen offers its presenter besides its own calls.
 */
public interface InterCityView {

    void showToast(String msg);
}
