package anda.travel.passenger.event;

/**
 * UI command on the home screen (open drawer, switch business, open order, locating on/off, ...).
 * The code is readable as {@code type} and as {@code command}; both hold the same value.
 */
public class SocketCommandEvent {
    public final int type;
    public final int command;
    public Object data;

    public SocketCommandEvent(int type) {
        this.type = type;
        this.command = type;
    }

    public SocketCommandEvent(int type, Object data) {
        this(type);
        this.data = data;
    }
}
