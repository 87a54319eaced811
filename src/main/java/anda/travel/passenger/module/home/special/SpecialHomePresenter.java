/*
 * Adapts HailingPresenter's shared hailing flow to the special-car panel. Panel events arrive
 * through the public methods, including the lifecycle hooks, and forward to base steps. Each
 * protected on… callback becomes calls on SpecialHomeContract.HomeView. servesBusiness makes this
 * the catch-all panel for every business other than three fixed uuids. Apart from the view, this
 * class keeps no state.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.home.HailingPresenter;
import anda.travel.passenger.module.home.HomeStage;
import anda.travel.passenger.module.map.MapController;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.utils.PreferenceStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The special-car panel (every business line that has no panel of its own): the hailing flow of
 * HailingPresenter, told to a SpecialHomeContract.HomeView.
 */
public class SpecialHomePresenter extends HailingPresenter {

    private final SpecialHomeContract.HomeView view;

    @Inject
    public SpecialHomePresenter(SpecialHomeContract.HomeView view, HomeRepository repository, PreferenceStore preferences,
                                MapController mapView, DataManager dataManager, AccountRepository accountRepository,
                                LocationManager locationManager, OrderRepository orderRepository) {
        // All collaborators go to the base class, and only the view is kept here.
        super(repository, preferences, mapView, dataManager, accountRepository, locationManager, orderRepository);
        this.view = view;
    }

    /**
     * The lifecycle names map onto the base class: onStart calls start, subscribe calls resume and
     * unsubscribe calls stop.
     */
    public void onStart() {
        start();
    }

    public void subscribe() {
        resume();
    }

    public void unsubscribe() {
        stop();
    }

    /**
     * Always asks the base class to move the map to the new location.
     */
    public void relocate() {
        requestLocation(true);
    }

    /**
     * Both selectRealTime and switchToRealTime end in setBooking(false), and the two booking
     * methods end in setBooking(true).
     */
    public void selectRealTime() {
        setBooking(false);
    }

    public void selectReservation() {
        setBooking(true);
    }

    public void switchToRealTime() {
        setBooking(false);
    }

    public void switchToBooking() {
        setBooking(true);
    }

    public void onOriginChanged(double lng, double lat) {
        originChanged(lng, lat);
    }

    /**
     * The chosen time goes to the base flow, which may then report it back through onTime.
     */
    public void onTimeSelected(long time) {
        setTime(time);
    }

    public void onRemarkClick() {
        loadRemarkTags();
    }

    /**
     * Only carTypeUuid reaches chooseCarType.
     */
    public void loadCarType(Context context, String carTypeUuid) {
        chooseCarType(carTypeUuid);
    }

    /**
     * Asks the base flow to call again; cancelCall below cancels instead, the same step as
     * HomePresenter.handleNoResponse.
     */
    public void recallCar() {
        callAgain();
    }

    public void cancelCall() {
        cancelOrder();
    }

    @Override
    protected boolean servesBusiness(String entBusiUuid) {
        // The null check comes first, so null is served here without throwing. For example,
        // "…004", "…006" and "…008" give false, and any other uuid gives true. "…008" belongs to
        // HomePresenter, so the two presenters never claim the same business.
        return entBusiUuid == null || !(entBusiUuid.equals("ENTBUSINESS100000000000000000004")
                || entBusiUuid.equals("ENTBUSINESS100000000000000000006")
                || entBusiUuid.equals("ENTBUSINESS100000000000000000008"));
    }

    @Override
    protected void onStage(HomeStage stage) {
        view.changeStage(stage);
    }

    @Override
    protected void onOrigin(AddressVO origin) {
        view.showOriginAddress(origin);
    }

    @Override
    protected void onOriginUnknown() {
        view.setOriginText(null);
    }

    @Override
    protected void onDestinationCleared() {
        view.setDestAddress(null);
    }

    @Override
    protected void onLocating(boolean locating) {
        view.setLocating(locating);
    }

    @Override
    protected void onHomeShown() {
        view.expandHome();
    }

    @Override
    protected void onTime(long time) {
        view.showTime(time);
    }

    @Override
    protected void onBookingMode(boolean booking) {
        // The booking flag opens or closes the panel's expanded part.
        view.setExpanded(booking);
    }

    @Override
    protected void onBusiness(BusinessEntity business, boolean booking) {
        view.showBusiness(business, booking);
    }

    @Override
    protected void onCallButton(boolean booking, String label) {
        view.showConfirmMessage(booking, label);
    }

    @Override
    protected void onCarTypes(List<CarTypeEntity> carTypes) {
        view.showCarTypes(carTypes);
    }

    @Override
    protected void onConfirmCleared() {
        // One base event becomes two view calls, finishConfirm first and resetConfirm second.
        view.finishConfirm();
        view.resetConfirm();
    }

    @Override
    protected void onEstimate(double fare, double coupon, boolean login, String carTypeUuid, FareEntity entity) {
        view.showFareEstimate(fare, coupon, login, carTypeUuid, entity);
    }

    @Override
    protected void onNoEstimate(FareEntity entity) {
        view.showFare(entity);
    }

    @Override
    protected void onEstimateError() {
        // A failed estimate hides the confirm panel, while HomePresenter resets its confirm panel
        // instead.
        view.hideConfirm();
    }

    @Override
    protected void onPassenger(PassengerVO passenger) {
        view.showPassenger(passenger);
    }

    @Override
    protected void onTags(ArrayList<TagEntity> tags, ArrayList<String> selected) {
        view.showTags(tags, selected);
    }

    @Override
    protected void onOrder(OrderEntity order) {
        view.showOrder(order);
    }

    @Override
    protected void onWaitingSeconds(int seconds) {
        // The seconds count is passed unchanged as the waiting status.
        view.showWaitingStatus(seconds);
    }

    @Override
    protected void onNoDriver() {
        // Here the waiting view is refreshed when no driver answers, where HomePresenter hides its
        // waiting view.
        view.refreshWaiting();
    }

    @Override
    protected void onOrderTaken(String orderUuid) {
        view.openOrderDetail(orderUuid);
    }

    @Override
    protected void onUnpaidOrder(String orderUuid, boolean isCity) {
        view.showPayingOrderDialog(orderUuid, isCity);
    }

    @Override
    protected void onWaitingOrder(String orderUuid, boolean isCity) {
        view.showWaitingOrderDialog(orderUuid, isCity);
    }

    @Override
    protected void onLoading(boolean loading) {
        if (loading) {
            // Loading is always shown with the flag set to true, and hiding takes no argument.
            view.showLoading(true);
        } else {
            view.hideLoading();
        }
    }

    @Override
    protected void onToLogin() {
        view.toLogin();
    }

    @Override
    protected void onMessage(String message) {
        view.showToast(message);
    }
}
