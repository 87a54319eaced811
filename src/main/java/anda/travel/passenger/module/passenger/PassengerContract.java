package anda.travel.passenger.module.passenger;

import anda.travel.passenger.module.vo.PassengerVO;

import java.util.List;

/**
 * Choosing who rides, or adding / editing an emergency contact.
 */
public interface PassengerContract {

    interface View {
        void showPassengers(List<PassengerVO> passengers);

        /** Puts a passenger at the top of the list. */
        void addPassenger(PassengerVO passenger);

        /** The emergency contact is saved. */
        void onSaveSuccess();

        void showToast(String msg);

        void showToast(int msgRes);
    }
}
