/*
 * Normalizes a numeric string to exactly two decimals with half-up rounding: "2.345" gives "2.35"
 * and "1" gives "1.00", while empty or null gives "0.00".
 */
package com.belsatra.repository.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyUtils {

    public static String formatMoney(String str) {
        if (TextUtils.isEmpty(str)) {
            return "0.00";
        } else {
            BigDecimal money = new BigDecimal(str);
            return scaleToTwoDecimals(money).toString();
        }
    }

    private static BigDecimal scaleToTwoDecimals(BigDecimal bd) {
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP);
    }
}
