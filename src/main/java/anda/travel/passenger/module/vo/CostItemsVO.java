/*
 * Holds one line of a fare breakdown as display text: the item name, the cost already formatted,
 * and a coupon flag. createFrom turns a backend CostItemEntity into that line.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.CostItemEntity;

import java.io.Serializable;
import java.util.Locale;

/**
 * A line of a shown fare breakdown.
 */
public class CostItemsVO implements Serializable {
    private String item;
    private String cost;
    private int isCounpon;  // 1 for the coupon line

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getIsCounpon() {
        return isCounpon;
    }

    public void setIsCounpon(int isCounpon) {
        this.isCounpon = isCounpon;
    }

    public static CostItemsVO createFrom(CostItemEntity entity) {
        CostItemsVO vo = new CostItemsVO();
        vo.item = entity.getItem();
        // Always two decimals, for example a cost of 12.5 becomes "12.50" and 3 becomes "3.00".
        vo.cost = String.format(Locale.CHINA, "%.2f", entity.getCost());
        // isCounpon is not copied, so lines made here keep 0, which is not the coupon value 1.
        return vo;
    }
}
