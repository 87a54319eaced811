/*
 * A mutable bean that collects the inputs for a delivery evaluation. It holds a discount, a coupon
 * id, a remark, a nested DeliveryFareEntity, a route id, a cargo type and a price, each with a
 * getter and a setter.
 */
package anda.travel.passenger.data.entity;

public class DeliveryEvaluteBean {


    private double discount;
    private String couponUuid;
    private String remark;
    private DeliveryFareEntity orderFareItemBean;
    private String routeUuid; //路线
    /**
     * Explicitly starts at 0, the same as the default; the doubles start at 0.0, and the strings
     * and nested fare stay null until set.
     */
    private int cargoType = 0;//货物类型
    private double price;//价格

    public DeliveryFareEntity getOrderFareItemBean() {
        return orderFareItemBean;
    }

    public void setOrderFareItemBean(DeliveryFareEntity orderFareItemBean) {
        this.orderFareItemBean = orderFareItemBean;
    }

    public String getRouteUuid() {
        return routeUuid;
    }

    public void setRouteUuid(String routeUuid) {
        this.routeUuid = routeUuid;
    }

    public int getCargoType() {
        return cargoType;
    }

    public void setCargoType(int cargoType) {
        this.cargoType = cargoType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
