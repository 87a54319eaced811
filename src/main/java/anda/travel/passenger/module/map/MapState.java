package anda.travel.passenger.module.map;

import java.io.Serializable;

/**
 * What the map shows: the home screen, or an order in one of its states.
 */
public enum MapState implements Serializable {
    HOME,
    WAITING,
    REPLIED,
    COME_OVER,
    ARRIVED_ORIGIN,
    ONGOING,
    ARRIVED_DEST,
    PAYING,
    COMPLETED,
    CANCELED
}
