/*
 * Fetches the open cities from CityApi and returns them, after ApiResult.unwrap(), as an
 * Observable of an ArrayList.
 */
package anda.travel.passenger.data.openlist;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.CityApi;
import anda.travel.passenger.data.entity.OpenListEntity;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The cities the service is open in.
 */
@Singleton
public class OpenListRepository {

    private final CityApi api;

    @Inject
    public OpenListRepository(CityApi api) {
        this.api = api;
    }

    public Observable<ArrayList<OpenListEntity>> getOpenList() {
        return api.getOpenList().compose(ApiResult.unwrap());
    }
}
