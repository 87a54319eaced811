package anda.travel.passenger.data.user;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.PassengerApi;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.PreferenceStore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * Places to pick an address from: the backend's place search, and the origins and destinations
 * picked before (kept on this device, latest first).
 */
@Singleton
public class AddressRepository {

    private static final String KEY_HISTORY = "AddressRepository#history#";

    private final PassengerApi api;
    private final PreferenceStore store;

    @Inject
    public AddressRepository(PassengerApi api, PreferenceStore store) {
        this.api = api;
        this.store = store;
    }

    public Observable<List<AddressVO>> search(String keyword, String city) {
        return api.searchAddress(keyword, city).compose(ApiResult.unwrap());
    }

    /** Origins (ORIGIN) or destinations (DESTINATION) picked before in the city; both when type is null. */
    public List<AddressVO> getHistory(AddressType type, String city) {
        List<AddressVO> history = new ArrayList<>();
        for (AddressType side : type == null ? new AddressType[]{AddressType.ORIGIN, AddressType.DESTINATION} : new AddressType[]{type}) {
            for (AddressVO address : load(side)) {
                if (TextUtils.isEmpty(city) || city.equals(address.getCity())) {
                    history.add(address);
                }
            }
        }
        return history;
    }

    /** Puts the address first in the history of its side (an earlier entry of the same place is dropped). */
    public void addHistory(AddressType side, AddressVO address) {
        List<AddressVO> history = load(side);
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).getTitle(), address.getTitle())
                    && TextUtils.equals(history.get(i).getCity(), address.getCity())) {
                history.remove(i);
            }
        }
        history.add(0, address);
        store.putString(KEY_HISTORY + side, JSON.toJSONString(history));
    }

    private List<AddressVO> load(AddressType side) {
        String json = store.getString(KEY_HISTORY + side);
        return json == null ? new ArrayList<>() : JSON.parseArray(json, AddressVO.class);
    }
}
