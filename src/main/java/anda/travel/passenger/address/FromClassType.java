package anda.travel.passenger.address;

/**
 * The screen a city/address selection was opened from.
 */
public enum FromClassType {
    ROUTE
}
