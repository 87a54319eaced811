/*
 * Order summary for a kinship order item, copied from an OrderEntity by a fastjson round trip;
 * originAddress and destAddress fill originTitle and destTitle. Text getters turn null into an
 * empty string. The fares and statuses stay nullable, and getDisplayFare chooses which fare to
 * show.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.DecimalFormat;

public class KinshipOrderVO implements Serializable {
    /**
     * A fixed id, so Java serialization of this class does not depend on a computed one.
     */
    private static final long serialVersionUID = 4249329261872257894L;

    private String uuid;

    /**
     * 预估价
     */
    private Double totalFare;

    /**
     * 应付费用
     */
    private Double actualFare;


    /**
     * 主状态
     */
    private Integer mainStatus;


    /**
     * 子状态
     */
    private Integer subStatus;

    @JSONField(name = "originAddress")
    private String originTitle;

    @JSONField(name = "destAddress")
    private String destTitle;

    /**
     * 用车时间
     */
    private long deparTime;

    private String label;

    /**
     * Only keys matching this class's fields, or the two renamed address keys, are carried over.
     */
    public static KinshipOrderVO createFrom(OrderEntity orderEntity) {
        String jsonString = JSON.toJSONString(orderEntity);
        return JSON.parseObject(jsonString, KinshipOrderVO.class);
    }

    public String getLabel() {
        return StringUtils.nullToEmpty(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Both statuses may be null, so callers must check before unboxing.
     */
    public Integer getMainStatus() {
        return mainStatus;
    }

    public void setMainStatus(Integer mainStatus) {
        this.mainStatus = mainStatus;
    }

    public Integer getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(Integer subStatus) {
        this.subStatus = subStatus;
    }


    public String getOriginTitle() {
        return StringUtils.nullToEmpty(originTitle);
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getDestTitle() {
        return StringUtils.nullToEmpty(destTitle);
    }

    public void setDestTitle(String destTitle) {
        this.destTitle = destTitle;
    }

    public long getDeparTime() {
        return deparTime;
    }

    public void setDeparTime(long deparTime) {
        this.deparTime = deparTime;
    }

    public Double getActualFare() {
        return actualFare;
    }

    public void setActualFare(Double actualFare) {
        this.actualFare = actualFare;
    }

    public Double getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(Double totalFare) {
        this.totalFare = totalFare;
    }

    /**
     * actualFare is preferred whenever it is non-null, even when it is zero: actualFare 0 with
     * totalFare 30 returns "", not "¥30". The "#.##" pattern keeps at most two decimals and drops
     * trailing zeros, so 20.0 gives "¥20" and 23.5 gives "¥23.5".
     */
    public String getDisplayFare() {
        Double fare = actualFare != null ? actualFare : totalFare;
        if (fare == null || fare <= 0) {
            return "";
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return "¥" + decimalFormat.format(fare);
    }
}
