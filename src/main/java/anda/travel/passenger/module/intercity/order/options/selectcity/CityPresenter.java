package anda.travel.passenger.module.intercity.order.options.selectcity;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import javax.inject.Inject;

/**
 * The cities intercity lines start from, or (for the destination) reach from the city cityTag.
 */
public class CityPresenter extends InterCityBasePresenter {

    private final CityContract.View view;
    private final InterCityRepository repository;

    @Inject
    public CityPresenter(CityContract.View view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** cityTag: the adcode of the origin's city (or district), for the destination. */
    public void loadCities(AddressType addressType, String cityTag) {
        load(repository.getCities(addressType, null, addressType == AddressType.DESTINATION ? cityTag : null, 0),
                view::showCities);
    }

    public void destroy() {
        subscriptions.clear();
    }
}
