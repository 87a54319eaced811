/*
 * Callbacks the presenter uses to push the contact list, the sharing setting, the sharing time
 * window and error messages to the screen.
 */
package anda.travel.passenger.module.menu.safety.energencycontact;

import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;

import java.util.List;

/**
 * Emergency contacts and automatic trip sharing.
 */
public interface SafeDetailsContract {

    interface View {
        void showContacts(List<EmergencyContractsEntity> list);

        void showShareSetting(AutoShareEntity entity);

        void showPeriod(long start, long end);

        void showToast(String msg);
    }
}
