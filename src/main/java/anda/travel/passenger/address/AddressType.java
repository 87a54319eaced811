package anda.travel.passenger.address;

/**
 * Which address is being picked or shown.
 */
public enum AddressType {
    ORIGIN,
    DESTINATION,
    HOME,
    COMPANY,
    POST_ADDRESS,
    RECEIVE_ADDRESS,
    AIRPORT_CITY_ORIGIN,
    AIRPORT_CITY_DEST,
    /** origin picked without the home/company shortcuts */
    ORIGIN_NO_COMMON,
    /** destination picked without the home/company shortcuts */
    DEST_NO_COMMON
}
