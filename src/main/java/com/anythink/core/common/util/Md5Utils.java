/*
 * Turns strings into MD5 digests and byte arrays into hexadecimal text. Each digest or array byte
 * becomes two characters: the high nibble comes from (b & 0xf0) >>> 4 and the low nibble from b &
 * 0x0f. The nibble text comes either from Integer.toHexString, which is lower case, or from the
 * upper-case HEX_DIGITS table. Case is then fixed with Locale.US, so the result does not vary with
 * the device language.
 */
package com.anythink.core.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class Md5Utils {
    public static final String MD5_ALGORITHM = "MD5";

    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};

    /**
     * The input is first passed to LogUtils.debug, then encoded with the platform default charset.
     * A null origin throws NullPointerException, because only NoSuchAlgorithmException is caught,
     * and that case returns "".
     */
    public static String md5(String origin) {
        try {
            LogUtils.debug("MD5", origin);
            MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
            md5.reset();
            md5.update(origin.getBytes());
            byte[] md5Code = md5.digest();
            StringBuilder sb = new StringBuilder(md5Code.length * 2);
            for (byte b : md5Code) {
                // Masking before the shift prevents sign extension: byte -1 (0xFF) gives 15 and
                // 15, which print as "ff". Without the mask the high part would be negative.
                sb.append(Integer.toHexString((b & 0xf0) >>> 4));
                sb.append(Integer.toHexString(b & 0x0f));
            }
            return sb.toString().toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String toHexLower(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Integer.toHexString((b & 0xf0) >>> 4));
            sb.append(Integer.toHexString(b & 0x0f));
        }
        return sb.toString().toLowerCase(Locale.US);
    }

    public static String toHexUpper(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Integer.toHexString((b & 0xf0) >>> 4));
            sb.append(Integer.toHexString(b & 0x0f));
        }
        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * The same steps as md5, but the 32 hex characters are upper-cased.
     */
    public static String md5Upper(String origin) {
        try {
            LogUtils.debug("MD5", origin);
            MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
            md5.reset();
            md5.update(origin.getBytes());
            byte[] md5Code = md5.digest();
            StringBuilder sb = new StringBuilder(md5Code.length * 2);
            for (byte b : md5Code) {
                sb.append(Integer.toHexString((b & 0xf0) >>> 4));
                sb.append(Integer.toHexString(b & 0x0f));
            }
            return sb.toString().toUpperCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Looks up the characters in HEX_DIGITS and then lower-cases them. Because every Exception is
     * caught, a null s returns "" instead of throwing.
     */
    public static String md5Hex(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            StringBuilder hexStringBuilder = new StringBuilder(messageDigest.length * 2);
            for (int i = 0; i < messageDigest.length; i++) {
                hexStringBuilder.append(HEX_DIGITS[(messageDigest[i] & 0xf0) >>> 4]);
                hexStringBuilder.append(HEX_DIGITS[messageDigest[i] & 0x0f]);
            }
            return hexStringBuilder.toString().toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns hex text with no case conversion, so its case comes straight from HEX_DIGITS, which
     * is upper case as initialised. For example, bytes {0x0A, 0xFF} give "0AFF".
     */
    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            sb.append(HEX_DIGITS[(data[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[data[i] & 0x0f]);
        }
        return sb.toString();
    }
}
