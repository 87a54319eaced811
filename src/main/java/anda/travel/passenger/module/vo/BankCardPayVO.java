/*
 * Holds the input of a bank-card payment screen in one of two shapes. A recharge is built from
 * card id, amount and mobile; an order payment is built from card number, order id, pay parameters
 * and card id. Whichever fields the chosen constructor does not set stay null, and amount is kept
 * as text rather than a number.
 */
package anda.travel.passenger.module.vo;

import java.io.Serializable;

/**
 * What the bank-card code screen needs: a recharge (card, amount, mobile) or an order payment.
 */
public class BankCardPayVO implements Serializable {
    private String cardUuid;
    private String amount;  // recharge amount
    private String mobile;
    private String cardNo;
    private String orderUuid;
    private String param;  // pay parameters

    public BankCardPayVO() {
    }

    public String getCardUuid() {
        return cardUuid;
    }

    public void setCardUuid(String cardUuid) {
        this.cardUuid = cardUuid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Recharge shape: cardNo, orderUuid and param stay null.
     */
    public BankCardPayVO(String cardUuid, String amount, String mobile) {
        this.cardUuid = cardUuid;
        this.amount = amount;
        this.mobile = mobile;
    }

    /**
     * Order-payment shape: the last argument, cardId, is stored in cardUuid, so both shapes fill
     * cardUuid, while amount and mobile stay null.
     */
    public BankCardPayVO(String cardNo, String orderUuid, String param, String cardId) {
        this.cardNo = cardNo;
        this.orderUuid = orderUuid;
        this.param = param;
        this.cardUuid = cardId;
    }
}
