package anda.travel.passenger.event;

/**
 * Status change: 1 payment or certification succeeded, 3 certification submitted.
 */
public class StatusEvent {
    public int type;

    public StatusEvent(int type) {
        this.type = type;
    }
}
