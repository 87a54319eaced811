/*
 * Holds one price estimate for a car type, in two parallel groups of three: shared seat and
 * chartered car. Each group has a price, a discount and a coupon id. The class does no arithmetic,
 * so it never combines a price with its discount.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * Price estimate of an inter-city car type, shared seat and chartered car.
 */
public class EvaluateEntity implements Serializable {
    /**
     * Text id of the car type the estimate belongs to, stored as given.
     */
    private String baseVehUuid;
    private double sharePrice;
    /**
     * Kept apart from sharePrice and never subtracted here. Whoever reads it decides how the two
     * combine.
     */
    private double shareDiscount;
    /**
     * Null unless set. A null id and an empty one are both passed through unchanged.
     */
    private String shareCouponUuid;
    private double charterPrice;
    /**
     * Mirrors shareDiscount for the charter group. Both default to 0.0 when absent.
     */
    private double charterDiscount;
    private String charterCouponUuid;

    public String getBaseVehUuid() {
        return baseVehUuid;
    }

    public void setBaseVehUuid(String baseVehUuid) {
        this.baseVehUuid = baseVehUuid;
    }

    public double getSharePrice() {
        return sharePrice;
    }

    public void setSharePrice(double sharePrice) {
        this.sharePrice = sharePrice;
    }

    public double getShareDiscount() {
        return shareDiscount;
    }

    public void setShareDiscount(double shareDiscount) {
        this.shareDiscount = shareDiscount;
    }

    public String getShareCouponUuid() {
        return shareCouponUuid;
    }

    public void setShareCouponUuid(String shareCouponUuid) {
        this.shareCouponUuid = shareCouponUuid;
    }

    public double getCharterPrice() {
        return charterPrice;
    }

    public void setCharterPrice(double charterPrice) {
        this.charterPrice = charterPrice;
    }

    public double getCharterDiscount() {
        return charterDiscount;
    }

    public void setCharterDiscount(double charterDiscount) {
        this.charterDiscount = charterDiscount;
    }

    public String getCharterCouponUuid() {
        return charterCouponUuid;
    }

    public void setCharterCouponUuid(String charterCouponUuid) {
        this.charterCouponUuid = charterCouponUuid;
    }
}
