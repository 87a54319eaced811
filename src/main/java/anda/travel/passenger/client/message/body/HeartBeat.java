package anda.travel.passenger.client.message.body;

/**
 * Body of a heartbeat (type 100): the time it was sent.
 */
public class HeartBeat {
    private long time = System.currentTimeMillis();

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
