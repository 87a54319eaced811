package anda.travel.passenger.module.login;

/**
 * Sign-in with the phone and an SMS code.
 */
public interface LoginContract {

    interface View {
        /** Seconds left before a new code may be asked for; 0 or less: it may be asked for again. */
        void showCountdown(int countdown);

        /** The account of the phone is forbidden to sign in. */
        void showForbiddenDialog(String phone);

        void finishLogin();

        void setPushAlias(String userId);

        void showToast(String msg);

        void showToast(int msgRes);

        void showLoadingView(boolean cancelable);

        void hideLoadingView();
    }
}
