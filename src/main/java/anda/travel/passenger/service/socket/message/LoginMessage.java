/*
 * Data object for a login message: the constructor fixes its type to MessageType.LOGIN and its
 * appid to PassengerView.APP_ID, and callers fill in the token and the sending side.
 */
package anda.travel.passenger.service.socket.message;

import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.service.socket.message.base.Message;
import anda.travel.passenger.service.socket.message.base.MessageType;

public class LoginMessage extends Message {
    private String token;
    private From   from;
    private String appid;

    public LoginMessage(From from) {
        super.setType(MessageType.LOGIN);
        this.appid = PassengerView.APP_ID;
        this.from = from;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public From getFrom() {
        return from;
    }

    public void setFrom(From from) {
        this.from = from;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Sending side carried in the from field.
     */
    public enum From {
        PASSENGER, DRIVER, SERVER
    }
}
