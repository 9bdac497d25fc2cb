package com.bravavik.android.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import com.bravavik.android.base.App;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String getSdkVersion() {
        return "3.0.4.0";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppName() {
        Context context = App.getContext();
        return context == null ? "" : String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAndroidId() {
        Context context = App.getContext();
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's key at the SDK's server: fixed per app (its package name, hashed). */
    public static String generateAppKey() {
        Context context = App.getContext();
        return context == null ? "" : md5(context.getPackageName());
    }

    /** The app's signing secret: fixed per app and device. */
    public static String generateAppSecret() {
        Context context = App.getContext();
        return context == null ? "" : md5(context.getPackageName() + ":" + getAndroidId());
    }

    /** The report sent to the server: who sends (app, channel, device) and what (type "1" start, "2" crash). */
    public static String buildReport(Context context, int appType, String channel, String appKey, String content, String type) {
        try {
            JSONObject report = new JSONObject();
            report.put("appKey", appKey);
            report.put("appType", appType);
            report.put("channel", channel);
            report.put("type", type);
            report.put("content", content);
            report.put("packageName", context.getPackageName());
            report.put("sdkVersion", getSdkVersion());
            report.put("manufacturer", Build.MANUFACTURER);
            report.put("model", getModel());
            report.put("osVersion", Build.VERSION.RELEASE);
            report.put("time", System.currentTimeMillis());
            return report.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** AES of the text with a key made from the MD5 of the given key, as Base64. */
    public static String encrypt(String text, String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
