package anda.travel.passenger.event;

/**
 * Result of a third-party payment: 1 paid.
 */
public class PayEvent {
    public int type;

    public PayEvent(int type) {
        this.type = type;
    }
}
