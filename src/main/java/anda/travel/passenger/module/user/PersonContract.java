package anda.travel.passenger.module.user;

import anda.travel.passenger.data.entity.PassengerEntity;

/**
 * Editing the own profile: avatar, nickname, sex.
 */
public interface PersonContract {

    interface View {
        void showPassenger(PassengerEntity passenger);

        /** The new avatar is uploaded; the profile is saved with its url next. */
        void uploadAvatar(String url);

        void onSaveSuccess();

        void showRealNameDialog();

        void showToast(String msg);

        void showToast(int msgRes);

        void showLoadingView(boolean cancelable);

        void hideLoadingView();
    }
}
