/*
 * Map marker data for a driver's car, adding to CarVO which bubble to show and the fare and
 * waiting time that bubble may display. BubbleType selects the bubble content, and the fare and
 * waiting time are formatted here for it.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.constant.CarType;

import com.amap.api.maps.model.LatLng;

public class DriverCarVO extends CarVO {

    private BubbleType mBubbleType;    //订单状态
    private boolean mIsToDest;   //是否已经接到乘客
    private double mMoney;  // 计程费用  单位元
    /**
     * Stored in milliseconds; the getters report whole seconds.
     */
    private int mWaitingMillis;  //  等待时长 单位毫秒

    /**
     * Only the bubble type is set; isToDest stays false and the fare and waiting time stay zero.
     */
    public DriverCarVO(BubbleType type) {
        mBubbleType = type;
    }

    public DriverCarVO(LatLng latLng, String title, CarType carType, BubbleType type, boolean isToDest, double money, int waitingMillis) {
        super(latLng, carType, title);
        mBubbleType = type;
        mIsToDest = isToDest;
        mMoney = money;
        mWaitingMillis = waitingMillis;
    }

    public double getMoney() {
        return mMoney;
    }

    public String getMoneyStr() {
        // Always two decimals in the default locale, so 12.5 gives "12.50".
        return String.format("%.02f", mMoney);
    }

    public void setMoney(double money) {
        mMoney = money;
    }

    public int getWaitingSec() {
        // Integer division drops the remainder: 125900 ms gives 125.
        return mWaitingMillis / 1000;
    }

    public String getWaitingSecStr() {
        // Formats as minutes:seconds, so 125 s gives "02:05". Minutes are not capped, so 6000 s
        // gives "100:00".
        return String.format("%02d:%02d", getWaitingSec() / 60, getWaitingSec() % 60);
    }

    /**
     * The argument is stored as milliseconds in the same field that getWaitingSec divides by 1000.
     */
    public void setWaitingSec(int waitingMillis) {
        mWaitingMillis = waitingMillis;
    }

    public boolean isToDest() {
        return mIsToDest;
    }

    public void setToDest(boolean toDest) {
        mIsToDest = toDest;
    }

    public BubbleType getBubbleType() {
        return mBubbleType;
    }

    public void setBubbleType(BubbleType bubbleType) {
        mBubbleType = bubbleType;
    }

    public enum BubbleType {
        REMOVE_CAR_AND_BUBBLE,
        SHOW_CAR_NO_BUBBLE,
        SHOW_ROUTE_DISTANCE_AND_TIME,
        SHOW_WAITING_TIME,
        SHOW_WAITING_TIME_AND_MONEY,
        SHOW_SPECIAL_ROUTE_DISTANCE_AND_TIME_AND_MONEY
    }
}
