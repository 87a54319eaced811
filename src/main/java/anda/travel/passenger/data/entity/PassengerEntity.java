/*
 * Plain account record with pass-through getters and setters and no validation. Because an
 * instance may carry only some fields, every String may be null and every number 0, and a caller
 * cannot tell an unset balance or certStatus from a real 0.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * The signed-in passenger (also a saved ride-for-others passenger: nickname + mobile).
 */
public class PassengerEntity implements Serializable {
    private String uuid;
    /**
     * Not transient, so Java serialization of this entity writes the token along with the other
     * fields.
     */
    private String token;
    private String mobile;
    private String nickname;
    private String avatar;
    /**
     * Unset reads 0, which is neither of the coded values.
     */
    private int sex;  // 1 male, 2 female
    private String actualName;
    private String idcard;
    /**
     * Raw int code; its values are not defined in this class.
     */
    private int certStatus;
    /**
     * Both balances are doubles, so sums may show binary rounding; format to fixed decimals before
     * display.
     */
    private double balance;
    private String recharge;  // recharge offer text
    private double invoiceBalance;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getRecharge() {
        return recharge;
    }

    public void setRecharge(String recharge) {
        this.recharge = recharge;
    }

    public double getInvoiceBalance() {
        return invoiceBalance;
    }

    public void setInvoiceBalance(double invoiceBalance) {
        this.invoiceBalance = invoiceBalance;
    }
}
