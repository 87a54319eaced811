/*
 * Carries one bound bank card as plain data. It has eight values, each with a getter and a setter
 * and no checks, so whatever is set is returned unchanged.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * A bound bank card as the backend sends it (see BankCardVO).
 */
public class BankCardEntity implements Serializable {
    private String passBankcardUuid;
    private String bankName;
    private String bankAccount;
    /**
     * A boxed Integer, unlike a primitive, so an absent card type stays null. Unboxing it into an
     * int without a null check throws NullPointerException.
     */
    private Integer cardType;
    private String logoUrl;
    /**
     * Held as text, not as a number, so any arithmetic or comparison on the limit has to parse it
     * first.
     */
    private String singleLimit;
    private String mobile;
    /**
     * Kept apart from bankName. Nothing here keeps the two consistent.
     */
    private String bankId;

    public String getPassBankcardUuid() {
        return passBankcardUuid;
    }

    public void setPassBankcardUuid(String passBankcardUuid) {
        this.passBankcardUuid = passBankcardUuid;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSingleLimit() {
        return singleLimit;
    }

    public void setSingleLimit(String singleLimit) {
        this.singleLimit = singleLimit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }
}
