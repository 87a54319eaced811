package anda.travel.passenger.constant;

/**
 * Kind of car (chooses the car icon and the cancel rules).
 */
public enum CarType {
    FAST_CAR,
    SPECIAL,
    CAR_POOLING
}
