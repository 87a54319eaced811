package anda.travel.passenger.service.socket.message.base;

/**
 * A plain-JSON socket message: its kind, the app and the passenger who sends it.
 */
public class Message {
    private MessageType type;
    private String appid;
    private String clientUuid;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientUuid() {
        return clientUuid;
    }

    public void setClientUuid(String clientUuid) {
        this.clientUuid = clientUuid;
    }
}
