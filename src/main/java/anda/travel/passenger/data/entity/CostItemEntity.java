package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * One line of a fare breakdown.
 */
public class CostItemEntity implements Serializable {
    private String item;  // name of the item
    private double cost;  // amount in yuan

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
