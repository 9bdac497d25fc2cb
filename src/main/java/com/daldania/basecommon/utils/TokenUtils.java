/*
 * Keeps the login token in both the MMKV default instance and the default SharedPreferences file,
 * and extracts a uid from it. The token is split on dots, and its second segment is decoded from
 * Base64 and parsed as JSON into TokenInfo. parseToken does this when a new token arrives, and
 * getTokenUid does it lazily from the stored SharedPreferences copy. The parsed uid and a user id
 * are cached in static fields shared by all callers.
 */
package com.daldania.basecommon.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldania.basecommon.model.TokenInfo;

/**
 * Token工具类 - 负责Token的存储、解析和管理
 */
public class TokenUtils {
    
    // SharedPreferences的Token存储键
    public static String TOKEN_KEY = "token";
    // SharedPreferences的用户ID存储键
    public static String USER_ID_KEY = "user_id";
    // 缓存的用户ID字符串
    public static String cachedToken;
    // Token中解析出的用户UID
    public static int tokenUid;
    // 用户ID
    public static long userId;

    /**
     * 设置用户ID
     */
    public static void setUserId(long uid) {
        // A uid of 0 is ignored and the previous id stays, so nothing here resets userId to 0.
        if (uid != 0L) {
            userId = uid;
        }
    }

    /**
     * 获取用户ID
     */
    public static long getUserId() {
        return userId;
    }

    /**
     * 从Token中获取用户UID
     */
    public static int getTokenUid() {
        try {
            // Only a positive cached uid short-circuits. After a failed parse tokenUid is -1, so
            // every later call parses the stored token again.
            if (tokenUid > 0) {
                return tokenUid;
            }
            String token = getStoredToken();
            if (!TextUtils.isEmpty(token)) {
                try {
                    // 解析Token的payload部分
                    String[] parts = token.split("\\.");
                    // A token without a dot makes parts[1] throw, which the inner catch turns into
                    // -1; a parse that yields null leaves tokenUid unchanged.
                    TokenInfo tokenInfo = new Gson().fromJson(
                        Base64Utils.decodeBase64ToString(parts[1]),
                        TokenInfo.class
                    );
                    if (tokenInfo != null) {
                        tokenUid = tokenInfo.getUid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tokenUid = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenUid;
    }

    /**
     * 获取缓存的用户ID字符串
     */
    public static String getCachedToken() {
        // Memoizes the value stored under USER_ID_KEY once it is non-empty. saveUserId does not
        // update this field, so an id written after the first non-empty read is not seen here.
        if (!TextUtils.isEmpty(cachedToken)) {
            return cachedToken;
        }
        cachedToken = SharedPrefsUtil.getString(BaseCommonUtil.getApplication(), USER_ID_KEY, "");
        return cachedToken;
    }

    /**
     * 解析并存储Token
     */
    public static TokenInfo parseToken(String token) {
        TokenInfo tokenInfo = null;
        try {
            if (!TextUtils.isEmpty(token)) {
                try {
                    // 解析Token的payload部分
                    String[] parts = token.split("\\.");
                    tokenInfo = new Gson().fromJson(
                        Base64Utils.decodeBase64ToString(parts[1]),
                        TokenInfo.class
                    );
                    if (tokenInfo != null) {
                        tokenUid = tokenInfo.getUid();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tokenUid = -1;
                }
            } else {
                // An empty token sets the uid to -1, so the next getTokenUid call parses the
                // stored token again.
                tokenUid = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 存储Token
        MMKVUtil.putDefaultValue(TOKEN_KEY, token);
        try {
            // A failure here is swallowed after MMKV already holds the token, which checkToken can
            // later copy into SharedPreferences.
            SharedPrefsUtil.putString(BaseCommonUtil.getApplication(), TOKEN_KEY, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokenInfo;
    }

    /**
     * 保存用户ID到SharedPreferences
     */
    public static void saveUserId(String userId) {
        SharedPrefsUtil.putString(BaseCommonUtil.getApplication(), USER_ID_KEY, userId);
    }

    /** Restores the SharedPreferences copy of the token from MMKV when it is missing there. */
    public static void checkToken() {
        String token = MMKVUtil.getDefaultValue(TOKEN_KEY, "");
        if (TextUtils.isEmpty(getStoredToken()) && !TextUtils.isEmpty(token)) {
            SharedPrefsUtil.putString(BaseCommonUtil.getApplication(), TOKEN_KEY, token);
        }
    }

    /**
     * 从SharedPreferences获取存储的Token
     */
    public static String getStoredToken() {
        return SharedPrefsUtil.getString(BaseCommonUtil.getApplication(), TOKEN_KEY, "");
    }
}
