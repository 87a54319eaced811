package anda.travel.passenger.event;

/**
 * Choice made on a delivery sub-screen: 7000001 time, 7000002 goods (data) and size (extra), 7000003 remark.
 */
public class CommonEvent {
    public int type;
    public Object data;
    public Object extra;

    public CommonEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public CommonEvent(int type, Object data, Object extra) {
        this.type = type;
        this.data = data;
        this.extra = extra;
    }
}
