package anda.travel.passenger.service.socket.message;

import anda.travel.passenger.service.socket.message.base.Message;
import anda.travel.passenger.service.socket.message.base.MessageType;

/**
 * Asks for the position of the driver of an order; answered with a track sync (type 700).
 */
public class GetDriverLocationMessage extends Message {
    private String orderId;

    public GetDriverLocationMessage() {
        setType(MessageType.GET_DRIVER_LOCATION);
    }

    public GetDriverLocationMessage(String orderId) {
        this();
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
