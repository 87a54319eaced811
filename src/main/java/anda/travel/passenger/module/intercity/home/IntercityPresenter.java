/*
 * Drives the intercity home tab: loadData fetches the notice once, the safety tips and adverts
 * each time, then resolves the origin and, for a signed-in passenger, the ongoing orders and
 * routes. The origin is the area kept in InterCityRepository; when none is kept and the service is
 * not pick-up, it comes from the device location, reverse-geocoded and matched to an area, after
 * which the areas reachable from it are listed. Origin and destination picks arrive as EventBus
 * AddressSelectedEvents, so init must register before they are posted, and detach unregisters and
 * cancels the loads still running.
 */
package anda.travel.passenger.module.intercity.home;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.event.SocketCommandEvent;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The intercity home: finds the operating area the passenger stands in (or the station chosen),
 * the areas reachable from it, the passenger's routes and unfinished orders, and goes on to confirm
 * the order once a destination is chosen.
 */
public class IntercityPresenter extends InterCityBasePresenter {

    /**
     * Backend error code for which locating the origin shows the address as outside any area
     * instead of a toast.
     */
    private static final int NO_AREA = 1004;

    final PreferenceStore preferenceStore;
    private final IntercityContract.View view;
    private final InterCityRepository repository;
    private final LocationManager locationManager;
    /**
     * Limits the notice to one request per presenter, while tips, adverts, origin and orders
     * reload on every loadData.
     */
    private boolean noticeLoaded;

    @Inject
    public IntercityPresenter(IntercityContract.View view, InterCityRepository repository,
                              LocationManager locationManager, PreferenceStore preferenceStore) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.locationManager = locationManager;
        this.preferenceStore = preferenceStore;
    }

    public void init() {
        // Guarded because EventBus throws when one subscriber registers twice, so repeated init
        // calls are harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void detach() {
        EventBus.getDefault().unregister(this);
        // clear cancels the running loads but leaves the composite usable, so the presenter can
        // load again after a later init.
        subscriptions.clear();
    }

    public void loadData() {
        if (!noticeLoaded) {
            noticeLoaded = true;
            // The flag is set before the request, so a failed notice load is not retried by later
            // loadData calls.
            load(repository.getNotice(), notice -> view.showNotice(false, notice));
        }
        load(repository.getSafeTips(), view::showSafeTips);
        load(repository.getAdverts(), view::showAdverts);
        loadOrigin();
        refreshOrder();
    }

    /** The orders and routes change while the passenger is elsewhere; only a signed-in passenger has them. */
    public boolean isNeedRefresh() {
        return !TextUtils.isEmpty(RetrofitRequestTool.getToken(preferenceStore));
    }

    public void refreshOrder() {
        if (!isNeedRefresh()) {
            view.clearOrders();
            return;
        }
        // Orders and routes load independently; a failure in one shows its toast without stopping
        // the other.
        load(repository.getOngoingOrders(), view::showOrders);
        load(repository.getRoutes(), view::showRoutes);
    }

    /** Forgets the points chosen for the previous service type. */
    public void reset() {
        repository.clear(AddressType.ORIGIN);
        repository.clear(AddressType.DESTINATION);
    }

    public void setServiceType(int serviceType) {
        // locateArea and loadAreas read this back through getServiceType, so it must be set before
        // loadData runs.
        repository.setServiceType(serviceType);
    }

    /** A station tapped as the destination: the passenger gets off at the station itself. */
    public void selectArea(InterCityAreaEntity area) {
        repository.keep(AddressType.DESTINATION, InterCityRepository.addressOf(area), area);
    }

    /** The header's left button opens the side menu. */
    public void goBack() {
        EventBus.getDefault().post(new SocketCommandEvent(1));
    }

    private void loadOrigin() {
        // An area kept from an earlier pick or locate takes precedence over the device position.
        InterCityAreaEntity area = repository.getArea(AddressType.ORIGIN);
        if (area != null) {
            view.showOriginAddress(repository.getAddress(AddressType.ORIGIN), area);
            loadAreas(area);
        } else if (view.isPickService()) {
            // picked up at a station: the passenger chooses it, the position does not tell it
            view.showOriginAddress(null, null);
        } else {
            // Only fixes with error code 0 go on to reverse geocoding; any other fix is dropped,
            // so no area lookup runs for it.
            load(locationManager.getLocation().filter(fix -> fix.getErrorCode() == 0)
                    .flatMap(fix -> repository.regeo(fix.getLatitude(), fix.getLongitude())), this::locateArea);
        }
    }

    private void locateArea(AddressEntity address) {
        // The address and area are kept as origin only on success, so a failed lookup stores
        // nothing and the next loadData locates again.
        load(repository.locateArea(address.getLat(), address.getLng(), repository.getServiceType()), area -> {
            repository.keep(AddressType.ORIGIN, address, area);
            view.showOriginAddress(address, area);
            loadAreas(area);
        }, e -> {
            if (e instanceof RequestError && ((RequestError) e).getCode() == NO_AREA) {
                view.showOutOfAreaOrigin(address);
            } else {
                showError(e);
            }
        });
    }

    private void loadAreas(InterCityAreaEntity origin) {
        // Asks for the destination cities reachable from the origin area's uuid under the current
        // service type and flattens each city's areas into one list; for example two cities with 3
        // and 2 areas give the view 5 areas, in city order.
        load(repository.getCities(AddressType.DESTINATION, origin.getUuid(), null, repository.getServiceType()), cities -> {
            List<InterCityAreaEntity> areas = new ArrayList<>();
            for (InterCityEntity city : cities) {
                areas.addAll(city.getAreas());
            }
            view.showAreas(areas);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressSelected(AddressSelectedEvent event) {
        // Other address events also travel on the bus; only the repository's selection type is
        // handled here.
        if (event.type != InterCityRepository.EVENT_ADDRESS_SELECTED) {
            return;
        }
        if (event.data == AddressType.ORIGIN) {
            // A new origin invalidates the destination chosen for the old one, so it is cleared
            // before the origin and its areas reload.
            repository.clear(AddressType.DESTINATION);
            loadOrigin();
        } else if (event.data == AddressType.DESTINATION && repository.getArea(AddressType.ORIGIN) != null) {
            // A destination only advances to confirmation once an origin area exists; without one
            // the event is ignored.
            view.onOriginConfirmed(repository.getAddress(AddressType.DESTINATION), repository.getArea(AddressType.DESTINATION));
        }
    }
}
