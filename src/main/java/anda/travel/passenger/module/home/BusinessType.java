package anda.travel.passenger.module.home;

/**
 * An option of the confirm panel's grid (see module.vo.BusinessVo / BusinessAirportVo).
 */
public enum BusinessType {
    BOOK_TIME,
    CAR_TYPE,
    SCHEDULER_FARE,
    CHANGE_PASSENGER,
    EXTRA_SERVICE,
    REMARK
}
