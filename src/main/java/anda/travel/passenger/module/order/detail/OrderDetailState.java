package anda.travel.passenger.module.order.detail;

/**
 * Which panel an order's detail screen shows. Special-car orders use ON_GOING, PAYING, COMPLETED
 * and CANCELED; parcel and intercity orders also the states before the trip.
 */
public enum OrderDetailState {
    /** parcel: placed, not paid yet */
    WAIT_PAY,
    /** paid (or free to place), no driver yet */
    WAIT_MATCH,
    /** a driver took the order, the trip has not started */
    WAIT_SET_OFF,
    /** a driver took the order and is on the way or driving */
    ON_GOING,
    /** parcel delivered: the receiver confirms */
    CONFIRM_ARRIVED,
    /** the trip ended, the fare is to be paid */
    PAYING,
    COMPLETED,
    CANCELED
}
