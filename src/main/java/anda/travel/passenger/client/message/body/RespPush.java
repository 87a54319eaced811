package anda.travel.passenger.client.message.body;

/**
 * Body of a push answer (type 301): the id of the push message received.
 */
public class RespPush {
    private String clientId;

    public RespPush() {
    }

    public RespPush(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
