/*
 * Drives the intercity point search. Keyword searches and origin or destination history both pass
 * through show, which converts AddressEntity results into AddressVO rows for the view. Choosing a
 * row locates the operating area at its coordinates, then fills the area, records the choice in
 * the repository and closes the screen. subscribe registers with EventBus, and unsubscribe
 * unregisters and drops running loads, so the two must be paired; while registered, an
 * AddressSelectedEvent of the picked-area type also closes the screen. The city from setCity is
 * the fallback for any call whose city argument is empty.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Finds places in the city by name, or the passenger's earlier origins / destinations there, and
 * takes the chosen one with the operating area that holds it.
 */
public class SelectAddressPresenter extends InterCityBasePresenter {

    /** posted when another area was picked: this screen gives way to the new one */
    private static final int EVENT_AREA_PICKED = 1242300;
    /**
     * Error code from locateArea that selectAddress treats as a place outside every area,
     * answering it with a toast rather than the general error display.
     */
    private static final int NO_AREA = 1004;

    private final SelectAddressContract.AddressListView view;
    private final InterCityRepository repository;
    private final PreferenceStore store;
    private String city;

    @Inject
    public SelectAddressPresenter(SelectAddressContract.AddressListView view, InterCityRepository repository,
                                  PreferenceStore store) {
        super(view);
        this.view = view;
        this.repository = repository;
        this.store = store;
    }

    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    /** The area's city; searches and history use it when the input names none. */
    public void setCity(String city, String adcode) {
        this.city = city;
    }

    public void searchAddress(String keyword, String city) {
        show(repository.searchAddress(keyword, cityOr(city)));
    }

    public void loadOriginHistory(String city) {
        loadHistory(true, city);
    }

    public void loadDestHistory(String city) {
        loadHistory(false, city);
    }

    private void loadHistory(boolean origin, String city) {
        // Without a stored token, the history request is skipped and an empty list is shown, so
        // the list is cleared rather than left stale.
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(store))) {
            view.showAddresses(new ArrayList<>());
            return;
        }
        show(repository.getAddressHistory(origin, cityOr(city)));
    }

    /** Takes the place with the area that holds it; a place outside every area is refused. */
    public void selectAddress(AddressType type, AddressVO address) {
        // fillArea, select and closeActivity run, in that order, only when an area is found; a
        // failure leaves the screen open.
        load(repository.locateArea(address.getLat(), address.getLng(), 0), area -> {
            view.fillArea(area);
            repository.select(type, InterCityRepository.addressOf(address), area);
            view.closeActivity();
        }, e -> {
            if (e instanceof RequestError && ((RequestError) e).getCode() == NO_AREA) {
                view.showToast("该地点不在服务范围内");
            } else {
                showError(e);
            }
        });
    }

    private String cityOr(String given) {
        // Example: cityOr("") or cityOr(null) returns the city from setCity, while cityOr("X")
        // returns "X".
        return TextUtils.isEmpty(given) ? city : given;
    }

    private void show(Observable<List<AddressEntity>> addresses) {
        load(addresses, list -> {
            List<AddressVO> vos = new ArrayList<>();
            for (AddressEntity entity : list) {
                vos.add(AddressVO.createFrom(entity));
            }
            view.showAddresses(vos);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAreaPicked(AddressSelectedEvent event) {
        if (event.type == EVENT_AREA_PICKED) {
            view.closeActivity();
        }
    }
}
