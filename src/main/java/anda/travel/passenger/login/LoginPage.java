package anda.travel.passenger.login;

/**
 * The backend entry the app signs in to and loads its config from: its host is given once at
 * start ({@link #setHost}, from R.string.app_config_host).
 */
public class LoginPage {

    private static final LoginPage INSTANCE = new LoginPage();
    private static String host;

    public static void setHost(String serverHost) {
        host = serverHost;
    }

    public static LoginPage get() {
        return INSTANCE;
    }

    public String getHost() {
        return host;
    }
}
