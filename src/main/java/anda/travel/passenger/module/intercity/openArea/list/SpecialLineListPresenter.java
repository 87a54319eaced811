/*
 * Pages through lines from the repository around the passenger's origin. refresh fetches page 1
 * and replaces the view's list, and loadMore fetches the page after the last one kept and appends
 * it. start calls refresh only while no refresh callback has run yet. setOrigin must be called
 * before any load, because each request reads the origin's latitude and longitude.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;

import com.amap.api.maps.model.LatLng;

import javax.inject.Inject;

/**
 * Opened special lines, nearest to the passenger first, a page at a time.
 */
public class SpecialLineListPresenter extends InterCityBasePresenter {

    private final SpecialLineListContract.AddressListView view;
    private final InterCityRepository repository;
    private LatLng origin;
    /**
     * Last page kept. It only advances when the next page comes back non-empty, so after an empty
     * page the same page number is asked for again.
     */
    private int page;
    /**
     * Set only inside refresh's callback, never in loadMore.
     */
    private boolean loaded;

    @Inject
    public SpecialLineListPresenter(SpecialLineListContract.AddressListView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    public void refresh() {
        load(repository.getLines(origin.latitude, origin.longitude, 1), lines -> {
            page = 1;
            loaded = true;
            view.showList(lines);
        });
    }

    public void loadMore() {
        load(repository.getLines(origin.latitude, origin.longitude, page + 1), lines -> {
            if (!lines.isEmpty()) {
                page++;
            }
            view.appendList(lines);
        });
    }

    /** Back on the screen: loads the list if it could not be loaded before. */
    public void start() {
        if (!loaded) {
            refresh();
        }
    }

    public void stop() {
        subscriptions.clear();
    }
}
