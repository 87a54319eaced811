/*
 * Built from AppModule under @Singleton scope, so every @Singleton binding, such as
 * PreferenceStore and each API client, exists once per component instance and is shared by all
 * injection targets and by callers of the accessor methods.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.api.CityApi;
import anda.travel.passenger.api.DeliveryApi;
import anda.travel.passenger.api.HomeApi;
import anda.travel.passenger.api.InterCityApi;
import anda.travel.passenger.api.MenuApi;
import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.api.WalletApi;
import anda.travel.passenger.data.account.AccountRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.delivery.DeliveryRepository;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.data.openlist.OpenListRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.params.UserLocationParams;
import anda.travel.passenger.data.user.AddressRepository;
import anda.travel.passenger.data.user.RouteRepository;
import anda.travel.passenger.data.wallet.WalletRepository;
import anda.travel.passenger.module.guide.GuideActivity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.launch.LaunchActivity;
import anda.travel.passenger.module.map.MapController;
import anda.travel.passenger.module.menu.safety.SafetyActivity;
import anda.travel.passenger.module.menu.safety.onebtnalarm.OneBtnAlarmActivity;
import anda.travel.passenger.module.user.UserInfoActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.utils.PreferenceStore;

import android.content.Context;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app component: injects the app-level classes and provides the repositories to the
 * per-screen components.
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * Application resolves to the class of this package, since android.app.Application is not
     * imported; Dagger fills only the members of the declared type and its superclasses, not those
     * added by subclasses.
     */
    void inject(Application application);

    /**
     * Each target must call its inject method before reading its injected fields, which stay null
     * until then.
     */
    void inject(SocketService service);

    void inject(LaunchActivity activity);

    void inject(MainActivity activity);

    void inject(GuideActivity activity);

    void inject(UserInfoActivity activity);

    void inject(SafetyActivity activity);

    void inject(OneBtnAlarmActivity activity);

    /**
     * Answers the Application that AppModule holds, not an Activity, so it outlives every screen.
     */
    Context context();

    /**
     * The same singleton PreferenceStore that AppModule hands to RetrofitRequestTool for every API
     * client.
     */
    PreferenceStore preferenceStore();

    LocationManager locationManager();

    AccountRepository accountRepository();

    AlarmApi alarmApi();

    OrderRepository orderRepository();

    OpenListRepository openListRepository();

    MapHelper mapHelper();

    DataManager dataManager();

    UserLocationParams userLocationParams();

    MenuRepository menuRepository();

    WalletRepository walletRepository();

    HomeRepository homeRepository();

    MapController mapController();

    DeliveryRepository deliveryRepository();

    InterCityRepository interCityRepository();

    AddressRepository addressRepository();

    RouteRepository routeRepository();

    /**
     * The API accessors return the singleton clients AppModule creates; the first request for each
     * one fixes the host it was built with.
     */
    CityApi cityApi();

    DeliveryApi deliveryApi();

    HomeApi homeApi();

    InterCityApi interCityApi();

    MenuApi menuApi();

    OrderApi orderApi();

    PassengerApi passengerApi();

    WalletApi walletApi();
}
