package anda.travel.passenger.data.entity;

public class HomeOrderEntity {
    private String entBusiUuid;
    private String orderUuid;
    private int status; // 网约车 : 状态:点到点:1->预约单(1.待接单 8.代付款), 2->行程中(2.已接单 3.等待起步 4.行程中),
    // 3->行程结束(5->待付款), 4->订单取消(6.代取消(有费用发生), 7.已取消)
    //自助代驾: 1->预约单(1.待接单 8.代付款), 2->行程中(2.已接单 3.已到达 4.行程中)
    //代驾单 : 1->预约单(1.待接单 8.代付款), 2->行程中(2.已接单 3.已到达 4.行程中),
    // 3->行程结束(5->待付款), 4->订单取消(8.已取消, 9.因司机迟到而关闭)
    private int isCity;//网约车 1 为城际接送 0 非城际接送

    public int getIsCity() {
        return isCity;
    }

    public void setIsCity(int isCity) {
        this.isCity = isCity;
    }

    private int typeTrip;//订单类型，1：实时单，2：预约单


    public String getEntBusiUuid() {
        return entBusiUuid;
    }

    public void setEntBusiUuid(String entBusiUuid) {
        this.entBusiUuid = entBusiUuid;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }
}
