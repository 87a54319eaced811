package anda.travel.passenger.service.socket.message.base;

/**
 * Kinds of plain-JSON socket messages.
 */
public enum MessageType {
    LOGIN, GET_DRIVER_LOCATION
}
