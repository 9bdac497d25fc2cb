/*
 * Reads network state from Android system services: per-uid received bytes from TrafficStats,
 * Wi-Fi SSID, RSSI, signal level and link speed from WifiManager, and the active connection type
 * from ConnectivityManager. formatSpeed is the only stateful part. It keeps the previous total and
 * timestamp in static fields, so a rate appears only from the second call on. Calls for different
 * uids share that one sample.
 */
package com.daldania.victory.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.daldania.basecommon.utils.CommonLog;

public class NetSpeedUtils {

    /**
     * The previous sample for formatSpeed, shared by all uids. A zero timestamp means no earlier
     * sample exists.
     */
    public static long lastTotalKb;
    public static long lastTimeStamp;
    /**
     * 根据两次调用之间接收的数据量计算网速
     *
     * @return
     */
    public static String formatSpeed(int uid) {
        long nowTotalKb = getRxKbForUid(uid);
        long nowTimeStamp = System.currentTimeMillis();
        // The KB difference × 1000 over elapsed ms gives KB per second, e.g. 512 KB in 2000 ms is
        // 256. The first call, or two calls in the same millisecond, report 0.
        long elapsedMs = nowTimeStamp - lastTimeStamp;
        long speed = (lastTimeStamp == 0 || elapsedMs <= 0) ? 0 : ((nowTotalKb - lastTotalKb) * 1000 / elapsedMs);//毫秒转换
        lastTimeStamp = nowTimeStamp;
        lastTotalKb = nowTotalKb;
        return speed + " kb/s";//单位
    }

    public static long getRxKbForUid(int uid) {
        // The count returned is every byte the given uid received, divided by 1024, or 0 when
        // per-uid stats are not supported.
        return ((TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED)) ? 0 : (TrafficStats.getUidRxBytes(uid) / 1024);//转为KB
    }

    public static String getWifiSsid(Context context){
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Disabled Wi-Fi returns an empty name without querying the connection.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // Android reports a named SSID wrapped in double quotes, so every quote character is
            // stripped.
            String ssidName = wifiInfo.getSSID().replaceAll("\"","");
            return ssidName;
        }
        return "";
    }

    public static String getSignalLevelText(Context context){
        int rssi = getWifiRssi(context);
        // -50 to -1 gives 强, -70 to -51 gives 较强, -100 to -71 gives 较弱, and below -100 gives 弱. An
        // RSSI of 0 or above returns an empty string.
        if ((rssi >= -50 && rssi < 0)) {//最强
            return "强";
        } else if ((rssi >= -70 && rssi < -50)){//较强
            return "较强";
        } else if (rssi >= -100 && rssi < -70) {//较弱
            return "较弱";
        } else if (rssi < -100){//微弱
            return "弱";
        }
        return "";
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, logs an error and returns false.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            boolean isWifi = activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            boolean isMobile = activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            return isWifi;
        } else {
            CommonLog.logError("No wireless or mobile connection.");
            return false;
        }
    }

    public static int getWifiRssi(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        return wi.getRssi();
    }

    public static String getWifiSignalInfo(Context context){
        String signalInfo = "";
        int wifiLevel = 0;//获取到wifi强度等级
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        wifiLevel = wifiInfo.getRssi();
        // calculateSignalLevel maps the RSSI to a bucket from 0 to 4. Together with the link speed
        // in Mbps, the result reads like 3速度72.
        int signLevel = WifiManager.calculateSignalLevel(wifiLevel, 5);//根据获取的wifi强度值计算得到5个等级
        int speed = wifiInfo.getLinkSpeed();//获取速度
        signalInfo = signLevel + "速度" + speed;
        return signalInfo;
    }
}
