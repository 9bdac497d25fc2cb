/*
 * Keeps per-day show counts and timestamps for popup positions in one MMKV store and answers
 * whether a position may show now. isAllowed and isUsageIntervalPassed read the stored values for
 * a VitroConfig, while markShown, markAutoShown and markUsed write them after a popup is shown or
 * a feature is used. Every key is a VitroKey prefix, then TimeUtils.getDateString(), then a
 * VitroPosition key, so a new date string starts every counter from zero. Each show also updates
 * homeKey, so that key tracks all popups combined.
 */
package com.daldania.victory.vitro.cache;

import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.TimeUtils;
import com.daldania.victory.model.HkInfo;
import com.daldania.victory.model.HomeResultConfig;
import com.daldania.victory.model.SceneGuidance;
import com.daldania.victory.model.VitroConfig;

/**
 * 数据云
 */

public class VitroCache {
    public final static String VITRO_CACHE_NAME = "vitro_cache";
    /**
     * Compares the seconds since the position was last used with config.endTime. With endTime 3600
     * and a use 1000 s ago, it returns false. A position never used reads 0, so the gap is the
     * whole epoch time and it passes. An endTime of 0 or less always passes.
     */
    public static boolean isUsageIntervalPassed(VitroConfig config) {
        String dateKey = VitroKey.lastTimeUsedKey+TimeUtils.getDateString() +config.configKey;
        long lastUsedTime = getCache(dateKey,0L);
        long currentTime = System.currentTimeMillis()/1000;
        long time = (currentTime-lastUsedTime);
        CommonLog.logError( "结果页的数据云控"+time+"----限制间隔---"+config.endTime +"---key_time#"+dateKey+"###########--currentTime-"+currentTime+"-lastUsedTime--"+lastUsedTime);
        return time > config.endTime || config.endTime <= 0;
    }
    /**
     * Runs three checks in order, each skipped when its limit is 0 or less: minutes since install
     * must exceed duration, today's count must be under priority, and seconds since the last show
     * must exceed startTime.
     */
    public static boolean  isAllowed(VitroConfig config) {
        long installTime = MMKVUtil.getDefaultValue("first_install_time",0L);
        long  currentTime = System.currentTimeMillis()/1000;
        // The gap is in minutes, not seconds, so an install 30 min ago with duration 60 is
        // blocked. A missing install time reads 0, which makes the gap huge, so the check passes.
        long time = (currentTime-installTime)/60;
        if(time <= config.duration && config.duration > 0){
            CommonLog.logError("VitroHelper",new Object[]{"---新安装用户的保护-"});
            return false;
        }
        String dateKey = VitroKey.showCountKey+TimeUtils.getDateString() +config.configKey;
        int count = getCache(dateKey,0);
        // A count equal to priority is blocked. With priority 3, counts 0 to 2 are allowed, so
        // three shows a day get through.
        if(count >= config.priority && config.priority > 0){
            CommonLog.logError("结果页的数据云控",new Object[]{count+"---次数限制了-"+config.priority});
            return false;
        }
        String key = VitroKey.lastTimeKey+TimeUtils.getDateString() +config.configKey;
        long lastTime = getCache(key,0L);
        long elapsed =(currentTime - lastTime);
        if(elapsed <= config.startTime && config.startTime > 0){
            CommonLog.logInfo("结果页的数据云控",config.startTime+"---时间限制了-"+elapsed);
            return false;
        }
        return true;
    }
    public static void markAutoShown(){
        // Both auto22 and the shared homeKey are counted, so the auto popup also uses up the
        // overall cap checked by checkLimits.
        incrementShowCount(VitroPosition.homeKeyAuto22);
        markLastTime(VitroPosition.homeKeyAuto22);
        incrementShowCount(VitroPosition.homeKey);
        markLastTime(VitroPosition.homeKey);
    }
    public static void incrementShowCount(String configKey){
        String dateKey = VitroKey.showCountKey+TimeUtils.getDateString() +configKey;
        int count = getCache(dateKey,0);
        putCache(dateKey,(count + 1));
    }
    public static void markLastTime(String configKey){
        String key = VitroKey.lastTimeKey+TimeUtils.getDateString() +configKey;
        putCache(key,System.currentTimeMillis()/1000);
    }

    public static SceneGuidance getSceneGuidance(HkInfo info) {
        HkErgodicRender render = new HkErgodicRender(info);
        return render.pickGuidance();
    }

    /**
     * Records the show for the position and for homeKey. The position's count and time feed its
     * own isAllowed check, and the homeKey ones feed checkLimits.
     */
    public static void markShown(String positionKey){
        markLastTime(positionKey);
        incrementShowCount(positionKey);
        incrementShowCount(VitroPosition.homeKey);
        markLastTime(VitroPosition.homeKey);
    }
    /**
     * type uses the same numbers as sceneType in HkErgodicRender, so a guidance's scene type can
     * be passed straight in; any other value only sends the two general events.
     */
    public static void trackPopupShow(int type) {
        CommonTracking.trackUmengEvent("DesktopPopupShow");
        CommonTracking.trackUmengEvent("DesktopFunctionGuidePopupShow");
        switch(type){
            case 1:
                VitroCache.markShown(VitroPosition.homeKeyVirusRisk);
                CommonTracking.trackUmengEvent("DesktopAntiVirusPopupShow");// 病毒风险
                break;
            case 2:
                VitroCache.markShown(VitroPosition.homeKeyGarbage);
                CommonTracking.trackUmengEvent("DesktopJunkfilesPopupShow");// 垃圾文件
                break;
            case 3:
                CommonTracking.trackUmengEvent("DesktopBoosterPopupShow");// 内存加速
                VitroCache.markShown(VitroPosition.homeKeyRamSpeedUp);
                break;
            case 4:
                CommonTracking.trackUmengEvent("DesktopCPUCoolerPopupShow");// CPU降温
                VitroCache.markShown(VitroPosition.homeKeyCpuCooling);
                break;
            case 5:
                CommonTracking.trackUmengEvent("DesktopNeedScanPopupShow");// 未使用APP
                VitroCache.markShown(VitroPosition.homeKeyVirusUseNone);
                break;
            case 6:
                CommonTracking.trackUmengEvent("DesktopShearPlateShow");// 剪切板
                VitroCache.markShown(VitroPosition.homeKeyVirusShearPlate);
                break;
            case 7:
                CommonTracking.trackUmengEvent("DesktopWechatCleanerShow");// 微信专清
                VitroCache.markShown(VitroPosition.homeKeyWxClean);
                break;
            case 8:
                CommonTracking.trackUmengEvent("DesktopUselessAPKShow");// 无用APK
                VitroCache.markShown(VitroPosition.homeKeyGarbageApk);
                break;
            case 9:
                CommonTracking.trackUmengEvent("DesktopUselessImgShow");// 无用IMG
                VitroCache.markShown(VitroPosition.homeKeyGarbageImg);
                break;
            default:
                break;
        }
    }
    /**
     * Resets the usage interval of the three virus-related positions at once.
     */
    public static void markUsedKeys(){
        markUsed(VitroPosition.homeKeyVirusRisk);
        markUsed(VitroPosition.homeKeyVirusUseNone);
        markUsed(VitroPosition.homeKeyVirusShearPlate);
    }
    public static void markUsed(String configKey){
        String key = VitroKey.lastTimeUsedKey+TimeUtils.getDateString() +configKey;
        putCache(key,System.currentTimeMillis()/1000);
    }


    public static void putCache(String key ,Object value){
        MMKVUtil.putValue(VITRO_CACHE_NAME,key,value);
    }
    /**
     * The return type comes from defValue, so a key must be read with the type it was written
     * with: int for counts, long for times.
     */
    public static <T> T getCache(String key ,T defValue){
        return MMKVUtil.getValue(VITRO_CACHE_NAME,key,defValue);
    }
    public static boolean isResultAllowed(HomeResultConfig resultConfig){
        // Only the usage interval is checked here, not the show count or show interval. configKey
        // is replaced by getConfigKey(), so the stored key may differ from the raw field.
        VitroConfig config = new HomeResultConfig(resultConfig.resultType,resultConfig.configKey);
        config.configKey = resultConfig.getConfigKey();
        config.endTime = resultConfig.endTime;
        return isUsageIntervalPassed(config);
    }
    /**
     * Checks the overall homeKey limits, which markShown and markAutoShown update for every popup;
     * showInterval is in seconds.
     */
    public static boolean checkLimits(long showInterval,int priority) {
        VitroConfig config = new VitroConfig(VitroPosition.homeKey);
        config.startTime = showInterval;
        config.priority = priority;
        return isAllowed(config);
    }

}
