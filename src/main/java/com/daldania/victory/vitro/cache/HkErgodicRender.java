/*
 * Walks a list of scene IDs in order and returns the first scene whose popup may be shown now.
 * pickGuidance reads the comma lists from HkInfo, or the built-in defaults when a list is empty,
 * and stores them in fields. pickGuidanceAt then checks each position in turn. It maps the ID to a
 * VitroConfig holding that scene's show and usage intervals and its daily cap, asks VitroCache
 * whether the limits allow it, and moves to the next position if not.
 */
package com.daldania.victory.vitro.cache;

import android.text.TextUtils;

import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.victory.model.HkInfo;
import com.daldania.victory.model.SceneGuidance;
import com.daldania.victory.model.VitroConfig;
import com.daldania.victory.vitro.VitroLog;

/**
 * 遍历渲染
 */

public class HkErgodicRender {

    /**
     * Source of the scene list, the count list and each scene's interval values.
     */
    public HkInfo info;
    /**
     * Starting position in ids; it is set to 0 here and not changed in this class, so every
     * pickGuidance call scans from the first ID.
     */
    public int index ;
    public HkErgodicRender(HkInfo info){

        this.info = info;
        this.index = 0;
    }
    /**
     * Filled by pickGuidance; pickGuidanceAt reads both, so it must run after pickGuidance.
     */
    public String[] ids;
    public String[] maxShowCounts;
    /**
     * 默认的场景ID及对应的次数限制
     * 当前场景不满足条件时跳转下一个渲染内容
     */
    public final static String defaultIds = "8,9,1,2,3,4,5,6";
    /**
     * Paired by position with defaultIds: the n-th count is the daily show cap for the n-th ID, so
     * ID 8 gets 100 and ID 4 (position 5) gets 5.
     */
    public final static String defaultMaxShowCounts = "100,90,3,3,5,5,3,3";
    public SceneGuidance pickGuidance(){

        String ids = info.sceneIds;
        String maxShowCountArray = info.maxShowCounts;
        // Each list falls back on its own when empty, so a custom ID list can end up paired with
        // the default counts.
        if(TextUtils.isEmpty(ids)){
            ids = defaultIds;
        }
        if(TextUtils.isEmpty(maxShowCountArray)){
            maxShowCountArray = defaultMaxShowCounts;
        }

        try{
            this.ids = ids.split(",");
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            maxShowCounts = maxShowCountArray.split(",");
        }catch (Exception e){
            e.printStackTrace();
        }
        if(this.ids == null){
            //默认的ID
            this.ids = defaultIds.split(",");
        }
        if(maxShowCounts == null){
            maxShowCounts = defaultMaxShowCounts.split(",");
        }
        return pickGuidanceAt(index);
    }

    /**
     * 从mIndex开始遍历，当前场景不可渲染时递归检查下一个
     */
    private SceneGuidance pickGuidanceAt(int mIndex){
        SceneGuidance guidance = new SceneGuidance();
        // Past the last ID no scene qualified, and the result is a fresh SceneGuidance with
        // nothing set by this method, so callers must check canRender. Recursion depth is at most
        // ids.length.
        if(mIndex >= ids.length){
            CommonLog.logDebug("遍历结束了，index:"+mIndex+"----"+ ids.length);
            return guidance;
        }
        try{
            String iid = ids[mIndex];
            // An empty entry, as from "8,,9", is read as 0, which matches no case below, so that
            // position is skipped.
            if(TextUtils.isEmpty(iid)){
                iid = "0";
            }
            guidance.sceneType = Integer.parseInt(iid);
        }catch (Exception e){
            // A non-numeric ID is reported to tracking, and sceneType keeps whatever it held on
            // construction.
            CommonTracking.trackUmengEventWithContext(BaseCommonUtil.getApplication(),
                    "#Error:idsArray#"+ids+"#index##"+mIndex+"#ergodic#"+e.getMessage());
        }
        VitroConfig config = null;
        boolean isCanUse = false;
        // Set false for every case except 4 and 6, so only those two scene types can come back
        // renderable.
        boolean isConditionMet = true;
        switch(guidance.sceneType){
            case 1://病毒风险
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyVirusRisk);
                // startTime is the minimum number of seconds since the last show, checked in
                // isAllowed; endTime is the minimum number of seconds since last use, checked in
                // isUsageIntervalPassed.
                config.startTime = info.intervalVirusAmountShow;
                config.endTime = info.intervalVirusAmount;
                break;
            case 2://垃圾文件
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyGarbage);
                config.startTime = info.intervalGarbageShow;
                config.endTime = info.intervalGarbage;
                break;
            case 3://内存占用
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyRamSpeedUp);
                config.startTime = info.intervalMemoryShow;
                config.endTime = info.intervalMemory;
                break;
            case 4://手机温度
                config = new VitroConfig(VitroPosition.homeKeyCpuCooling);
                config.startTime = info.intervalCpuShow;
                config.endTime = info.intervalCpu;
                break;
            case 5://未使用APP
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyVirusUseNone);
                config.startTime = info.intervalVirusDayShow;
                config.endTime = info.intervalVirusDay;
                break;
            case 6://剪切板
                config = new VitroConfig(VitroPosition.homeKeyVirusShearPlate);
                config.startTime = info.intervalShearPlateShow;
                config.endTime = info.intervalShearPlate;
                break;
            case 7://微信专清
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyWxClean);
                config.startTime = info.intervalWxCleanShow;
                config.endTime = info.intervalWxClean;
                break;
            case 8://无用APK
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyGarbageApk);
                config.startTime = info.intervalApkNoneShow;
                config.endTime = info.intervalApkNone;
                break;
            case 9://无用IMG
                isConditionMet = false;
                config = new VitroConfig(VitroPosition.homeKeyGarbageImg);
                config.startTime = info.intervalNoneImgShow;
                config.endTime = info.intervalNoneImg;
                break;
            default:
                break;
        }
        try{
            // The count at the same position becomes the daily cap. If the count list is shorter
            // than ids, the entry is not a number, or config is null for an unknown ID, the
            // exception is tracked and priority stays as VitroConfig set it.
            int priority = Integer.parseInt(this.maxShowCounts[mIndex]);
            config.priority = priority;
        }catch (Exception e){
            e.printStackTrace();
            try{
                CommonTracking.trackUmengEventWithContext(BaseCommonUtil.getApplication(),
                        "#Error:maxShowCountArray#"+maxShowCounts+"#index##"+mIndex+"#ergodic#"+e.getMessage());
            }catch (Exception trackError){
                trackError.printStackTrace();
            }

        }
        if(config != null){

            boolean isCanRender = VitroCache.isAllowed(config);
            isCanUse = VitroCache.isUsageIntervalPassed(config);
            // A scene renders only when the cache gates, the usage interval and the trigger
            // condition all pass; otherwise the walk continues at mIndex+1.
            guidance.canRender = (isCanRender && isCanUse && isConditionMet);
            VitroLog.logInfo("场景类型：type="+guidance.sceneType +  " 该场景是否可以渲染isCanRender "
                    +guidance.canRender + "是否超过使用间隔时间限制isCanUse："+isCanUse+
                    "是否超过渲染间隔时间限制isCanRender:"+isCanRender+"-展示间隔:"+config.startTime+"--使用间隔："+config.endTime+"--次数限制："+config.priority+"---触发条件是否满足--"+isConditionMet);
            if(!guidance.canRender){
                return pickGuidanceAt(mIndex+1);
            }else{
                return guidance;
            }
        }else{
            // IDs with no matching case produce no config and are skipped.
            return pickGuidanceAt(mIndex+1);
        }
    }
}
