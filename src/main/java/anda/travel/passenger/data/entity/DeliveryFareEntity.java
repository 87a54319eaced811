/*
 * Pairs a delivery order's list of fare lines with a single total, both held as plain fields.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Fare breakdown of a delivery order.
 */
public class DeliveryFareEntity implements Serializable {
    private List<CostItemEntity> costItemBean;
    /**
     * Stored on its own. Nothing here sums costItemBean into it, so the two are only as consistent
     * as whatever set them.
     */
    private double totalFare;

    public List<CostItemEntity> getCostItemBean() {
        return costItemBean;
    }

    public void setCostItemBean(List<CostItemEntity> costItemBean) {
        this.costItemBean = costItemBean;
    }

    public double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }
}
