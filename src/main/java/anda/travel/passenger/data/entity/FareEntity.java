/*
 * Holds a fare with its total, an optional coupon amount, the line items and two remark texts.
 * Everything is plain storage with no computation.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Fare estimate or final fare of an order, with its breakdown.
 */
public class FareEntity implements Serializable {
    private double totalFare;
    /**
     * A boxed Double, unlike totalFare, so "no coupon value" stays null instead of 0.0. Unboxing
     * it into a double without a null check throws NullPointerException.
     */
    private Double couponMoney;
    /**
     * Null when never set. Nothing here checks that its costs add up to totalFare.
     */
    private List<CostItemEntity> costItemBean;
    /**
     * Reads 0 when unset.
     */
    private int isDenominated;  // 1 when the fare is fixed
    private String giftRemark;
    private String rechargeRemark;

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

    public Double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(Double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public List<CostItemEntity> getCostItemBean() {
        return costItemBean;
    }

    public void setCostItemBean(List<CostItemEntity> costItemBean) {
        this.costItemBean = costItemBean;
    }

    public int getIsDenominated() {
        return isDenominated;
    }

    public void setIsDenominated(int isDenominated) {
        this.isDenominated = isDenominated;
    }

    public String getGiftRemark() {
        return giftRemark;
    }

    public void setGiftRemark(String giftRemark) {
        this.giftRemark = giftRemark;
    }

    public String getRechargeRemark() {
        return rechargeRemark;
    }

    public void setRechargeRemark(String rechargeRemark) {
        this.rechargeRemark = rechargeRemark;
    }
}
