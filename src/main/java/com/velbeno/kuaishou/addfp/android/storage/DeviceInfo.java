package com.velbeno.kuaishou.addfp.android.storage;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.velbeno.kuaishou.addfp.IdStore;
import com.velbeno.kuaishou.addfp.android.Orange;
import com.velbeno.kuaishou.addfp.android.util.CommonUtils;
import com.velbeno.kuaishou.addfp.android.util.IdLog;
import com.velbeno.kuaishou.addfp.android.util.PermissionUtils;
import com.velbeno.kuaishou.addfp.android.util.TelephonyInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONObject;

public final class DeviceInfo {
    public static String cachedName = "";
    public static String cachedFuelId = "";

    public static synchronized String getName() {
        try {
            if (!TextUtils.isEmpty(cachedName)) {
                return cachedName;
            }
            String name = Orange.getInstance().getName();
            IdLog.debug("nammm :" + name);
            if (!TextUtils.isEmpty(name)) {
                cachedName = name;
                return name;
            }
            return "KWE_OTHER";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSimSerial(Context context) {
        try {
            if (!PermissionUtils.hasPermissions(context,
                    new String[]{"android.permission.READ_PHONE_STATE"})) {
                return "";
            }
            String serial = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] serials = CommonUtils.getSimSerials(context);
                Arrays.sort(serials);
                for (int i = 0; i < 2; i++) {
                    String candidate = serials[i];
                    if (!TextUtils.isEmpty(candidate) && !candidate.startsWith("")) {
                        serial = candidate;
                    }
                }
                return serial;
            }
            try {
                serial = TelephonyInfo.getInstance(context).phoneReader.getSimSerialNumber();
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(serial) || serial.startsWith("")) {
                serial = ((TelephonyManager) context.getSystemService("phone")).getSimSerialNumber();
            }
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
            return serial;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSystemSetting(Context context, String key) {
        try {
            return Settings.System.getString(context.getContentResolver(), key);
        } catch (Throwable e) {
            IdLog.error(e);
            return "";
        }
    }

    public static boolean putSystemSetting(Context context, String key, String value) {
        try {
            return Settings.System.putString(context.getContentResolver(), key, value);
        } catch (Throwable e) {
            return false;
        }
    }

    public static synchronized String getFuelId() {
        try {
            if (!TextUtils.isEmpty(cachedFuelId)) {
                return cachedFuelId;
            }
            String name = Orange.getInstance().getName();
            IdLog.debug("" + name);
            if (!TextUtils.isEmpty(name)) {
                // XOR-masked name, Base64 encoded
                byte[] bytes = name.getBytes();
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] ^= 0xa5;
                }
                cachedFuelId = "fuels:" + Base64.encodeToString(bytes, Base64.DEFAULT).replace("", "").replace("", "");
            }
            if (!TextUtils.isEmpty(cachedFuelId)) {
                return cachedFuelId;
            }
        } catch (Throwable e) {
            IdLog.error(e);
        }
        cachedFuelId = "";
        return "";
    }

    public static String getDeviceId(Context context) {
        String result = "";
        try {
            if (PermissionUtils.hasPermissions(context,
                    new String[]{"android.permission.READ_PHONE_STATE"}) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String id;
                try {
                    id = TelephonyInfo.getInstance(context).phoneReader.getDeviceId();
                } catch (Throwable e) {
                    id = "";
                }
                if (TextUtils.isEmpty(id) || id.startsWith("")) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
                    if (manager != null) {
                        String deviceId = manager.getDeviceId();
                        if (TextUtils.isEmpty(deviceId)) {
                            return result;
                        }
                        return deviceId;
                    }
                }
                result = id;
            }
            return result;
        } catch (Throwable e) {
            IdLog.error(e);
            return "";
        }
    }

    public static String getAppPackage(Context context) {
        try {
            return context.getPackageName().replace("=", "").replace("&", "");
        } catch (Throwable e) {
            IdLog.error(e);
            return "";
        }
    }

    public static String getStoredId(Context context) {
        String value;
        boolean empty;
        try {
            String key = CacheKey.instance.get();
            value = IdStore.getInstance().getValue(context, key, false);
            empty = TextUtils.isEmpty(value);
        } catch (Throwable e) {
            IdLog.error(e);
            return "";
        }
        return !empty ? value : "";
    }

    public static String buildInfoJson(Context context) {
        String result = "";
        try {
            String settingsValue = getSystemSetting(context, "");
            String fileValue = "";
            String fallback;
            if (TextUtils.isEmpty(settingsValue)) {
                boolean granted = PermissionUtils.checkPermissions(context,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
                CommonUtils.init();
                if (!granted) {
                    fallback = "";
                } else {
                    fileValue = CacheStore.getInstance(context).readFromFile("");
                    if (!TextUtils.isEmpty(fileValue)) {
                        putSystemSetting(context, "", fileValue);
                    }
                    fallback = "";
                }
            } else {
                boolean granted = PermissionUtils.checkPermissions(context,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"});
                CommonUtils.init();
                if (granted) {
                    fileValue = CacheStore.getInstance(context).readFromFile("");
                    if (TextUtils.isEmpty(fileValue)) {
                        CacheStore.writeToFile(context, settingsValue);
                    }
                }
                fallback = "";
            }
            if (!TextUtils.isEmpty(settingsValue) || !TextUtils.isEmpty(fileValue)) {
                LinkedHashMap map = CacheStore.getInstance(context).deserialize(settingsValue);
                if (map == null || map.size() == 0) {
                    map = CacheStore.getInstance(context).deserialize(fileValue);
                }
                if (map != null && map.size() > 0) {
                    int count = 0;
                    // walk from the newest entry, at most 10 entries
                    ListIterator iterator = new ArrayList<>(map.entrySet()).listIterator(map.size());
                    JSONObject object = new JSONObject();
                    while (iterator.hasPrevious() && count < 10) {
                        try {
                            Map.Entry entry = (Map.Entry) iterator.previous();
                            if (entry != null) {
                                object.put((String) entry.getKey(), entry.getValue());
                            }
                            count++;
                        } catch (Throwable e) {
                        }
                    }
                    if (object.length() > 0) {
                        return object.toString();
                    }
                }
                result = fallback;
            }
        } catch (Throwable e) {
            IdLog.error(e);
            result = "";
        }
        return result;
    }
}
