package anda.travel.passenger.module.home.menu;

/**
 * The home screen's side drawer.
 */
public interface MenuContract {

    interface View {
        void updateUserInfo(String avatar, String name, String mobile, int certifying);

        void showLoginPrompt();
    }
}
