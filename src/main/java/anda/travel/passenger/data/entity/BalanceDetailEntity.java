package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * One change of the passenger's balance (a recharge, a trip paid from the balance).
 */
public class BalanceDetailEntity implements Serializable {
    private String title;
    private double money;  // positive in, negative out
    private double balance;  // balance after the change
    private long time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
