/*
 * Drives the route-edit screen. On subscribe it turns the current location fix into an address,
 * loads the origin city's areas along with it, and hands the address to the view while keeping the
 * areas for requestArea. While subscribed it also listens on the EventBus for a picked destination
 * city and passes that city's first area to the view. saveRoute sends the route and reports
 * success or an error toast. subscribe and unsubscribe go in pairs: unsubscribe unregisters from
 * the EventBus and cancels pending location and save requests.
 */
package anda.travel.passenger.module.route.edit;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.user.RouteRepository;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Locates the origin, loads its city's areas, takes the destination city picked on the city screen
 * (AddressSelectedEvent 3564) and saves the route.
 */
public class RouteEditPresenter {

    /**
     * The only AddressSelectedEvent type this presenter acts on; events of any other type are
     * ignored.
     */
    private static final int EVENT_CITY_PICKED = 3564;

    private final RouteEditContract.View view;
    private final RouteRepository repository;
    private final InterCityRepository interCityRepository;
    private final LocationManager locationManager;
    /**
     * Holds the location and save requests so that unsubscribe can cancel them.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /** The operating areas of the located origin's city, loaded along with the origin (so a save never lacks them). */
    private List<InterCityAreaEntity> areas;

    @Inject
    public RouteEditPresenter(RouteEditContract.View view, RouteRepository repository,
                              InterCityRepository interCityRepository, LocationManager locationManager) {
        this.view = view;
        this.repository = repository;
        this.interCityRepository = interCityRepository;
        this.locationManager = locationManager;
    }

    public void subscribe() {
        EventBus.getDefault().register(this);
        // A fix with error code 0 is reverse-geocoded into an address. Any other code ends the
        // chain with a RequestError, whose message the view shows as a toast.
        subscriptions.add(locationManager.getLocation()
                .observeOn(Schedulers.io())
                .flatMap(fix -> fix.getErrorCode() == 0
                        ? interCityRepository.regeo(fix.getLatitude(), fix.getLongitude())
                        : Observable.error(new RequestError(fix.getErrorCode(), "定位失败，请检查定位权限")))
                .flatMap(address -> areasAround(address).map(list -> {
                    // The areas are stored before the address reaches the view, so requestArea
                    // called after onAddressLocated finds them.
                    areas = list;
                    return address;
                }))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::onAddressLocated, this::showError));
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    /** The operating areas of the origin's city (adCode: the located origin's), loaded along with the origin. */
    public void requestArea(String adCode) {
        view.onAreaListLoaded(areas);
    }

    /** The operating areas (where lines start) of the address's city; the area holding the address first. */
    private Observable<List<InterCityAreaEntity>> areasAround(AddressEntity address) {
        // Both requests run together, and zip waits for one result from each. A failed area lookup
        // becomes null, which only skips the reordering; a failed city request fails the whole
        // chain.
        String adCode = address.getAdCode();
        return Observable.zip(interCityRepository.getCities(AddressType.ORIGIN, null, null, 0),
                interCityRepository.locateArea(address.getLat(), address.getLng(), 0).onErrorReturn(error -> null),
                (cities, here) -> {
                    List<InterCityAreaEntity> list = new ArrayList<>();
                    for (InterCityEntity city : cities) {
                        // A city counts when its adcode shares its first four characters with the
                        // address's code. For example, 330106 and 330100 both start with 3301. A
                        // null code on either side matches nothing.
                        if (adCode != null && city.getAdcode() != null && adCode.regionMatches(0, city.getAdcode(), 0, 4)) {
                            list.addAll(city.getAreas());
                        }
                    }
                    // Moves the area that holds the address to the front. For areas A, B, C where
                    // C has here's uuid, the list becomes C, A, B. Without a match the order stays
                    // as the cities gave it.
                    for (int i = 0; here != null && i < list.size(); i++) {
                        if (list.get(i).getUuid().equals(here.getUuid())) {
                            list.add(0, list.remove(i));
                            break;
                        }
                    }
                    return list;
                });
    }

    /** A destination city was picked: the route ends at its first area. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityPicked(AddressSelectedEvent event) {
        // Acts only on the city-pick type, and only when the data is an InterCityEntity.
        if (event.type != EVENT_CITY_PICKED || !(event.data instanceof InterCityEntity)) {
            return;
        }
        List<InterCityAreaEntity> areas = ((InterCityEntity) event.data).getAreas();
        // A city without areas gives no destination, and the view is not told about it.
        if (areas != null && !areas.isEmpty()) {
            view.onDestSelected(InterCityRepository.addressOf(areas.get(0)), areas.get(0));
        }
    }

    /** mode: RouteEditActivity.MODE_ADD or MODE_EDIT (the route then carries its uuid). */
    public void saveRoute(int mode, RouteBean route) {
        // Added to subscriptions so that leaving the screen cancels a save in flight, and
        // onSaveSuccess does not reach a closed view.
        subscriptions.add(repository.saveRoute(route)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.onSaveSuccess(), this::showError));
    }

    private void showError(Throwable error) {
        // A RequestError carries its own message, which is shown as it is; any other failure shows
        // the generic network-error string.
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
