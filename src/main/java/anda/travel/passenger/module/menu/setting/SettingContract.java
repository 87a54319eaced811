package anda.travel.passenger.module.menu.setting;

/**
 * Settings: the logout button of a signed-in passenger, and signing out.
 */
public interface SettingContract {

    interface View {
        void showLogoutButton();

        void onLogoutSuccess();

        void showToast(String msg);
    }
}
