/*
 * Plain data bean for the app config that LoginManager.request stores in ConfigManager. It adds
 * page addresses, four text switches and three integer settings to the system values it inherits
 * from SysConfigEntity. No accessor checks or converts anything, so each getter returns exactly
 * what was last stored: null for a string never set and 0 for an int never set.
 * ConfigManager.getConfig returns null until the request has arrived, then returns this object as
 * delivered.
 */
package anda.travel.passenger.util.account;

import anda.travel.passenger.data.entity.SysConfigEntity;

/**
 * The app config the backend sends: H5 page URLs, switches and map animation values, plus the
 * system values of {@link SysConfigEntity}.
 */
public class CarConfig extends SysConfigEntity {
    /**
     * Every address field is kept as the raw string. Nothing here checks that it is well formed or
     * non-empty, so code that opens one of these pages must handle null and blank values.
     */
    private String cancelRuleUrl;
    private String otherCancelRuleUrl;
    private String priceRuleUrl;
    private String invoiceRuleUrl;
    private String realnameAuthUrl;
    private String bankcardAboutUrl;
    private String deliveryRuleUrl;
    private String userProtocolUrl;
    private String privateProtocolUrl;
    private String defaultClauseUrl;
    private String legalProvisionsUrl;
    private String shareUrl;
    private String shareTripUrl;
    /**
     * The switches are strings, not booleans, and no code here says which text means on. Each
     * caller compares the value itself, and null is possible when a switch was never set.
     */
    private String realNameSwitch;
    private String certified;
    private String bankCardEnabled;
    private String kinshipEnabled;
    /**
     * These three ints default to 0 and nothing keeps them positive. Code that uses them as a
     * duration, an interval or a step count has to guard against 0 or a negative value.
     */
    private int carMoveDuration;
    private int locationInterval;
    private int moveSteps;

    /**
     * Each accessor below reads or writes one field directly, with no copying, validation or side
     * effect.
     */
    public String getCancelRuleUrl() {
        return cancelRuleUrl;
    }

    public void setCancelRuleUrl(String cancelRuleUrl) {
        this.cancelRuleUrl = cancelRuleUrl;
    }

    public String getOtherCancelRuleUrl() {
        return otherCancelRuleUrl;
    }

    public void setOtherCancelRuleUrl(String otherCancelRuleUrl) {
        this.otherCancelRuleUrl = otherCancelRuleUrl;
    }

    public String getPriceRuleUrl() {
        return priceRuleUrl;
    }

    public void setPriceRuleUrl(String priceRuleUrl) {
        this.priceRuleUrl = priceRuleUrl;
    }

    public String getInvoiceRuleUrl() {
        return invoiceRuleUrl;
    }

    public void setInvoiceRuleUrl(String invoiceRuleUrl) {
        this.invoiceRuleUrl = invoiceRuleUrl;
    }

    public String getRealnameAuthUrl() {
        return realnameAuthUrl;
    }

    public void setRealnameAuthUrl(String realnameAuthUrl) {
        this.realnameAuthUrl = realnameAuthUrl;
    }

    public String getBankcardAboutUrl() {
        return bankcardAboutUrl;
    }

    public void setBankcardAboutUrl(String bankcardAboutUrl) {
        this.bankcardAboutUrl = bankcardAboutUrl;
    }

    public String getDeliveryRuleUrl() {
        return deliveryRuleUrl;
    }

    public void setDeliveryRuleUrl(String deliveryRuleUrl) {
        this.deliveryRuleUrl = deliveryRuleUrl;
    }

    public String getUserProtocolUrl() {
        return userProtocolUrl;
    }

    public void setUserProtocolUrl(String userProtocolUrl) {
        this.userProtocolUrl = userProtocolUrl;
    }

    public String getPrivateProtocolUrl() {
        return privateProtocolUrl;
    }

    public void setPrivateProtocolUrl(String privateProtocolUrl) {
        this.privateProtocolUrl = privateProtocolUrl;
    }

    public String getDefaultClauseUrl() {
        return defaultClauseUrl;
    }

    public void setDefaultClauseUrl(String defaultClauseUrl) {
        this.defaultClauseUrl = defaultClauseUrl;
    }

    public String getLegalProvisionsUrl() {
        return legalProvisionsUrl;
    }

    public void setLegalProvisionsUrl(String legalProvisionsUrl) {
        this.legalProvisionsUrl = legalProvisionsUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTripUrl() {
        return shareTripUrl;
    }

    public void setShareTripUrl(String shareTripUrl) {
        this.shareTripUrl = shareTripUrl;
    }

    /**
     * Returns the raw switch text and leaves its meaning to the caller.
     */
    public String getRealNameSwitch() {
        return realNameSwitch;
    }

    public void setRealNameSwitch(String realNameSwitch) {
        this.realNameSwitch = realNameSwitch;
    }

    public String getCertified() {
        return certified;
    }

    public void setCertified(String certified) {
        this.certified = certified;
    }

    public String getBankCardEnabled() {
        return bankCardEnabled;
    }

    public void setBankCardEnabled(String bankCardEnabled) {
        this.bankCardEnabled = bankCardEnabled;
    }

    public String getKinshipEnabled() {
        return kinshipEnabled;
    }

    public void setKinshipEnabled(String kinshipEnabled) {
        this.kinshipEnabled = kinshipEnabled;
    }

    public int getCarMoveDuration() {
        return carMoveDuration;
    }

    public void setCarMoveDuration(int carMoveDuration) {
        this.carMoveDuration = carMoveDuration;
    }

    public int getLocationInterval() {
        return locationInterval;
    }

    public void setLocationInterval(int locationInterval) {
        this.locationInterval = locationInterval;
    }

    /**
     * Returns 0 when never set, so a caller that splits a move into this many steps must check the
     * value before dividing by it.
     */
    public int getMoveSteps() {
        return moveSteps;
    }

    public void setMoveSteps(int moveSteps) {
        this.moveSteps = moveSteps;
    }
}
