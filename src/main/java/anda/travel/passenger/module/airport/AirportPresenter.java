/*
 * Holds the state of one airport order and drives the page through AddressView. A business line is
 * either passed in directly or found from a city's adcode: city lookup, then that city's business
 * list, then car types. Addresses, car type and booking mode feed refreshFare, which keeps at most
 * one estimate running and stores the result in fareEntity. createOrder sends the same state plus
 * tip and remark and opens the order; a refusal with code 2001 or 2002 is resolved by looking up
 * the home order. Every request joins one CompositeSubscription, which unsubscribe and onClose
 * clear.
 */
package anda.travel.passenger.module.airport;

import anda.travel.network.RequestError;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.entity.FareEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The airport page: pick-up (from an airport of the city to an address) or drop-off (from an
 * address to an airport), start time, car type, fee, passenger, remark, fare estimate, and the order.
 */
public class AirportPresenter {

    /**
     * Compared with each business's entBusiUuid to pick the airport line out of a city's business
     * list.
     */
    private static final String AIRPORT = "ENTBUSINESS100000000000000000003";

    /** The last fare estimate. */
    public FareEntity fareEntity;
    /** The order being put together: now or booked, its fare, opening it once placed. */
    public final OrderHelper orderHelper = new OrderHelper();

    private final AirportContract.AddressView view;
    private final HomeRepository repository;
    private final MapHelper mapHelper;
    private final AccountRepository accountRepository;
    private final OrderRepository orderRepository;
    private final DataManager dataManager;
    /**
     * Clearing it cancels every pending request but leaves it open for new ones, so the page can
     * start requests again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Also a member of subscriptions. It is tracked on its own so a new estimate can cancel just
     * the pending one.
     */
    private Subscription fareSubscription;

    private BusinessEntity business;
    private CityEntity city;
    /**
     * True for pick-up. It decides whether setAirport fills the origin or the destination, and
     * which trip type is sent with the order.
     */
    private boolean pickup;
    private AddressVO origin;
    private AddressVO destination;
    /**
     * Only sent when booking; a now-order uses the clock at the moment of the request.
     */
    private long startTime = System.currentTimeMillis();
    private String carTypeUuid;
    private int tip;
    private String remark;
    /**
     * The presenter never changes this list in place; setRemark swaps in a new one.
     */
    private ArrayList<String> remarkTags = new ArrayList<>();

    @Inject
    public AirportPresenter(AirportContract.AddressView view, HomeRepository repository, MapHelper mapHelper,
                            AccountRepository accountRepository, OrderRepository orderRepository,
                            DataManager dataManager) {
        this.view = view;
        this.repository = repository;
        this.mapHelper = mapHelper;
        this.accountRepository = accountRepository;
        this.orderRepository = orderRepository;
        this.dataManager = dataManager;
    }

    /** The order being put together. */
    public class OrderHelper {
        /**
         * Read through departTime by both refreshFare and createOrder. setBooking alone does not
         * re-estimate.
         */
        private boolean booking;

        public void setBooking(boolean booking) {
            this.booking = booking;
        }

        public FareEntity getFareInfo() {
            return fareEntity;
        }

        /** Shows the order on the home screen (waiting for a driver) and closes this page. */
        public void openOrder(String orderUuid) {
            dataManager.openOrder(orderUuid);
            view.closePage();
        }
    }

    public void setBusinessEntity(BusinessEntity business) {
        this.business = business;
    }

    /** The city of the business line is the first one offered. */
    public void initData() {
        if (business != null) {
            // Without a business line nothing loads. loadCityByAdCode then skips the request if
            // this adcode is already the current city.
            loadCityByAdCode(business.getAdcode());
        }
    }

    /** The options of the business line and its car types. */
    public void loadBusiness(BusinessEntity business) {
        this.business = business;
        view.setBusiness(business);
        view.showAirportItems(business, false);
        // Car types are fetched per business uuid; a failure only shows a toast.
        subscriptions.add(repository.getCarTypes(business.getUuid())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showCarTypes, e -> view.showToast(errorText(e))));
    }

    public void subscribe() {
        PassengerVO passenger = repository.getPassenger();
        if (passenger != null) {
            view.showPassenger(passenger);
        }
    }

    public void unsubscribe() {
        subscriptions.clear();
    }

    public void onClose() {
        subscriptions.clear();
    }

    public void setPickup(boolean pickup) {
        this.pickup = pickup;
    }

    /** Pick-up and drop-off swap the airport's side: what was chosen is cleared. */
    public void switchMode(boolean pickup) {
        // Only the mode and the addresses change here. Car type and booking stay as they were, and
        // no estimate is requested.
        this.pickup = pickup;
        origin = null;
        destination = null;
        fareEntity = null;
        view.showOriginAddress(null);
        view.showDestAddress(null);
        view.setOrderEnabled(false);
    }

    public CityEntity getCurrentCity() {
        return city;
    }

    /** The city (and its airport business line) of an adcode; a city that is not open leaves none. */
    public void loadCityByAdCode(String adcode) {
        // Empty adcodes and the adcode of the current city are ignored. For example, with current
        // city adcode A, loading A again does nothing, while loading B starts a new lookup.
        if (TextUtils.isEmpty(adcode) || (city != null && adcode.equals(city.getAdcode()))) {
            return;
        }
        subscriptions.add(repository.getCity(adcode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(entity -> {
                    // The city is stored before its business list is fetched, so selectAirport can
                    // already use its adcode.
                    city = entity;
                    view.setCity(entity);
                    loadCityBusiness(adcode);
                }, e -> {
                    // A failed lookup forgets the city, so selectAirport falls back to the
                    // business line's adcode.
                    city = null;
                    view.setCity(null);
                }));
    }

    private void loadCityBusiness(String adcode) {
        subscriptions.add(mapHelper.getBusiness(adcode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> {
                    BusinessEntity found = null;
                    // No break: if several entries match, the last one wins.
                    for (BusinessEntity entity : list) {
                        if (AIRPORT.equals(entity.getEntBusiUuid())) {
                            found = entity;
                        }
                    }
                    if (found == null) {
                        view.setBusiness(null);
                    } else if (business == null || !found.getUuid().equals(business.getUuid())) {
                        loadBusiness(found);
                    }
                }, e -> view.setBusiness(null)));
    }

    public void resetBusiness() {
        business = null;
        // Car type and fare are tied to the line, so they are cleared with it; addresses and city
        // are kept.
        carTypeUuid = null;
        fareEntity = null;
        view.clearCarTypes();
        view.setOrderEnabled(false);
    }

    /** The airports of the current city, to pick one. */
    public void selectAirport() {
        // Uses the city's adcode first, then the business line's. With neither, it shows a toast
        // and sends no request.
        String adcode = city != null ? city.getAdcode() : business != null ? business.getAdcode() : null;
        if (adcode == null) {
            view.showToast("该城市暂未开通服务");
            return;
        }
        subscriptions.add(repository.getAirports(adcode)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showAirportSelect, e -> view.showToast(errorText(e))));
    }

    /** The airport is the origin when picking up, the destination when dropping off. */
    public void setAirport(AirportEntity airport) {
        // The airport becomes an AddressVO carrying its uuid, its name as title, address, adcode,
        // city and coordinates, so it goes through the same setters as any picked address.
        AddressVO address = new AddressVO();
        address.setUuid(airport.getUuid());
        address.setTitle(airport.getName());
        address.setAddress(airport.getAddress());
        address.setAdCode(airport.getAdcode());
        address.setCity(airport.getCity());
        address.setLat(airport.getLat());
        address.setLng(airport.getLng());
        // Pick-up starts at the airport and drop-off ends there; either way refreshFare runs
        // through the setter.
        if (pickup) {
            address.setAddressType(AddressType.AIRPORT_CITY_ORIGIN);
            setOriginAddress(address);
        } else {
            address.setAddressType(AddressType.AIRPORT_CITY_DEST);
            setDestAddress(address);
        }
    }

    public void setOriginAddress(AddressVO address) {
        origin = address;
        view.showOriginAddress(address);
        refreshFare();
    }

    public void setDestAddress(AddressVO address) {
        destination = address;
        view.showDestAddress(address);
        refreshFare();
    }

    /** The destination side changed (null clears it). */
    public void updateAddress(AddressVO address) {
        // Always sets the destination, whatever the mode.
        setDestAddress(address);
    }

    public void setStartTime(long time) {
        startTime = time;
        view.showStartTime(time);
    }

    /** The car type picked by name; its uuid follows through setCarTypeUuid/valuate, which re-estimates. */
    public void setCarType(String name, int iconRes) {
        // The old estimate no longer matches the new car type, so it is dropped and the fare view
        // hidden.
        fareEntity = null;
        view.showFareView(false);
    }

    public void setCarTypeUuid(String uuid) {
        carTypeUuid = uuid;
    }

    public boolean canValuate() {
        return origin != null && destination != null && business != null;
    }

    public void valuate(Context context, String carTypeUuid) {
        // The uuid is stored before estimating, so a later retryValuation reuses it.
        this.carTypeUuid = carTypeUuid;
        refreshFare();
    }

    public void retryValuation() {
        refreshFare();
    }

    public void refreshFare() {
        // Removing from a CompositeSubscription also unsubscribes, so a slower earlier estimate
        // cannot overwrite this one.
        if (fareSubscription != null) {
            subscriptions.remove(fareSubscription);
            fareSubscription = null;
        }
        // Without both addresses, a business line and a car type, no estimate runs and ordering is
        // switched off.
        if (!canValuate() || TextUtils.isEmpty(carTypeUuid)) {
            view.setOrderEnabled(false);
            return;
        }
        fareSubscription = repository.estimate(business.getUuid(), carTypeUuid, origin, destination,
                orderHelper.booking, departTime())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(fare -> {
                    fareEntity = fare;
                    // Only isDenominated 2 shows a price. For example, totalFare 58.0 with no
                    // couponMoney is shown as 58.0 with coupon 0.0. Any other value shows the
                    // no-valuation state but still keeps the estimate in fareEntity.
                    if (fare.getIsDenominated() == 2) {
                        view.showFare(fare.getTotalFare(), fare.getCouponMoney() == null ? 0.0 : fare.getCouponMoney(),
                                isLogin(), null, fare);
                    } else {
                        view.showNoValuation();
                    }
                }, e -> view.showValuationError());
        subscriptions.add(fareSubscription);
    }

    private long departTime() {
        // Booking uses the chosen start time. Otherwise it uses now, read at each call, so a
        // now-order never carries a stale time.
        return orderHelper.booking ? startTime : System.currentTimeMillis();
    }

    public boolean isLogin() {
        return accountRepository.isLogin();
    }

    public void setSchedulingFee(int fee) {
        tip = fee;
    }

    public void loadRemarkTags() {
        subscriptions.add(repository.getRemarkTags()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(tags -> view.showRemarkDialog(tags, remarkTags), e -> view.showToast(errorText(e))));
    }

    public void setRemark(String remark, ArrayList tags) {
        // tags is a raw list, so every element is turned into text with String.valueOf. Null tags
        // leave an empty tag list.
        this.remark = remark;
        remarkTags = new ArrayList<>();
        if (tags != null) {
            for (Object tag : tags) {
                remarkTags.add(String.valueOf(tag));
            }
        }
    }

    /** Places the airport order (trip type 1 pick-up, 2 drop-off); the home screen then waits for a driver. */
    public void createOrder() {
        // Login is checked before anything else, so a logged-out user goes to login even with
        // nothing chosen.
        if (!isLogin()) {
            view.toLogin();
            return;
        }
        if (!canValuate() || TextUtils.isEmpty(carTypeUuid)) {
            view.showToast("请选择机场和地址");
            return;
        }
        // Tags come first, then the free text, all joined by a full-width comma. Tags [A, B] with
        // remark C give "A，B，C"; with no tags and no remark, null is sent.
        List<String> parts = new ArrayList<>(remarkTags);
        if (!TextUtils.isEmpty(remark)) {
            parts.add(remark);
        }
        PassengerVO rider = repository.getPassenger();
        // Trip type is 1 for pick-up and 2 for drop-off. Passenger name and mobile are null when
        // no passenger is stored.
        subscriptions.add(repository.createOrder(business.getUuid(), carTypeUuid, orderHelper.booking, departTime(),
                pickup ? 1 : 2, origin, destination, tip, parts.isEmpty() ? null : TextUtils.join("，", parts),
                rider == null ? null : rider.getName(), rider == null ? null : rider.getMobile())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(orderHelper::openOrder, this::onOrderRefused));
    }

    private void onOrderRefused(Throwable e) {
        // Only a RequestError with code 2001 or 2002 triggers the home-order lookup; any other
        // failure shows its message.
        if (!(e instanceof RequestError) || ((RequestError) e).getCode() < 2001 || ((RequestError) e).getCode() > 2002) {
            view.showToast(errorText(e));
            return;
        }
        subscriptions.add(orderRepository.getHomeOrder()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(home -> {
                    // Status 3 goes to showUnpaidOrder and status 1 to showWaitingOrder. Any other
                    // status, or a failed lookup, falls back to the original error's text.
                    if (home.getStatus() == 3) {
                        view.showUnpaidOrder(home.getOrderUuid());
                    } else if (home.getStatus() == 1) {
                        view.showWaitingOrder(home.getOrderUuid(), home.getEntBusiUuid());
                    } else {
                        view.showToast(errorText(e));
                    }
                }, err -> view.showToast(errorText(e))));
    }

    private static String errorText(Throwable e) {
        // A RequestError shows its own message; anything else shows a fixed network-error text.
        return e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试";
    }
}
