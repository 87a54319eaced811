package anda.travel.passenger.event;

/**
 * App message with one payload, read by {@link #getContent()} or {@link #getData()}.
 */
public class MessageEvent {
    private final int type;
    private final Object content;

    public MessageEvent(int type, Object content) {
        this.type = type;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public Object getContent() {
        return content;
    }

    public Object getData() {
        return content;
    }
}
