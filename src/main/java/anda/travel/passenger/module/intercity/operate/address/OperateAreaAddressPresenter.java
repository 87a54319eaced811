package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.event.AddressSelectedEvent;
import anda.travel.passenger.module.intercity.InterCityBasePresenter;
import anda.travel.passenger.module.vo.AddressVO;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Finds a point in an operating area (search or history) and goes on to confirm the order with it.
 */
public class OperateAreaAddressPresenter extends InterCityBasePresenter {

    private final OperateAreaAddressContract.AddressListView view;
    private final InterCityRepository repository;
    /** the city the map is in, used when the input names none */
    private String city;

    @Inject
    public OperateAreaAddressPresenter(OperateAreaAddressContract.AddressListView view, InterCityRepository repository) {
        super(view);
        this.view = view;
        this.repository = repository;
    }

    /** Shows the destination chosen before, if any. */
    public void start() {
        AddressEntity chosen = repository.getAddress(AddressType.DESTINATION);
        if (chosen != null) {
            view.fillAddress(chosen);
        }
    }

    public void search(String query, String city) {
        show(repository.searchAddress(query, cityOr(city)));
    }

    public void loadOriginAddress(String city) {
        show(repository.getAddressHistory(true, cityOr(city)));
    }

    public void loadDestinationAddress(String city) {
        show(repository.getAddressHistory(false, cityOr(city)));
    }

    /** The map moved to another city (adcode in address). */
    public void saveSelectedAddress(String city, String address) {
        this.city = city;
    }

    /** Keeps the point with the area that holds it and goes on to confirm the order. */
    public void selectAddress(AddressType type, AddressVO address) {
        load(repository.locateArea(address.getLat(), address.getLng(), 0), area -> {
            repository.keep(type, InterCityRepository.addressOf(address), area);
            EventBus.getDefault().post(new AddressSelectedEvent(InterCityRepository.EVENT_CONFIRMING, type));
            view.navigateToConfirmOrder();
        });
    }

    public void detach() {
        subscriptions.clear();
    }

    private String cityOr(String given) {
        return TextUtils.isEmpty(given) ? city : given;
    }

    private void show(Observable<List<AddressEntity>> addresses) {
        load(addresses, list -> {
            List<AddressVO> vos = new ArrayList<>();
            for (AddressEntity entity : list) {
                vos.add(AddressVO.createFrom(entity));
            }
            view.showAddressList(vos);
        });
    }
}
