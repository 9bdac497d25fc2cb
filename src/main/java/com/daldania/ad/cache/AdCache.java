/*
 * Keeps per-position ad state in static maps for the running process, keeps per-day display
 * counters and timestamps in MMKV, and decides whether an ad may be shown at a position. Each MMKV
 * key joins a fixed prefix, the yyyyMMdd string from getNetTimeDate and the position number, so a
 * new date string starts a new key and the values effectively begin again. Callers record a
 * display with recordFirstShowTime and incrementShowCount, and canShow later reads those same keys
 * to apply the daily cap, the minimum interval and the install protection period in that order.
 */
package com.daldania.ad.cache;

import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.TokenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AdCache {

    /**
     * Holds the last NetAdInfo passed to canShow for each position; canShow writes it before any
     * check, so it is updated even when the ad is refused.
     */
    public static Map<Integer,NetAdInfo> adInfoMap=new HashMap<>();
    /**
     * Per-position enable flags; a position missing from the map counts as enabled in isEnabled.
     */
    public static Map<Integer,Boolean> enabledMap=new HashMap<>();
    /**
     * Only key presence matters here: isShown ignores the stored value, so markShown and
     * clearShown act as add and remove.
     */
    public static Map<Integer,Boolean> shownMap=new HashMap<>();
    /**
     * For position 5 the full key is this prefix, then the eight-digit date, then 5, and it holds
     * a time in epoch seconds.
     */
    public static final String KEY_FIRST_SHOW_TIME = "key_first_show_time";
    public static final String KEY_SHOW_COUNT = "key_show_count";

    public static void markShown(int position){
        shownMap.put(position,true);
    }
    public static boolean isEnabled(int position){
        boolean result=true;
        if(enabledMap.containsKey(position)){
            result=enabledMap.get(position);
        }
        return result;
    }

    public static boolean isShown(int position){
        boolean result=false;
        if(shownMap.containsKey(position)){
            result=true;
        }
        return result;
    }

    public static void clearShown(int position){
        if(shownMap.containsKey(position)){
            shownMap.remove(position);//移除
        }
    }
    /**
     * Each call overwrites today's stored value with the current seconds, so canShow reads the
     * time of the latest call as its last show time.
     */
    public static void recordFirstShowTime(int position) {
        try {
            MMKVUtil.putDefaultValue(KEY_FIRST_SHOW_TIME+getNetTimeDate()+position,System.currentTimeMillis()/1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Read, add one, write back: a missing key reads as 0, so the first call of a day stores 1
     * under that day's key.
     */
    public static void incrementShowCount(int position) {
        try {
            String key=KEY_SHOW_COUNT+getNetTimeDate()+ position ;
            int showCount=MMKVUtil.getDefaultValue(key,0);
            MMKVUtil.putDefaultValue(key,showCount + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 依次判定:
     * 1,是否大于等于show_max>0
     * 2,是否小于等于show_interval >0
     * 3,是否保护期内,protect_duration>0
     */
    public static boolean canShow(Parameters parameters, NetAdInfo info){
        adInfoMap.put(parameters.position,info);
        int currentCount=MMKVUtil.getDefaultValue(KEY_SHOW_COUNT+getNetTimeDate()+parameters.position,0);
        LuBanLog.logMessage("currentCount--"+currentCount+"---maxCount-"+info.show_max);
        // Daily cap, skipped when show_max is 0 or less. With show_max 3, a stored count of 3
        // refuses and 2 passes; a non-preload request reports through reportRequestSuccess before
        // returning false.
        if(currentCount>=info.show_max&&info.show_max>0){
            LuBanLog.logMessage("---已满足次数--");
            if(!parameters.isPred) {
                AdEventHepler.reportRequestSuccess(parameters.position, info.ad_id);
            }
            return  false;
        }
        // A missing timestamp reads as 0, so the interval becomes the whole epoch seconds and the
        // interval check passes before the first recorded show of the day.
        long lastShowTime=MMKVUtil.getDefaultValue(KEY_FIRST_SHOW_TIME+getNetTimeDate()+parameters.position,0L);
        long currentTime=System.currentTimeMillis()/1000;
        long intervarl=currentTime-lastShowTime;
        LuBanLog.logMessage("---------lastShowTime-"+lastShowTime);
        LuBanLog.logMessage("---------currentTime-"+currentTime);
        LuBanLog.logMessage("--------System-currentTime-"+System.currentTimeMillis());
        LuBanLog.logMessage("interval--"+intervarl+"---show_interval-"+info.show_interval);
        // Skipped when show_interval is 0 or less. With show_interval 60 and a last show at 1000
        // s, a call at 1050 s gives 50 and is refused, as is exactly 60; a call at 1061 s passes.
        if(intervarl<=info.show_interval&&info.show_interval>0){
            LuBanLog.logMessage("---不满足间隔时间--");
            if(!parameters.isPred) {
                AdEventHepler.reportRequestResult(parameters.position, info.ad_id);
            }
            return  false;
        }
        // 保护期 (小时)
        LuBanLog.logMessage("---新用户保护----1------"+info.protect_duration);
        if (info.protect_duration > 0) {
            // If first_install_time was never stored, the default is the current time, so zero
            // hours have passed and any positive protect_duration refuses the ad.
            long installTime = MMKVUtil.getDefaultValue("first_install_time", System.currentTimeMillis()/1000);// 获取激活时间
            LuBanLog.logMessage(TokenUtils.getTokenUid()+"---新用户保护----2----installTime--"+installTime);
            LuBanLog.logMessage(currentTime+"---新用户保护----3------"+info.protect_duration);
            // Elapsed seconds become hours as a float: 5400 s gives 1.5, which is refused under a
            // protect_duration of 2 and would also be refused at exactly 2.
            float seconds = (currentTime - installTime)/60f/60f;
            LuBanLog.logMessage("---新用户保护----4------"+seconds);
            if (seconds <= info.protect_duration) {
                LuBanLog.logMessage("---新用户保护-----4--------");
                if(!parameters.isPred) {
                    AdEventHepler.reportRequestFailure(parameters.position, info.ad_id);
                }
                return  false;
            }
        }
        return true;
    }
    /**
     * Formats the stored nettime value, read as seconds and scaled to milliseconds, as yyyyMMdd in
     * the device's default time zone; when that value is 0 or absent the device clock is used.
     */
    public static String getNetTimeDate(){
        String result="";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            long currentNetTime = MMKVUtil.getDefaultValue("nettime", 0L) * 1000L;
            if (currentNetTime == 0) {
                currentNetTime = System.currentTimeMillis();
            }
             result= sdf.format(new Date(currentNetTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
