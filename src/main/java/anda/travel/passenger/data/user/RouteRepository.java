package anda.travel.passenger.data.user;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.data.intercity.InterCityRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's saved (intercity) routes.
 */
@Singleton
public class RouteRepository {

    private final PassengerApi api;
    private final InterCityRepository interCityRepository;

    @Inject
    public RouteRepository(PassengerApi api, InterCityRepository interCityRepository) {
        this.api = api;
        this.interCityRepository = interCityRepository;
    }

    public Observable<List<RouteBean>> getRoutes() {
        return interCityRepository.getRoutes().map(routes -> routes.getPassRoutes());
    }

    /** Adds the route (no uuid) or changes the saved route of its uuid. */
    public Observable<String> saveRoute(RouteBean route) {
        JSONObject fields = (JSONObject) JSON.toJSON(route);
        fields.values().removeIf(value -> value == null); // a form field cannot be null (a new route has no uuid)
        return api.saveRoute(fields).compose(ApiResult.unwrap());
    }

    public Observable<String> deleteRoute(String uuid) {
        return api.deleteRoute(uuid).compose(ApiResult.unwrap());
    }
}
