/*
 * Names the payment methods a passenger can choose; the enum carries no data or behaviour.
 */
package anda.travel.passenger.core;

/**
 * Ways to pay.
 */
public enum PayChannel {
    ALI_PAY,
    WECHAT_PAY,
    BALANCE_PAY,
    BANK_PAY,
    CASH_PAY,
    KINSHIP_PAY
}
