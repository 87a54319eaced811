/*
 * Supplies the bindings the app component draws on: the application as Context, one
 * PreferenceStore over it, and eight API clients. Each client is built by RetrofitRequestTool from
 * its interface, the host LoginPage reports at that moment, and the shared PreferenceStore; being
 * @Singleton, each is created on first request and keeps that host afterwards, so the host has to
 * be set before any API is first injected.
 */
package anda.travel.passenger.common;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.api.CityApi;
import anda.travel.passenger.api.DeliveryApi;
import anda.travel.passenger.api.HomeApi;
import anda.travel.passenger.api.InterCityApi;
import anda.travel.passenger.api.MenuApi;
import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.api.WalletApi;
import anda.travel.passenger.login.LoginPage;
import anda.travel.utils.PreferenceStore;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide objects: the context, the preference store and the backend API clients (host from
 * LoginPage, set at start).
 */
@Module
public class AppModule {

    /**
     * Held for the module's life; every Context and PreferenceStore binding derives from it.
     */
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Unscoped, but it returns the same object each time, so every injected Context is the
     * application.
     */
    @Provides
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    PreferenceStore providePreferenceStore() {
        return new PreferenceStore(application);
    }

    /**
     * The other seven providers repeat this pattern, differing only in the interface class.
     */
    @Provides
    @Singleton
    PassengerApi providePassengerApi(PreferenceStore store) {
        return RetrofitRequestTool.create(PassengerApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    OrderApi provideOrderApi(PreferenceStore store) {
        return RetrofitRequestTool.create(OrderApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    CityApi provideCityApi(PreferenceStore store) {
        return RetrofitRequestTool.create(CityApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    HomeApi provideHomeApi(PreferenceStore store) {
        return RetrofitRequestTool.create(HomeApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    DeliveryApi provideDeliveryApi(PreferenceStore store) {
        return RetrofitRequestTool.create(DeliveryApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    InterCityApi provideInterCityApi(PreferenceStore store) {
        return RetrofitRequestTool.create(InterCityApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    MenuApi provideMenuApi(PreferenceStore store) {
        return RetrofitRequestTool.create(MenuApi.class, LoginPage.get().getHost(), store);
    }

    @Provides
    @Singleton
    WalletApi provideWalletApi(PreferenceStore store) {
        return RetrofitRequestTool.create(WalletApi.class, LoginPage.get().getHost(), store);
    }
}
