/*
 * Bank card details for display, built by writing a BankCardEntity to JSON with fastjson and
 * parsing that JSON back into this class. The @JSONField names are the keys used in that round
 * trip, so bankAccount fills cardNum, logoUrl fills bankLogoUrl, mobile fills phone and
 * passBankcardUuid fills uuid. Fields without an annotation match by their own name. Most getters
 * turn null into an empty string or zero.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.BankCardEntity;
import anda.travel.utils.StringUtils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BankCardVO implements Serializable {
    private String bankName; //银行卡名称
    /**
     * Each renamed key must match the entity's JSON property name; a mismatch leaves the field
     * null without any error.
     */
    @JSONField(name = "bankAccount")
    private String cardNum; //卡号
    private Integer cardType;
    @JSONField(name = "logoUrl")
    private String bankLogoUrl;
    @JSONField(name = "singleLimit")
    private String cardLimit;
    @JSONField(name = "mobile")
    private String phone; //银行预留手机号
    @JSONField(name = "passBankcardUuid")
    private String uuid;// 银行卡uuid
    private String bankId;

    /**
     * A null entity gives null. Otherwise only JSON keys that match this class's fields are
     * copied, and the rest are dropped.
     */
    public static BankCardVO createFrom(BankCardEntity bankCard) {
        if (bankCard == null) {
            return null;
        }
        String jsonString = JSON.toJSONString(bankCard);
        return JSON.parseObject(jsonString, BankCardVO.class);
    }

    /**
     * Keeps only the last four characters behind a fixed mask: "6222021234567890" gives "**** ****
     * **** 7890". A number of four or fewer characters is shown whole, so "12" gives "**** ****
     * **** 12". A null or empty number gives "".
     */
    public String getDisplayCardNum() {
        if (TextUtils.isEmpty(cardNum)) {
            return "";
        }
        String num = cardNum.length() <= 4 ? cardNum : cardNum.substring(cardNum.length() - 4, cardNum.length());
        return "**** **** **** " + num;
    }

    /**
     * Unlike most getters here, getPhone and getCardLimit can return null.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUuid() {
        return StringUtils.nullToEmpty(uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * A missing cardType reads as 0.
     */
    public int getCardType() {
        return StringUtils.zeroIfNull(cardType);
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getBankName() {
        return StringUtils.nullToEmpty(bankName);
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardLimit() {
        return cardLimit;
    }

    public void setCardLimit(String cardLimit) {
        this.cardLimit = cardLimit;
    }

    public String getBankLogoUrl() {
        return StringUtils.nullToEmpty(bankLogoUrl);
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public String getBankId() {
        return StringUtils.nullToEmpty(bankId);
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCardNum() {
        return StringUtils.nullToEmpty(cardNum);
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

}
