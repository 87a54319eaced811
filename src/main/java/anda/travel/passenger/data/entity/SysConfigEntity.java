/*
 * Carries system-wide settings as a flat set of fields with plain getters and setters and no logic
 * of its own.
 */
package anda.travel.passenger.data.entity;

/**
 * 系统设置实体类
 */
public class SysConfigEntity {
    /**
     * This is a boxed Double, so it is null until set; unboxing the getter's result into a double
     * then throws NullPointerException.
     */
    private Double pickUpTimeRatio;//接驾时间比率
    private String fareBottomExplain; // 价格详细的说明
    /**
     * Primitive ints such as this and rchgInlet read as 0, not null, when never set.
     */
    private int maxPassNum;//最大乘客数
    /**
     * Only this field is capitalised; its accessors are getNaviStrategy and setNaviStrategy, and
     * the setter can assign without this because the parameter name differs in case.
     */
    private int NaviStrategy;//路径策略
    /**
     * City coordinates are Strings, so they must be parsed before use as a position.
     */
    private String cityLng;
    private String cityLat;
    private int rchgInlet;//充值通道开关
    /**
     * clientLog_pass and emergency_methods keep their underscores in the accessor names too.
     */
    private String clientLog_pass;
    private String emergency_methods;
    private String serverPhone;
    /**
     * Money amounts are held as Strings, so compare or add them only after parsing.
     */
    private String lowestAmount;
    private String freeShippingAmount;
    private String invoiceContent;
    private String introduction;
    private String copyright;

    public Double getPickUpTimeRatio() {
        return pickUpTimeRatio;
    }

    public void setPickUpTimeRatio(Double pickUpTimeRatio) {
        this.pickUpTimeRatio = pickUpTimeRatio;
    }

    public String getFareBottomExplain() {
        return fareBottomExplain;
    }

    public void setFareBottomExplain(String fareBottomExplain) {
        this.fareBottomExplain = fareBottomExplain;
    }

    public int getMaxPassNum() {
        return maxPassNum;
    }

    public void setMaxPassNum(int maxPassNum) {
        this.maxPassNum = maxPassNum;
    }

    public int getNaviStrategy() {
        return NaviStrategy;
    }

    public void setNaviStrategy(int naviStrategy) {
        NaviStrategy = naviStrategy;
    }

    public String getCityLng() {
        return cityLng;
    }

    public void setCityLng(String cityLng) {
        this.cityLng = cityLng;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public int getRchgInlet() {
        return rchgInlet;
    }

    public void setRchgInlet(int rchgInlet) {
        this.rchgInlet = rchgInlet;
    }

    public String getClientLog_pass() {
        return clientLog_pass;
    }

    public void setClientLog_pass(String clientLog_pass) {
        this.clientLog_pass = clientLog_pass;
    }

    public String getEmergency_methods() {
        return emergency_methods;
    }

    public void setEmergency_methods(String emergency_methods) {
        this.emergency_methods = emergency_methods;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
    }

    public String getLowestAmount() {
        return lowestAmount;
    }

    public void setLowestAmount(String lowestAmount) {
        this.lowestAmount = lowestAmount;
    }

    public String getFreeShippingAmount() {
        return freeShippingAmount;
    }

    public void setFreeShippingAmount(String freeShippingAmount) {
        this.freeShippingAmount = freeShippingAmount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }
}
