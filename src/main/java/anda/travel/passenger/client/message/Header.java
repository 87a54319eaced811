package anda.travel.passenger.client.message;

import java.util.UUID;

/**
 * Header of a push-socket message: its type (100 heartbeat, 200 login, 300 push, 301 push answer,
 * 700 track sync), the app, the passenger (clientUuid) and the message's own id (clientId).
 */
public class Header {
    private int type;
    private String appId;
    private String clientUuid;
    private String clientId = UUID.randomUUID().toString();

    public Header() {
    }

    public Header(int type, String appId, String clientUuid) {
        this.type = type;
        this.appId = appId;
        this.clientUuid = clientUuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    public void setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
