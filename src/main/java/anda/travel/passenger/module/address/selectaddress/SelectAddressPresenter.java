/*
 * Drives the address screen between onResume and onPause. onResume registers for the event bus and
 * shows the start city once. For a logged-in passenger picking a plain or airport-city origin or
 * destination, it also loads the home and company addresses; onPause unregisters and cancels the
 * running requests. A keyword search goes to the repository, while an empty keyword shows the
 * history of the side the address kind belongs to. selectAddress saves home or company on the
 * server, or records history and posts the address; init sets the city that the first onResume
 * shows.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.data.user.AddressRepository;
import anda.travel.passenger.event.BusEvent;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Searches places in the city, shows the addresses picked before and the home/company addresses,
 * and hands the picked address on: origins and destinations are posted as AddressVO (for the home
 * screen), airport-city ends as BusEvent 300 / 200, home and company are saved. A city picked on
 * SelectCityActivity arrives as a sticky OpenListEntity.
 */
public class SelectAddressPresenter {

    private final SelectAddressContract.View view;
    private final AddressRepository repository;
    private final MenuRepository menuRepository;
    private final AccountRepository accountRepository;
    /**
     * Holds every request started here. onPause clears it rather than unsubscribing it, so it can
     * take new requests after the next onResume.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The latest keyword search, kept so it can be cancelled when the keyword changes.
     */
    private Subscription search;
    private String city;
    /**
     * Set once a city has been shown, by onResume or by a picked city, so the start city never
     * replaces a picked one.
     */
    private boolean cityShown;

    @Inject
    public SelectAddressPresenter(SelectAddressContract.View view, AddressRepository repository,
                                  MenuRepository menuRepository, AccountRepository accountRepository) {
        this.view = view;
        this.repository = repository;
        this.menuRepository = menuRepository;
        this.accountRepository = accountRepository;
    }

    /** The city to search in first (where the passenger is); adcode is its code. */
    public void init(String city, String adcode) {
        this.city = city;
    }

    public void onResume() {
        // With onResume on the main thread, a sticky city from SelectCityActivity is delivered
        // during this call, which sets cityShown before the check below.
        EventBus.getDefault().register(this);
        if (!cityShown) {
            cityShown = true;
            view.onInputTextChanged(city, false);
        }
        AddressType type = view.getAddressType();
        if (accountRepository.isLogin() && (type == AddressType.ORIGIN || type == AddressType.DESTINATION
                || type == AddressType.AIRPORT_CITY_ORIGIN || type == AddressType.AIRPORT_CITY_DEST)) {
            loadCommonAddresses();
        }
    }

    public void onPause() {
        EventBus.getDefault().unregister(this);
        // Unsubscribes the running searches and saves so their results do not reach a paused view.
        subscriptions.clear();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCityPicked(OpenListEntity picked) {
        // Removed so the same pick is not delivered again at the next register.
        EventBus.getDefault().removeStickyEvent(picked);
        city = picked.getName();
        cityShown = true;
        view.onInputTextChanged(city, false);
    }

    private void loadCommonAddresses() {
        subscriptions.add(menuRepository.getCommonAddresses()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(addresses -> {
                    // When several addresses share a kind the last one wins; a missing kind is
                    // shown as null.
                    AddressVO home = null;
                    AddressVO company = null;
                    for (AddressVO address : addresses) {
                        if (address.getAddressType() == AddressType.HOME) {
                            home = address;
                        } else if (address.getAddressType() == AddressType.COMPANY) {
                            company = address;
                        }
                    }
                    view.showHomeAddress(home);
                    view.showCompanyAddress(company);
                }, this::showError));
    }

    /** Places whose name holds the keyword; without a keyword, the addresses picked before. */
    public void searchInput(String keyword, String city) {
        // Cancels the earlier search so a slow reply cannot overwrite the results for a newer
        // keyword, such as "ai" answering after "air".
        if (search != null) {
            search.unsubscribe();
        }
        if (TextUtils.isEmpty(keyword)) {
            view.hideInputLoading();
            // sideOf maps the screen's kind to the ORIGIN or DESTINATION history.
            showHistory(sideOf(view.getAddressType()), city);
            return;
        }
        view.setInputLoading(true);
        search = repository.search(keyword, city)
                .compose(RxSchedulers.applySchedulers())
                .doAfterTerminate(view::hideInputLoading)
                .subscribe(view::showAddressHistory, this::showError);
        subscriptions.add(search);
    }

    public void searchOrigin(String city) {
        showHistory(AddressType.ORIGIN, city);
    }

    public void searchDestination(String city) {
        showHistory(AddressType.DESTINATION, city);
    }

    private void showHistory(AddressType side, String city) {
        List<AddressVO> history = repository.getHistory(side, city);
        view.showAddressHistory(history);
        // The empty list is shown first, then the no-history hint.
        if (history.isEmpty()) {
            view.showNoHistory();
        }
    }

    public void selectAddress(AddressType type, AddressVO address) {
        switch (type) {
            case HOME:
            case COMPANY:
                // Home and company go to the server. onAddressSelected runs only after the save
                // succeeds, and the return skips the shared call at the end.
                subscriptions.add(menuRepository.saveCommonAddress(type, address)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(uuid -> view.onAddressSelected(address), error -> view.showSetAddressError()));
                return;
            case AIRPORT_CITY_ORIGIN:
                // History is kept under the plain ORIGIN or DESTINATION side, so a later empty
                // search lists the pick. BusEvent 300 carries an origin and 200 a destination.
                repository.addHistory(AddressType.ORIGIN, address);
                EventBus.getDefault().post(new BusEvent(300, address));
                break;
            case AIRPORT_CITY_DEST:
                repository.addHistory(AddressType.DESTINATION, address);
                EventBus.getDefault().post(new BusEvent(200, address));
                break;
            default:
                // Every other kind is posted as a bare AddressVO tagged with its side; for
                // example, ORIGIN_NO_COMMON becomes ORIGIN.
                post(sideOf(type), address);
                break;
        }
        view.onAddressSelected(address);
    }

    /** The address (just set as home or company) is also the trip's destination. */
    public void selectDestination(AddressVO address) {
        post(AddressType.DESTINATION, address);
    }

    /** The airports of the business line are the places to pick from. */
    public void selectBusiness(BusinessEntity business, ArrayList<AirportEntity> airports) {
        // Copies each airport's name, address, city, adcode and coordinates into an AddressVO with
        // no address type set.
        List<AddressVO> places = new ArrayList<>();
        for (AirportEntity airport : airports) {
            AddressVO place = new AddressVO();
            place.setTitle(airport.getName());
            place.setAddress(airport.getAddress());
            place.setCity(airport.getCity());
            place.setAdCode(airport.getAdcode());
            place.setLat(airport.getLat());
            place.setLng(airport.getLng());
            places.add(place);
        }
        view.showAddressHistory(places);
    }

    private void post(AddressType side, AddressVO address) {
        // Mutates the caller's object: the side is set before it is stored and posted, so both the
        // history and the receiving screen see it.
        address.setAddressType(side);
        repository.addHistory(side, address);
        EventBus.getDefault().post(address);
    }

    /** ORIGIN or DESTINATION for the kinds of origin / destination; null for home and company. */
    private static AddressType sideOf(AddressType type) {
        switch (type) {
            case ORIGIN:
            case ORIGIN_NO_COMMON:
            case AIRPORT_CITY_ORIGIN:
                return AddressType.ORIGIN;
            case DESTINATION:
            case DEST_NO_COMMON:
            case AIRPORT_CITY_DEST:
                return AddressType.DESTINATION;
            default:
                return null;
        }
    }

    /**
     * A RequestError shows the server's message; any other error shows the generic network-error
     * text.
     */
    private void showError(Throwable error) {
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
