/*
 * Holds an order's fare for display: the total, the coupon amount and the breakdown lines, all set
 * through the setters.
 */
package anda.travel.passenger.module.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fare of an order: total, coupon and the lines.
 */
public class CostVO implements Serializable {
    private double totalFare;
    /**
     * Boxed, unlike totalFare, so it can be null when no coupon value was set.
     */
    private Double couponMoney;
    /**
     * Starts as an empty list, so the getter returns a non-null list unless a setter stores null.
     */
    private List<CostItemsVO> costItems = new ArrayList<>();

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

    public List<CostItemsVO> getCostItems() {
        return costItems;
    }

    public void setCostItems(List<CostItemsVO> costItems) {
        this.costItems = costItems;
    }
}
