/*
 * Drives the operating-area map. subscribe loads the user info for the avatar, but only when
 * signed in, and each move of the map centre reverse-geocodes the new centre into an address for
 * the view. refreshLocation passes every location fix to the view but moves the map only for the
 * first fix with error code 0. selectAddress asks the repository for the area holding a point,
 * stores the point with that area, posts the confirming event and opens order confirmation.
 * unsubscribe clears pending loads, while destroy calls unsubscribe on them.
 */
package anda.travel.passenger.module.intercity.operate.address.map;

import anda.travel.network.RequestError;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.passenger.module.vo.AddressVO;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * The map of an operating area: the passenger's position and avatar, what lies under the centre
 * pin, and the chosen point (when an area holds it) to confirm the order with.
 */
public class OperateAreaMapPresenter extends InterCityBasePresenter {

    /**
     * Error code the area lookup reports when no operating area holds the point. selectAddress
     * uses it to tell that case apart from other request errors.
     */
    private static final int NO_AREA = 1004;

    private final OperateAreaMapContract.OperateAreaMapView view;
    private final InterCityRepository repository;
    private final LocationManager locationManager;
    private final AlarmApi alarmApi;
    /**
     * Set by the first successful fix, so later fixes still reach the view but no longer recentre
     * the map.
     */
    private boolean located;

    @Inject
    public OperateAreaMapPresenter(OperateAreaMapContract.OperateAreaMapView view, InterCityRepository repository,
                                   LocationManager locationManager, AlarmApi alarmApi) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.locationManager = locationManager;
        this.alarmApi = alarmApi;
    }

    public void subscribe() {
        if (alarmApi.isLogin()) {
            load(alarmApi.getUserInfo(), view::showAvatar);
        }
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }

    public void onMapCenterChanged(LatLng target) {
        load(repository.regeo(target.latitude, target.longitude), view::onAddressUpdated);
    }

    /** A new fix; the first one brings the map to the passenger. */
    public void refreshLocation() {
        load(locationManager.getLocation(), fix -> {
            view.onLocationChanged(fix);
            // AMapLocation uses error code 0 for a successful fix. Failed fixes are still passed
            // to the view but never move the map or set located.
            if (!located && fix.getErrorCode() == 0) {
                located = true;
                view.moveToLocation(new LatLng(fix.getLatitude(), fix.getLongitude()));
            }
        });
    }

    public void selectAddress(AddressType type, AddressVO address) {
        load(repository.locateArea(address.getLat(), address.getLng(), 0), area -> {
            repository.keep(type, InterCityRepository.addressOf(address), area);
            EventBus.getDefault().post(new AddressSelectedEvent(InterCityRepository.EVENT_CONFIRMING, type));
            view.toConfirmOrder();
        }, e -> {
            // Only a RequestError carrying NO_AREA shows the no-service notice. Every other
            // failure goes to the shared showError.
            if (e instanceof RequestError && ((RequestError) e).getCode() == NO_AREA) {
                view.showNoServiceRange();
            } else {
                showError(e);
            }
        });
    }
}
