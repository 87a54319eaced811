package anda.travel.passenger.event;

/**
 * App-wide account event (100 logged out, 101111 logged out from user info, 101121 send SMS code again).
 */
public class AppEvent {
    public int type;

    public AppEvent(int type) {
        this.type = type;
    }
}
