package anda.travel.passenger.module.passenger;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.vo.PassengerVO;
import anda.travel.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The passengers to choose from (those booked for before, and the signed-in passenger), and
 * saving an emergency contact.
 */
public class PassengerPresenter {

    private final PassengerContract.View view;
    private final AlarmApi repository;
    private final MenuRepository menuRepository;

    @Inject
    public PassengerPresenter(PassengerContract.View view, AlarmApi repository, MenuRepository menuRepository) {
        this.view = view;
        this.repository = repository;
        this.menuRepository = menuRepository;
    }

    /** The passengers booked for before, latest first. */
    public void loadPassengers() {
        List<PassengerVO> passengers = new ArrayList<>();
        for (PassengerEntity entity : repository.getPassengers()) {
            passengers.add(PassengerVO.createFrom(entity));
        }
        view.showPassengers(passengers);
    }

    /** The signed-in passenger rode last when nobody else was chosen: put first. */
    public void loadRecentPassengers() {
        if (!repository.isLogin()) {
            return;
        }
        repository.getUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(user -> view.addPassenger(PassengerVO.createFrom(user)), this::showError);
    }

    /** Adds the contact (uuid null) or changes the contact uuid. */
    public void saveEmergencyContact(String name, String mobile, String uuid) {
        menuRepository.saveContact(name, mobile, null, uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.onSaveSuccess(), this::showError);
    }

    private void showError(Throwable error) {
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
