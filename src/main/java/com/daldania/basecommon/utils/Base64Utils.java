package com.daldania.basecommon.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Base64Utils {

    /**
     * 将字节数组转换为 Base64 编码的字符串。
     *
     * @param input 要编码的字节数组。
     * @return 编码后的 Base64 字符串。
     */
    public static String encodeBase64ToString(byte[] input) {
        // NO_WRAP produces a single line with no trailing newline.
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * 将字节数组转换为 Base64 编码的字节数组。
     *
     * @param input 要编码的字节数组。
     * @return 编码后的 Base64 字节数组。
     */
    public static byte[] encodeBase64(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 编码的字符串解码为原始字节数组。
     *
     * @param base64Str 要解码的 Base64 字符串。
     * @return 解码后的字节数组。
     */
    public static byte[] decodeBase64String(String base64Str) {
        return Base64.decode(base64Str, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 编码的字节数组解码为原始字节数组。
     *
     * @param base64Code 要解码的 Base64 字节数组。
     * @return 解码后的字节数组。
     */
    public static byte[] decodeBase64Bytes(byte[] base64Code) {
        return Base64.decode(base64Code, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 编码的字符串解码为普通字符串。
     *
     * @param base64Str 要解码的 Base64 字符串。
     * @return 解码后的普通字符串，如果输入为空则返回 null。
     */
    public static String decodeBase64ToString(String base64Str) {
        // Decodes with the DEFAULT flag and builds the String with the platform default charset.
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return TextUtils.isEmpty(base64Str) ? null : new String(Base64.decode(base64Str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT));
    }

    /**
     * 计算输入字符串的 SHA-1 哈希值并将其编码为 Base64 字符串。
     *
     * @param input 要计算哈希值的输入字符串。
     * @return 哈希值的 Base64 编码字符串。
     */
    public static String sha1Base64(String input) {
        byte[] encodeArr = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1"); // 创建消息摘要实例（使用 SHA-1 算法）
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            mDigest.update(input.getBytes()); // 更新消息摘要（添加要哈希的字符串）
            encodeArr = mDigest.digest(); // 计算哈希值（获取哈希后的字节数组）
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace(); // 捕获并打印异常
        }
        // A SHA-1 digest is 20 bytes, which encodes to 28 characters ending in one '='.
        return Base64.encodeToString(encodeArr, Base64.NO_WRAP); // 将哈希值编码为 Base64 字符串并返回
    }

}
