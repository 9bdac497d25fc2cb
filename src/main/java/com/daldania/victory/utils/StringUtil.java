/*
 * Small string helpers for display and validation. They turn byte counts into a number and a B,
 * KB, MB or GB unit, check ID-card, postal and mobile numbers with regular expressions, strip
 * quotes and spaces, and split long log messages through CommonLog. They also convert HTML to
 * Spanned across API levels and build random previews from a fixed nickname list. Every check
 * except isValidIdCard goes through matchesPattern, which compiles its pattern on each call.
 * NICK_NAMES is the only shared state.
 */
package com.daldania.victory.utils;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.RandomUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {
    /**
     * 替换文件大小的数字和单位
     */
    public static void setFormattedSize(TextView sizeView, TextView unitView, long filesize) {
        String size = "", unit = "MB";
        DecimalFormat onePointTwo = new DecimalFormat("0.0");
        DecimalFormat twoPointTwo = new DecimalFormat("0.00");
        // Zero or less shows 0 with the MB default. Under 1024 bytes shows B, and under 1 MiB
        // shows KB with one decimal.
        if (filesize <= 0) {
            size = String.valueOf(0);
        } else if (filesize < 1024) {
            size = String.valueOf(filesize);
            unit = "B";
        } else if (filesize < 1024 * 1024) {
            size = onePointTwo.format(filesize / 1024f);
            unit = "KB";
        } else if (filesize < 1024 * 1024 * 1024) {
            // Shifting off 10 bits first gives whole KiB, then divides into MB. For example,
            // 1572864 bytes gives 1536 / 1024 = 1.5.
            size = onePointTwo.format((filesize >> 10) / 1024f);
        } else {
            // From 1 GiB up, whole MiB are divided by 1024 and shown with two decimals.
            size = twoPointTwo.format((filesize >> 20) / 1024f);
            unit = "GB";
        }
        sizeView.setText(size);
        unitView.setText(unit);
    }

    /**
     * 检查身份证号是否合法
     * @param userID
     * @return
     */
    public static boolean isValidIdCard(String userID) {
        // Matches 18 characters: a six-digit prefix not starting with 0, a year in the 1800s,
        // 1900s or 2000 to 3999, month 01 to 12, a day, three digits, and a final digit or X. A
        // null input throws.
        String reg = "^[1-9]\\d{5}(18|19|([23]\\d))\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
        return userID.matches(reg);
    }


    /**
     * 检查邮政编码是否合法
     * @param code
     * @return
     */
    public static boolean isValidPostalCode(String code){
        if (TextUtils.isEmpty(code)){
            return false;
        }
        // Four to six digits, nothing else.
        String mdy = "^\\d{4,6}$";
        return matchesPattern(mdy, code);
    }

    /**
     * 检查手机号是否合法
     * @param phone
     * @return
     */
    public static boolean isValidPhoneNumber(String phone){
        if (TextUtils.isEmpty(phone)){
            return false;
        }
        // Eleven digits whose first three fall in the listed mobile prefixes.
        String mquery = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}$";
        return matchesPattern(mquery, phone);
    }



    /**
     * 去除字符串的所有空格
     * @param sourceStr
     * @return
     */
    public static String removeSpaces(String sourceStr){
        if (TextUtils.isEmpty(sourceStr)) return "";
        // Removes only the ASCII space character; tabs and other whitespace remain.
        sourceStr = sourceStr.replaceAll(" ","");
        return sourceStr;
    }


    /**
     *  日志超过 3K 无法输出完整显示
     */
    public static void logLongString(String msg){
        String message = msg;
        // Each pass logs the first 3072 characters and drops them, and whatever is left is logged
        // last. A message of 3072 characters or fewer goes out in a single call.
        if (message.length() > 3 * 1024) {
            while (message.length() > 3 * 1024){ // 大于3K
                String chunk = message.substring(0, 3 * 1024);
                message = message.replace(chunk, "");
                CommonLog.logError(chunk);
            }
        }
        CommonLog.logError(message);
    }

    /**
     * 替换字符串的 引号
     * @param value
     * @return
     */
    public static String removeQuotes (String value) {
        value = value.replace("\"","");
        return value;
    }

    public static String[] NICK_NAMES = new String[]{
            "李娜",
            "张丽",
            "唐美",
            "嘉欣",
            "嘉琪",
            "俊杰",
            "在水一方",
            "张伟",
            "知足常乐",
            "岁月静好",
    };


    public static String getRandomNamesPreview() {
        // The first three values from RandomUtils.shuffledIndices are used as positions in
        // NICK_NAMES, joined by 、 and followed by an ellipsis. The list must hold at least three
        // names.
        int[] shuffledIndices = RandomUtils.shuffledIndices(NICK_NAMES.length);
        return NICK_NAMES[shuffledIndices[0]] + "、" + NICK_NAMES[shuffledIndices[1]] + "、"
                + NICK_NAMES[shuffledIndices[2]] + "...";
    }

    public static String getRandomNamesShort() {
        // Same as above but with the first two positions.
        int[] shuffledIndices = RandomUtils.shuffledIndices(NICK_NAMES.length);
        return NICK_NAMES[shuffledIndices[0]] + "、" + NICK_NAMES[shuffledIndices[1]] + "...";
    }

    /**
     * 兼容 html 显示
     * @param text
     * @return
     */
    public static Spanned fromHtmlCompat(String text) {
        Spanned spanned = null;
        try {
            // API 24 and later need the flags overload; older versions only have the one-argument
            // form. Any exception leaves the result null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spanned;
    }

    /**
     * 方法说明： 使用正则表达式来判断字符串是否符合我们的条件
     * @param mdy 正则表达式
     * @param field 需要验证的字符串
     * @return 符合条件返回true，不符合条件返回false
     */
    public static boolean matchesPattern(String mdy,String field) {
        // matches() succeeds only when the whole field fits the expression.
        return Pattern.compile(mdy).matcher(field).matches();
    }


    /**
     * 保留 2 位小数
     * @param value
     * @return
     */
    public static String formatTwoDecimals(double value){
        // Zero returns null rather than 0.00. Otherwise two decimals, for example 3.14159 gives
        // 3.14.
        if (value == 0f) {
            return null;
        }
        DecimalFormat twoPointTwo = new DecimalFormat("0.00");
        String sizeStr = twoPointTwo.format(value);
        return sizeStr;
    }

    /**
     * 保留 1 位小数
     * @param value
     * @return
     */
    public static String formatOneDecimal(double value){
        // Zero returns null. Otherwise one decimal, for example 2.71 gives 2.7.
        if (value == 0f) {
            return null;
        }
        DecimalFormat onePointTwo = new DecimalFormat("0.0");
        String sizeStr = onePointTwo.format(value);
        return sizeStr;
    }


    /**
     * 替换文件大小的数字和单位
     */
    public static String formatBytesWithUnit(long filesize) {
        String size = "", unit = "MB";
        DecimalFormat onePointTwo = new DecimalFormat("0.0");
        DecimalFormat twoPointTwo = new DecimalFormat("0.00");
        // Same size tiers as setFormattedSize, returned as number and unit joined by a hyphen. For
        // example, 2048 gives 2.0-KB.
        if (filesize <= 0) {
            size = String.valueOf(0);
        } else if (filesize < 1024) {
            size = String.valueOf(filesize);
            unit = "B";
        } else if (filesize < 1024 * 1024) {
            size = onePointTwo.format(filesize / 1024f);
            unit = "KB";
        } else if (filesize < 1024 * 1024 * 1024) {
            size = onePointTwo.format((filesize >> 10) / 1024f);
        } else {
            size = twoPointTwo.format((filesize >> 20) / 1024f);
            unit = "GB";
        }
        return size + "-" + unit;
    }
}
