/*
 * Mutable data holder for one order's state, fares, places, people and cargo details. createFrom
 * fills it from an OrderEntity through a fastjson round trip, and callers then read it through
 * getters or change it through setters. Most getters return a field as is. A few derive a value:
 * coordinate pairs become LatLng objects, the navigation points fall back to the plain origin and
 * destination, and fares and the departure time become display strings. No method depends on
 * another being called first, except that derived getters only give meaningful output once their
 * source fields hold data.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.entity.OrderEvaluationEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

/**
 * Only fields carry state; every instance starts with Java defaults, so primitives read 0 or false
 * and boxed or object fields read null until set.
 */
public class OrderVO implements Serializable {

    /**
     * Filled by createFrom from the JSON key uuid when the entity has one; otherwise it stays
     * null.
     */
    private String uuid;
    /** 订单状态 */
    private Integer mainStatus;
    /** 订单子状态 */
    private Integer subStatus;
    private PassengerEntity passenger;
    /**
     * fastjson maps this field to the JSON key originAddressDetail, both when createFrom parses
     * and when this object is written. The key originAddress goes to originTitle instead, so match
     * by annotation, not by field name.
     */
    @JSONField(name="originAddressDetail")
    private String originAddress;
    @JSONField(name="destAddressDetail")
    private String destAddress;
    /**
     * Takes the JSON key originAddress; the same swap applies to destTitle, which takes
     * destAddress, while destAddress takes destAddressDetail.
     */
    @JSONField(name = "originAddress")
    private String originTitle;
    @JSONField(name = "destAddress")
    private String destTitle;
    private DriverVO driver;
    /**
     * Written by both setNow and setIsNow and read by isNow(), so whichever setter fastjson or a
     * caller uses, the same flag changes.
     */
    private boolean isNow;
    private int tripType;
    private String label;
    private long departTime;
    /**
     * The JSON key orderRate fills this field, so an entity property with that name lands here as
     * an OrderEvaluationEntity.
     */
    @JSONField(name = "orderRate")
    private OrderEvaluationEntity comment;
    /**
     * Kept apart from departTime above; getDepartTimeStr formats this field only, so setting
     * departTime alone leaves that string based on 0.
     */
    private long deparTime;

    /**
     * Boxed Double, so a missing value stays null; getServiceFare can return null.
     */
    private Double serviceFare;

    private String remark;

    private String cancelReason;

    private String closeReason;

    private String originCity;
    private String destCity;

    /**
     * Primitive coordinate, 0.0 when the JSON has no such key; getOrigin then builds a LatLng at
     * 0,0 rather than failing.
     */
    private double originLat;

    private double originLng;

    private double destLat;

    private double destLng;

    private int typeTrip;

    private long pickUpTime;
    /** 已优惠金额 */
    private double discountMoney;

    /**
     * Boxed Long that stays null until a value is parsed or set; getCountdown unboxes it to long,
     * which throws NullPointerException while the field is still null.
     */
    private Long countdown;

    public double getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    /**
     * Unboxes countdown, so call it only after the field holds a value; setCountdown boxes the
     * long it receives.
     */
    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public long getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(long pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendMobile() {
        return sendMobile;
    }

    public void setSendMobile(String sendMobile) {
        this.sendMobile = sendMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    private String sendName; //货物寄件人姓名
    private String sendMobile; //货物寄件人信息
    private String consigneeName; //货物收件人姓名
    private String consigneeMobile; //货物收件人手机号
    private String cargoName; //物品名称

    public long getDeparTime() {
        return deparTime;
    }

    public void setDeparTime(long deparTime) {
        this.deparTime = deparTime;
    }

    /**
     * Formats deparTime through DateUtils.formatDate on each call; nothing is cached, so a later
     * setDeparTime changes the next result.
     */
    public String getDepartTimeStr() {
        return DateUtils.formatDate(deparTime);
    }

    public String getOriginTitle() {
        return originTitle;
    }

    public void setOriginTitle(String originTitle) {
        this.originTitle = originTitle;
    }

    public String getDestTitle() {
        return destTitle;
    }

    public void setDestTitle(String destTitle) {
        this.destTitle = destTitle;
    }

    public int getTypeSelf() {
        return typeSelf;
    }

    public void setTypeSelf(int typeSelf) {
        this.typeSelf = typeSelf;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public int getTypeTrip() {
        return typeTrip;
    }

    public void setTypeTrip(int typeTrip) {
        this.typeTrip = typeTrip;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    /** 订单类型 */
    private int typeSelf;

    /** 实际乘车人手机号 */
    private String actualPassMob;

    /** 实际乘车人姓名 */
    private String actualPassNam;

    /** 司机uuid*/
    private String actualDriverUuid;
    /**
     * Boxed Double, null until set; getActualFareStr passes it to String.format, where a null
     * argument prints the text null instead of throwing.
     */
    private Double actualFare;

    /**
     * Primitive, so it reads 0.0 when never set and getTotalFareStr then returns 0.0 as text.
     */
    private double totalFare;

    private String carImgUrl;

    private String entBusiUuid;

    private String busiUuid;

    private String couponUuid;//优惠券id
    /**
     * Boxed like actualFare, so getCouponFareStr returns the text null while this is unset.
     */
    private Double couponFare;//优惠券金额
    private String couponRemark;//优惠备注

    /**
     * Boxed Integer that stays null when absent, unlike the primitive int fields, which read 0.
     */
    private Integer payType;//支付类型

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    private Integer waitDuration;

    public Integer getWaitDuration() {
        return waitDuration;
    }

    public void setWaitDuration(Integer waitDuration) {
        this.waitDuration = waitDuration;
    }

    public String getActualPassMob() {
        return actualPassMob;
    }

    public void setActualPassMob(String actualPassMob) {
        this.actualPassMob = actualPassMob;
    }

    public String getActualPassNam() {
        return actualPassNam;
    }

    public void setActualPassNam(String actualPassNam) {
        this.actualPassNam = actualPassNam;
    }

    public String getActualDriverUuid() {
        return actualDriverUuid;
    }

    public void setActualDriverUuid(String actualDriverUuid) {
        this.actualDriverUuid = actualDriverUuid;
    }

    /**
     * Primitive int fields such as this one read 0 when the source JSON omits them, so 0 cannot
     * tell absent from a real zero.
     */
    private int overTime;

    private int isVrPhoneNum;

    private int vrPhoneExprTime;

    public int getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        this.overTime = overTime;
    }

    public int getIsVrPhoneNum() {
        return isVrPhoneNum;
    }

    public void setIsVrPhoneNum(int isVrPhoneNum) {
        this.isVrPhoneNum = isVrPhoneNum;
    }

    public int getVrPhoneExprTime() {
        return vrPhoneExprTime;
    }

    public void setVrPhoneExprTime(int vrPhoneExprTime) {
        this.vrPhoneExprTime = vrPhoneExprTime;
    }

    /**实际接机地点lat*/
    private double originNaviLat;

    /**实际接机地点lng*/
    private double originNaviLng;

    /**实际送达地点lat*/
    private double destNaviLat;

    /**实际送达地点lng*/
    private double destNaviLng;

    private int isCity;

    private String journeyUuid;

    private InterCityAreaEntity originArea; //出发区域

    private InterCityAreaEntity destArea; //送达区域

    private String confirmCode; //确认码
    private String pickRemark; //物品取货或送达备注

    private double originalFare;

    /**
     * Boxed Integer, null when absent; getIsDenominated returns it without unboxing, so callers
     * must check for null.
     */
    private Integer isDenominated;

    /**
     * earlyStart and lateStart are plain long copies of whatever the source holds and are not
     * checked against each other.
     */
    private long earlyStart;

    private long lateStart;

    private String baseVehUuid;

    private String baseVehName;

    private int cancelObject; //取消方
    private int cargoType; //货物类型
    private int actualPassNum; //实际乘坐人数

    public int getIsCity() {
        return isCity;
    }

    public void setIsCity(int isCity) {
        this.isCity = isCity;
    }

    public String getJourneyUuid() {
        return journeyUuid;
    }

    public void setJourneyUuid(String journeyUuid) {
        this.journeyUuid = journeyUuid;
    }

    public InterCityAreaEntity getOriginArea() {
        return originArea;
    }

    public void setOriginArea(InterCityAreaEntity originArea) {
        this.originArea = originArea;
    }

    public InterCityAreaEntity getDestArea() {
        return destArea;
    }

    public void setDestArea(InterCityAreaEntity destArea) {
        this.destArea = destArea;
    }

    public double getOriginalFare() {
        return originalFare;
    }

    public void setOriginalFare(double originalFare) {
        this.originalFare = originalFare;
    }

    public int getActualPassNum() {
        return actualPassNum;
    }

    public void setActualPassNum(int actualPassNum) {
        this.actualPassNum = actualPassNum;
    }

    public int getCancelObject() {
        return cancelObject;
    }

    public void setCancelObject(int cancelObject) {
        this.cancelObject = cancelObject;
    }

    public int getCargoType() {
        return cargoType;
    }

    public void setCargoType(int cargoType) {
        this.cargoType = cargoType;
    }

    public String getPickRemark() {
        return pickRemark;
    }

    public void setPickRemark(String pickRemark) {
        this.pickRemark = pickRemark;
    }

    public String getConfirmCode() {
        return confirmCode;
    }

    public void setConfirmCode(String confirmCode) {
        this.confirmCode = confirmCode;
    }

    public String getBaseVehName() {
        return baseVehName;
    }

    public void setBaseVehName(String baseVehName) {
        this.baseVehName = baseVehName;
    }

    public String getBaseVehUuid() {
        return baseVehUuid;
    }

    public void setBaseVehUuid(String baseVehUuid) {
        this.baseVehUuid = baseVehUuid;
    }

    public long getEarlyStart() {
        return earlyStart;
    }

    public void setEarlyStart(long earlyStart) {
        this.earlyStart = earlyStart;
    }

    public long getLateStart() {
        return lateStart;
    }

    public void setLateStart(long lateStart) {
        this.lateStart = lateStart;
    }

    public Integer getIsDenominated() {
        return isDenominated;
    }

    public void setIsDenominated(Integer isDenominated) {
        this.isDenominated = isDenominated;
    }

    public static OrderVO createFrom(OrderEntity entity){
        if (entity == null) return new OrderVO();
        return JSON.parseObject(JSON.toJSONString(entity),OrderVO.class);
    }

    /**
     * Writes the same isNow field as setIsNow; both exist so either property name can fill the
     * flag.
     */
    public void setNow(boolean now) {
        isNow = now;
    }

    /**
     * These two fields are set only through setOrigin and setDest; getOrigin and getDest build
     * their results from the lat and lng fields instead.
     */
    private LatLng origin;
    private LatLng dest;

    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    public double getOriginNaviLat() {
        return originNaviLat;
    }

    public void setOriginNaviLat(double originNaviLat) {
        this.originNaviLat = originNaviLat;
    }

    public double getOriginNaviLng() {
        return originNaviLng;
    }

    public void setOriginNaviLng(double originNaviLng) {
        this.originNaviLng = originNaviLng;
    }

    public double getDestNaviLat() {
        return destNaviLat;
    }

    public void setDestNaviLat(double destNaviLat) {
        this.destNaviLat = destNaviLat;
    }

    public double getDestNaviLng() {
        return destNaviLng;
    }

    public void setDestNaviLng(double destNaviLng) {
        this.destNaviLng = destNaviLng;
    }

    public String getRefundInstruction() {
        return refundInstruction;
    }

    public void setRefundInstruction(String refundInstruction) {
        this.refundInstruction = refundInstruction;
    }

    private String refundInstruction; //退款说明

    public void setRechargeRemark(String rechargeRemark) {
        this.rechargeRemark = rechargeRemark;
    }

    private String rechargeRemark; //充值备注

    private String discountRemark; //优惠备注

    public String getDiscountRemark() {
        return discountRemark;
    }

    public void setDiscountRemark(String discountRemark) {
        this.discountRemark = discountRemark;
    }

    public String getRechargeRemark() {
        return rechargeRemark;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public long getPreDepartureTime() {
        return preDepartureTime;
    }

    public void setPreDepartureTime(long preDepartureTime) {
        this.preDepartureTime = preDepartureTime;
    }

    /** 预计出发时间 */
    private long preDepartureTime;

    /**
     * Returns a new LatLng from originNaviLat and originNaviLng only when both are non-zero. If
     * either one is exactly 0, for example lat 30.5 with lng 0, it falls back to getOrigin. Unset
     * navi fields read 0, so a missing navigation point always yields the plain origin.
     */
    public LatLng getOriginNavi() {
        if (originNaviLat != 0 && originNaviLng != 0)
            return new LatLng(originNaviLat, originNaviLng);
        else
            return getOrigin();
    }

    /**
     * Same rule as getOriginNavi: both destNaviLat and destNaviLng must be non-zero, otherwise the
     * result comes from getDest and the destLat and destLng fields.
     */
    public LatLng getDestNavi() {
        if (destNaviLat != 0 && destNaviLng != 0)
            return new LatLng(destNaviLat, destNaviLng);
        else
            return getDest();
    }

    /**
     * Builds a new LatLng from destLat and destLng on every call, so changes through setDestLat or
     * setDestLng show up at once; with neither set it returns 0,0.
     */
    public LatLng getDest() {
        return new LatLng(destLat, destLng);
    }

    /**
     * Builds a new LatLng from originLat and originLng each time; callers get a fresh object and
     * changing it does not touch this VO.
     */
    public LatLng getOrigin() {
        return new LatLng(originLat, originLng);
    }


    public void setDest(LatLng dest) {
        this.dest = dest;
    }

    private String cancelDescription;

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getEntBusiUuid() {
        return entBusiUuid;
    }

    public void setEntBusiUuid(String entBusiUuid) {
        this.entBusiUuid = entBusiUuid;
    }

    public String getBusiUuid() {
        return busiUuid;
    }

    public void setBusiUuid(String busiUuid) {
        this.busiUuid = busiUuid;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public double getOriginLng() {
        return originLng;
    }

    public void setOriginLng(double originLng) {
        this.originLng = originLng;
    }

    public double getOriginLat() {
        return originLat;
    }

    public void setOriginLat(double originLat) {
        this.originLat = originLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public PassengerEntity getPassenger() {
        return passenger;
    }

    public void setPassenger(PassengerEntity passenger) {
        this.passenger = passenger;
    }

    public String getCancelDescription() {
        return cancelDescription;
    }

    public void setCancelDescription(String cancelDescription) {
        this.cancelDescription = cancelDescription;
    }

    /**
     * cancelFare is a float, unlike the double and Double fares, so values carry float precision
     * when read here.
     */
    public float getCancelFare() {
        return cancelFare;
    }

    public void setCancelFare(float cancelFare) {
        this.cancelFare = cancelFare;
    }

    private float cancelFare;

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Boxed Integer, null when absent; getPayStatus passes null straight through.
     */
    private Integer payStatus;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public DriverVO getDriver() {
        return driver;
    }

    public void setDriver(DriverVO driver) {
        this.driver = driver;
    }

    /**
     * Reads the flag written by setNow or setIsNow; false when neither ran and the JSON did not
     * set it.
     */
    public boolean isNow() {
        return isNow;
    }

    /**
     * Same effect as setNow; both assign isNow.
     */
    public void setIsNow(boolean now) {
        isNow = now;
    }

    public OrderEvaluationEntity getComment() {
        return comment;
    }

    public void setComment(OrderEvaluationEntity comment) {
        this.comment = comment;
    }

    public Double getServiceFare() {
        return serviceFare;
    }

    public void setServiceFare(Double serviceFare) {
        this.serviceFare = serviceFare;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getActualFare() {
        return actualFare;
    }

    /**
     * Formats actualFare with one decimal place using the default locale, so 12.34 becomes 12.3.
     * The decimal separator follows that locale, and a null fare gives the text null.
     */
    public String getActualFareStr() {
        return String.format("%.01f", actualFare);
    }

    public void setActualFare(Double actualFare) {
        this.actualFare = actualFare;
    }

    public double getTotalFare() {
        return totalFare;
    }

    /**
     * One-decimal text of totalFare, for example 25.0 when totalFare is 25; being primitive, it
     * never prints null.
     */
    public String getTotalFareStr() {
        return String.format("%.01f", totalFare);
    }

    public void setTotalFare(double totalFare) {
        this.totalFare = totalFare;
    }

    public Double getCouponFare() {
        return couponFare;
    }

    /**
     * One-decimal text of couponFare, for example 5.04 gives 5.0. It prints null while couponFare
     * is unset, and the default locale picks the decimal separator.
     */
    public String getCouponFareStr() {
        return String.format("%.01f", couponFare);
    }

    public void setCouponFare(Double couponFare) {
        this.couponFare = couponFare;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }

    public String getCouponRemark() {
        return couponRemark;
    }

    /**
     * Plain assignment with no check; null or empty text is stored as given.
     */
    public void setCouponRemark(String couponRemark) {
        this.couponRemark = couponRemark;
    }
}
