package anda.travel.passenger.ALS.bean;

/**
 * Body of a track-sync message (type 700): the ALSSyncData as JSON, the id of the message it
 * belongs to, the order, when it was made, the sync port and whether it comes from a driver.
 */
public class SyncDataBody {
    private String data;
    private String clientId;
    private String orderUuid;
    private long time;
    private int port;
    private boolean driver;

    public SyncDataBody() {
    }

    public SyncDataBody(String data, String clientId, String orderUuid, long time, int port, boolean driver) {
        this.data = data;
        this.clientId = clientId;
        this.orderUuid = orderUuid;
        this.time = time;
        this.port = port;
        this.driver = driver;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isDriver() {
        return driver;
    }

    public void setDriver(boolean driver) {
        this.driver = driver;
    }
}
