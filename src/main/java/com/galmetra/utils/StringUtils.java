package com.galmetra.utils;

import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/** String helpers of the screens (the formatSize helper is com.galmetra.helper.StringUtils). */
public class StringUtils {

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String toSafeString(String s) {
        return nullToEmpty(s);
    }

    /** HTML text as styled text; "" for null. */
    public static CharSequence toSpannedOrEmpty(String html) {
        return TextUtils.isEmpty(html) ? "" : Html.fromHtml(html);
    }

    public static float roundTwoDecimals(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** "12345" as "12,345"; text that is no number stays as it is. */
    public static String formatThousands(String number) {
        try {
            return new DecimalFormat("#,###").format(Long.parseLong(number));
        } catch (Exception e) {
            return nullToEmpty(number);
        }
    }

    /** The host of a URL, or "" when it has none. */
    public static String extractDomain(String url) {
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static CharSequence formatTitle(String title) {
        return toSpannedOrEmpty(title);
    }
}
