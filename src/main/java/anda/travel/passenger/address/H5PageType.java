/*
 * Each constant carries its page title, returned by toString, so concatenation or String.valueOf
 * yields the title; name() still gives the constant's name.
 */
package anda.travel.passenger.address;

/**
 * Web pages the app opens; {@link #toString()} is the page title.
 */
public enum H5PageType {
    ABOUT_BANKCARD("关于银行卡"),
    CANCEL_RULE("取消规则"),
    CITY_CANCLE_RULE("城际取消规则"),
    CITY_PRICE_RULE("城际计价规则"),
    DELIVERY_CANCEL_RULE("快递取消规则"),
    DELIVERY_PRICE_RULE("快递计价规则"),
    DELIVERY_SERVICE_RULE("快递服务协议"),
    INVOICE_RULE("开票说明"),
    LEGAL_PROVISIONS("法律条款"),
    PRICING_RULE("计价规则"),
    REALNAME_AUTHENTICATION("实名认证"),
    SHARE_TRIP("分享行程"),
    TELL_FRIEND("推荐好友");

    /**
     * Fixed per constant at construction; nothing can change it afterwards.
     */
    private final String title;

    H5PageType(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
