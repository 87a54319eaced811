/*
 * Adapts HailingPresenter's shared hailing flow to the rent-car panel. The panel calls the public
 * methods, which forward to the base steps: reload, locate, booking mode, origin, remark tags, car
 * type and cancel. Each protected on… callback raised by the base class becomes calls on
 * HomeContract.HomeView. servesBusiness restricts the presenter to one business uuid. Apart from
 * the view, this class keeps no state.
 */
package anda.travel.passenger.module.home.rent;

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
 * The rent-car panel (business …008): the hailing flow of HailingPresenter, told to a
 * HomeContract.HomeView. When no driver answers, the panel counts down and cancels.
 */
public class HomePresenter extends HailingPresenter {

    private final HomeContract.HomeView view;

    @Inject
    public HomePresenter(HomeContract.HomeView view, HomeRepository repository, PreferenceStore preferences,
                         MapController mapView, DataManager dataManager, AccountRepository accountRepository,
                         LocationManager locationManager, OrderRepository orderRepository) {
        // The base class gets every collaborator, and the view stays here because only the
        // callbacks below reach it.
        super(repository, preferences, mapView, dataManager, accountRepository, locationManager, orderRepository);
        this.view = view;
    }

    public void reloadData() {
        reload();
    }

    /**
     * moveMap goes straight to requestLocation; SpecialHomePresenter.relocate always passes true.
     */
    public void refreshLocation(boolean moveMap) {
        requestLocation(moveMap);
    }

    public void switchToNow() {
        setBooking(false);
    }

    public void switchToBooking() {
        setBooking(true);
    }

    /**
     * Has the same effect as switchToNow: both end in setBooking(false), so the first tab is the
     * ride-now tab.
     */
    public void onFirstTabSelected() {
        setBooking(false);
    }

    /**
     * Has the same effect as switchToBooking: setBooking(true).
     */
    public void onSecondTabSelected() {
        setBooking(true);
    }

    public void onOriginChanged(double lng, double lat) {
        originChanged(lng, lat);
    }

    public void openRemark() {
        loadRemarkTags();
    }

    /**
     * Only carTypeUuid reaches chooseCarType.
     */
    public void selectCarType(Context context, String carTypeUuid) {
        chooseCarType(carTypeUuid);
    }

    /** The passenger does not wait any longer. */
    public void handleNoResponse() {
        // Ends the hail with the same base step that SpecialHomePresenter.cancelCall uses.
        cancelOrder();
    }

    @Override
    protected boolean servesBusiness(String entBusiUuid) {
        // True only for this exact uuid, and false for null, because the constant is the receiver
        // of equals. SpecialHomePresenter rejects this uuid, so no business is claimed by both
        // panels: "…008" gives true here and false there.
        return "ENTBUSINESS100000000000000000008".equals(entBusiUuid);
    }

    @Override
    protected void onStage(HomeStage stage) {
        view.applyState(stage);
    }

    @Override
    protected void onOrigin(AddressVO origin) {
        view.setOriginAddress(origin);
    }

    @Override
    protected void onOriginUnknown() {
        view.setOriginHint(null);
    }

    @Override
    protected void onDestinationCleared() {
        view.setDestHint(null);
    }

    @Override
    protected void onLocating(boolean locating) {
        view.setLocating(locating);
    }

    @Override
    protected void onHomeShown() {
        view.refreshHome();
    }

    @Override
    protected void onTime(long time) {
        view.setTime(time);
    }

    @Override
    protected void onBookingMode(boolean booking) {
        view.setTabMode(booking);
    }

    @Override
    protected void onBusiness(BusinessEntity business, boolean booking) {
        view.setBusiness(business, booking);
    }

    @Override
    protected void onCallButton(boolean booking, String label) {
        // The booking flag lands in the view's first parameter, which the view calls visible, and
        // label becomes the call button's text.
        view.setConfirmMessage(booking, label);
    }

    @Override
    protected void onCarTypes(List<CarTypeEntity> carTypes) {
        view.setCarTypes(carTypes);
    }

    @Override
    protected void onConfirmCleared() {
        // One base event becomes two view calls, cancelConfirm first and clearConfirm second.
        view.cancelConfirm();
        view.clearConfirm();
    }

    @Override
    protected void onEstimate(double fare, double coupon, boolean login, String carTypeUuid, FareEntity entity) {
        view.setFareEstimate(fare, coupon, login, carTypeUuid, entity);
    }

    @Override
    protected void onNoEstimate(FareEntity entity) {
        // No estimate is available, so the view gets only the fare entity, with no amounts or car
        // type.
        view.setFare(entity);
    }

    @Override
    protected void onEstimateError() {
        // A failed estimate resets the confirm panel, while SpecialHomePresenter hides its confirm
        // panel instead.
        view.resetConfirm();
    }

    @Override
    protected void onPassenger(PassengerVO passenger) {
        view.setPassenger(passenger);
    }

    @Override
    protected void onTags(ArrayList<TagEntity> tags, ArrayList<String> selected) {
        view.setTags(tags, selected);
    }

    @Override
    protected void onOrder(OrderEntity order) {
        view.setOrder(order);
    }

    @Override
    protected void onWaitingSeconds(int seconds) {
        // The seconds count is handed on unchanged as the view's waiting status.
        view.setWaitingStatus(seconds);
    }

    @Override
    protected void onNoDriver() {
        // Here the waiting view is hidden; SpecialHomePresenter refreshes its waiting view
        // instead.
        view.hideWaiting();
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
        // Loading is always shown with the centered flag set to true, and hiding takes no
        // argument.
        if (loading) {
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
        // Messages from the base flow are shown as toasts.
        view.showToast(message);
    }
}
