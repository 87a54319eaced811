package anda.travel.passenger.address;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.CityApi;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.utils.PreferenceStore;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The business lines (special car, bus, inter-city, rent, ...) offered in each city, cached per
 * adcode; the list of the current city is saved for the home screen.
 */
@Singleton
public class MapHelper {

    private static final String KEY_BUSINESS = "BUSINESS_LIST";

    private final CityApi api;
    private final PreferenceStore store;
    private final Map<String, List<BusinessEntity>> cache = new HashMap<>();

    @Inject
    public MapHelper(CityApi api, PreferenceStore store) {
        this.api = api;
        this.store = store;
    }

    /** Drops the cached lists, so the next request asks the backend again. */
    public void refresh() {
        synchronized (cache) {
            cache.clear();
        }
    }

    public Observable<List<BusinessEntity>> getBusiness(String adcode) {
        List<BusinessEntity> cached;
        synchronized (cache) {
            cached = cache.get(adcode);
        }
        if (cached != null) {
            return Observable.just(cached);
        }
        return api.getBusiness(adcode)
                .compose(ApiResult.unwrap())
                .doOnNext(list -> {
                    synchronized (cache) {
                        cache.put(adcode, list);
                    }
                });
    }

    public void saveBusiness(List<BusinessEntity> list) {
        store.putString(KEY_BUSINESS, JSON.toJSONString(list));
    }

    /** The list last saved by {@link #saveBusiness}, or null. */
    public List<BusinessEntity> getSavedBusiness() {
        String json = store.getString(KEY_BUSINESS);
        return json == null ? null : JSON.parseArray(json, BusinessEntity.class);
    }
}
