package anda.travel.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts as text: two decimals, rounded half up ("12.50").
 */
public class MoneyUtils {

    public static String formatMoney(double money) {
        return new BigDecimal(String.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A missing amount reads as zero. */
    public static String formatMoney(Double money) {
        return formatMoney(money == null ? 0 : money.doubleValue());
    }
}
