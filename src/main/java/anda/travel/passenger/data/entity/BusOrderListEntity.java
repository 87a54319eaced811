/*
 * Groups bus orders into two lists of BusOrderDetailEntity. The getters return the stored list
 * objects themselves, not copies.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Bus ticket orders, split into ongoing and finished ones.
 */
public class BusOrderListEntity implements Serializable {
    /**
     * Either list stays null if it was never set, so check for null before iterating or taking the
     * size.
     */
    private List<BusOrderDetailEntity> orderDoings;
    private List<BusOrderDetailEntity> orderDones;

    public List<BusOrderDetailEntity> getOrderDoings() {
        return orderDoings;
    }

    public void setOrderDoings(List<BusOrderDetailEntity> orderDoings) {
        this.orderDoings = orderDoings;
    }

    public List<BusOrderDetailEntity> getOrderDones() {
        return orderDones;
    }

    public void setOrderDones(List<BusOrderDetailEntity> orderDones) {
        this.orderDones = orderDones;
    }
}
