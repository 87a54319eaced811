/*
 * Groups the passenger's orders into ongoing and finished lists. Both lists are set from outside.
 */
package anda.travel.passenger.module.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The passenger's trips: ongoing and finished orders.
 */
public class RouteVO implements Serializable {
    /**
     * Not initialised, so either list is null until its setter is called.
     */
    private List<OrderVO> orderDoing;
    private List<OrderVO> orderDone;

    public List<OrderVO> getOrderDoing() {
        return orderDoing;
    }

    public void setOrderDoing(List<OrderVO> orderDoing) {
        this.orderDoing = orderDoing;
    }

    public List<OrderVO> getOrderDone() {
        return orderDone;
    }

    public void setOrderDone(List<OrderVO> orderDone) {
        this.orderDone = orderDone;
    }
}
