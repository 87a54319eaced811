package anda.travel.passenger.address;

/**
 * Settings of this app: its app id and the key that signs its requests to the backend.
 */
public final class PassengerView {
    public static final String APP_ID = "anda_passenger";
    public static final String REQUEST_KEY = "anda_passenger_key";

    private PassengerView() {
    }
}
