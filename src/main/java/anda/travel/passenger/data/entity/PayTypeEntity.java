package anda.travel.passenger.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A pay type offered for an order or a recharge; data holds extra JSON (the bank cards).
 */
public class PayTypeEntity implements Serializable {
    private String payType;  // name, e.g. 微信支付
    private String data;

    public PayTypeEntity() {
    }

    public PayTypeEntity(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The pay types a recharge offers before the backend has sent its list. */
    public static List<PayTypeEntity> getDefaultList() {
        List<PayTypeEntity> list = new ArrayList<>();
        list.add(new PayTypeEntity("微信支付"));
        list.add(new PayTypeEntity("支付宝支付"));
        list.add(new PayTypeEntity("银行卡支付"));
        return list;
    }
}
