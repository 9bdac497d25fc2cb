package com.galmetra.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Number parsing that falls back to a default instead of throwing. */
public class BaseDataParse {

    public static int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseIntOrZero(String s) {
        return parseInt(s, 0);
    }

    public static long parseLongOrZero(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static double parseDouble(String s, double defaultValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** A price to the fen, rounded down: "1.50" as "1.5", "2.00" as "2", "0.151" as "0.15". */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return price;
        }
    }
}
