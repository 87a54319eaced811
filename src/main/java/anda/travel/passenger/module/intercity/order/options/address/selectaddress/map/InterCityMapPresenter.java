package anda.travel.passenger.module.intercity.order.options.address.selectaddress.map;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import com.amap.api.maps.model.LatLng;

import javax.inject.Inject;

/**
 * The map of an operating area: the passenger's position and avatar, the city located, what lies
 * under the centre pin, and the point confirmed for the address type.
 */
public class InterCityMapPresenter extends InterCityBasePresenter {

    private final InterCityMapContract.View view;
    private final InterCityRepository repository;
    private final LocationManager locationManager;
    private final AlarmApi alarmApi;
    private boolean cityLocated;

    @Inject
    public InterCityMapPresenter(InterCityMapContract.View view, InterCityRepository repository,
                                 LocationManager locationManager, AlarmApi alarmApi) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.locationManager = locationManager;
        this.alarmApi = alarmApi;
    }

    /** The signed-in passenger's avatar for the position marker. */
    public void start() {
        if (alarmApi.isLogin()) {
            load(alarmApi.getUserInfo(), view::showPassenger);
        }
    }

    public void stop() {
        subscriptions.clear();
    }

    public void destroy() {
        subscriptions.unsubscribe();
    }

    public void onMapCenterChanged(LatLng target) {
        load(repository.regeo(target.latitude, target.longitude), view::showAddress);
    }

    /** A new fix; with the first one, the city the passenger stands in. */
    public void refresh() {
        load(locationManager.getLocation(), fix -> {
            view.onLocationChanged(fix);
            if (!cityLocated && fix.getErrorCode() == 0) {
                cityLocated = true;
                load(repository.regeo(fix.getLatitude(), fix.getLongitude()), address -> {
                    InterCityEntity city = new InterCityEntity();
                    city.setCityName(address.getCity());
                    city.setAdcode(address.getAdCode());
                    view.onCityLocated(city);
                }, e -> cityLocated = false);
            }
        });
    }

    /** The point under the pin is the one for the address type (in the area shown). */
    public void confirm(AddressType type, AddressEntity address, InterCityAreaEntity area) {
        repository.select(type, address, area);
    }
}
