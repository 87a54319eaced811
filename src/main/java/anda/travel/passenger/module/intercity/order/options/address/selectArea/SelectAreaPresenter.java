package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import java.util.Collections;

import javax.inject.Inject;

/**
 * The cities and areas that can be chosen for the address type: starts of lines, or the areas
 * the line from (to) the other end's area reaches; a station is taken as it is.
 */
public class SelectAreaPresenter extends InterCityBasePresenter {

    private final SelectAreaContract.AddressListView view;
    private final InterCityRepository repository;
    private AddressType addressType;
    /** the area at the other end of the trip (the screens name it cityName), or null */
    private String otherAreaUuid;
    /** 1 pick up at a station, 2 send to a station, 3 intercity, 0 any */
    private int stationType;

    @Inject
    public SelectAreaPresenter(SelectAreaContract.AddressListView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void init(AddressType addressType, String cityName, int stationType) {
        this.addressType = addressType;
        this.otherAreaUuid = cityName;
        this.stationType = stationType;
    }

    public void subscribe() {
        load(repository.getCities(addressType, otherAreaUuid, null, stationType), view::showCities, e -> {
            showError(e);
            view.onLoadFailed();
        });
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    /** A station: the passenger gets on or off at the station itself. */
    public void selectArea(InterCityAreaEntity area, AddressType type) {
        repository.select(type, InterCityRepository.addressOf(area), area);
        view.onAreasLoaded(Collections.singletonList(area));
    }
}
