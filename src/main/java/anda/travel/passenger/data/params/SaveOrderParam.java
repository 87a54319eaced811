/*
 * Gathers the values needed to place a ride order: origin and destination text, city, coordinates
 * and navigation entry points, car type, planned trip, fare and time, departure time, service
 * fare, notes, passenger name and phone, area codes, a valuation flag and a benefit id. createFrom
 * copies the address data from two AddressEntity objects and takes the rest from its arguments,
 * passing each value through its setter. Apart from that mapping, the class has no logic.
 */
package anda.travel.passenger.data.params;

import anda.travel.passenger.data.entity.AddressEntity;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

public class SaveOrderParam {
    private String actualName;
    private String actualMobile;
    private String originTitle;
    private String originAddress;
    private String originCity;
    /**
     * AMap LatLng taken straight from the address entity's getLatlng, not built from separate
     * numbers.
     */
    private LatLng originLatlng;
    private String destTitle;
    private String destAddress;
    private String destCity;
    private LatLng destLatlng;
    private String carType;
    private double planTrip;
    /**
     * Planned fare, planned trip and service fare are doubles, and departTime is a long; all are
     * stored as given, with no rounding or unit change.
     */
    private double planFare;
    private long departTime;
    private double serviceFare;
    private String words;
    /**
     * True for an immediate order and false for a booked one; createFrom stores the negation of
     * its isBook argument.
     */
    private boolean isNow;
    private long planTime;//预估时间
    private String originAdCode;
    private String destAdCode;
    /**
     * An int flag passed through unchanged; no range is checked here.
     */
    private int isValuation;
    private String benefitUuid;
    private String originPoi;
    private String destPoi;
    /**
     * The navigation points come from each address entity's entry coordinates, which are kept
     * apart from originLatlng and destLatlng.
     */
    private LatLng originNaviLatLng;
    private LatLng destNaviLatLng;

    /**
     * Both address entities must be non-null, or their getters throw NullPointerException. The
     * other sixteen arguments are stored as given, except isBook, which is inverted. No setter
     * reads another field, so the order of the calls does not change the result.
     */
    public static SaveOrderParam createFrom(AddressEntity originAddressEntity, AddressEntity destAddressEntity,
        boolean isBook,
        long departTime,
        double serviceFare, String words, String actualName, String actualMobile, String carType, double planTrip, double planFare, long planTime,
        String originAdCode, String destAdCode, int isValuation, String benefitUuid, String startPoi, String endPoi) {
        SaveOrderParam orderParam = new SaveOrderParam();
        // The address line and the title are kept apart: the address comes from getAddress, and
        // the title comes from the addressTitle-or-title rule on the next line.
        orderParam.setOriginAddress(originAddressEntity.getAddress());
        // Falls back to title when addressTitle is null or empty; e.g. addressTitle null and title
        // "Airport T2" gives originTitle "Airport T2".
        orderParam.setOriginTitle(TextUtils.isEmpty(originAddressEntity.getAddressTitle()) ? originAddressEntity.getTitle() : originAddressEntity.getAddressTitle());
        orderParam.setOriginCity(originAddressEntity.getCity());
        orderParam.setOriginLatlng(originAddressEntity.getLatlng());
        orderParam.setDestAddress(destAddressEntity.getAddress());
        orderParam.setDestTitle(TextUtils.isEmpty(destAddressEntity.getAddressTitle()) ? destAddressEntity.getTitle() : destAddressEntity.getAddressTitle());
        orderParam.setDestCity(destAddressEntity.getCity());
        orderParam.setDestLatlng(destAddressEntity.getLatlng());
        orderParam.setDepartTime(departTime);
        orderParam.setServiceFare(serviceFare);
        orderParam.setWords(words);
        // isBook true, a booked trip, gives isNow false.
        orderParam.setNow(!isBook);
        orderParam.setActualName(actualName);
        orderParam.setActualMobile(actualMobile);
        orderParam.setCarType(carType);
        orderParam.setPlanTrip(planTrip);
        orderParam.setPlanFare(planFare);
        orderParam.setPlanTime(planTime);
        orderParam.setOriginAdCode(originAdCode);
        orderParam.setDestAdCode(destAdCode);
        orderParam.setIsValuation(isValuation);
        orderParam.setBenefitUuid(benefitUuid);
        // The startPoi and endPoi arguments are stored in originPoi and destPoi.
        orderParam.setOriginPoi(startPoi);
        orderParam.setDestPoi(endPoi);
        orderParam.setOriginNaviLatLng(originAddressEntity.getEntryLatlng());
        orderParam.setDestNaviLatLng(destAddressEntity.getEntryLatlng());
        return orderParam;
    }

    public LatLng getOriginNaviLatLng() {
        return originNaviLatLng;
    }

    public void setOriginNaviLatLng(LatLng originNaviLatLng) {
        this.originNaviLatLng = originNaviLatLng;
    }

    public LatLng getDestNaviLatLng() {
        return destNaviLatLng;
    }

    public void setDestNaviLatLng(LatLng destNaviLatLng) {
        this.destNaviLatLng = destNaviLatLng;
    }

    public String getBenefitUuid() {
        return benefitUuid;
    }

    public void setBenefitUuid(String benefitUuid) {
        this.benefitUuid = benefitUuid;
    }

    public String getOriginPoi() {
        return originPoi;
    }

    public void setOriginPoi(String originPoi) {
        this.originPoi = originPoi;
    }

    public String getDestPoi() {
        return destPoi;
    }

    public void setDestPoi(String destPoi) {
        this.destPoi = destPoi;
    }

    public int getIsValuation() {
        return isValuation;
    }

    public void setIsValuation(int isValuation) {
        this.isValuation = isValuation;
    }

    public long getPlanTime() {
        return planTime;
    }

    public void setPlanTime(long planTime) {
        this.planTime = planTime;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public double getPlanTrip() {
        return planTrip;
    }

    public void setPlanTrip(double planTrip) {
        this.planTrip = planTrip;
    }

    public double getPlanFare() {
        return planFare;
    }

    public void setPlanFare(double planFare) {
        this.planFare = planFare;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public LatLng getOriginLatlng() {
        return originLatlng;
    }

    public void setOriginLatlng(LatLng originLatlng) {
        this.originLatlng = originLatlng;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public LatLng getDestLatlng() {
        return destLatlng;
    }

    public void setDestLatlng(LatLng destLatlng) {
        this.destLatlng = destLatlng;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public double getServiceFare() {
        return serviceFare;
    }

    public void setServiceFare(double serviceFare) {
        this.serviceFare = serviceFare;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * The getter isNow pairs with setNow, so JavaBeans-style tools name this property now, not
     * isNow.
     */
    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean now) {
        isNow = now;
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

    public String getActualName() {
        return actualName;
    }

    public void setActualName(String actualName) {
        this.actualName = actualName;
    }

    public String getActualMobile() {
        return actualMobile;
    }

    public void setActualMobile(String actualMobile) {
        this.actualMobile = actualMobile;
    }

    public String getOriginAdCode() {
        return originAdCode;
    }

    public void setOriginAdCode(String originAdCode) {
        this.originAdCode = originAdCode;
    }

    public String getDestAdCode() {
        return destAdCode;
    }

    public void setDestAdCode(String destAdCode) {
        this.destAdCode = destAdCode;
    }
}
