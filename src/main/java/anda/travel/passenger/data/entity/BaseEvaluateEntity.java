/*
 * Holds a charter price and a seat price as plain doubles with getters and setters; both read as
 * 0.0 until they are set.
 */
package anda.travel.passenger.data.entity;

public class BaseEvaluateEntity {
    private double charterPrice;
    private double seatPrice;

    public double getCharterPrice() {
        return charterPrice;
    }

    public void setCharterPrice(double charterPrice) {
        this.charterPrice = charterPrice;
    }

    public double getSeatPrice() {
        return seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        this.seatPrice = seatPrice;
    }
}
