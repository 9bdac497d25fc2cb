/*
 * Keeps a baseline and a latest battery snapshot in MMKV and turns them into the strings a
 * charge-summary popup shows. The record methods write the snapshots, and the getters read them
 * back and compute time, percent and speed deltas from them. shouldShowChargePage gates
 * showPopupWindow on time since the baseline and a remote switch. snapshotBatteryLevel moves the
 * baseline up to the latest level, so later deltas start from that point.
 */
package com.daldania.victory.power;

import android.content.Intent;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.lock.manager.BackEngine;

import java.util.Random;

public class ClientPowerUtil {
    public final static String oldLevelKey = "key_old_level";
    public final static String oldTimeKey = "key_old_time";
    public final static String newBatteryLevelKey = "key_new_battery_level";
    public final static String newBatteryStateKey = "key_new_battery_state";
    public final static String newBatteryTempKey = "key_new_battery_temp";
    public final static String newBatteryTimeKey = "key_new_battery_time";
    public final static long defaultChargeKeepSeconds = 10;
     public final static long msPerSecond = 1000;
     /**
      * Millisecond units used to split elapsed charge time; msPerHour is 3,600,000.
      */
     public final static long msPerMinute = 1000 * 60;
     public final static long msPerHour = 1000 * 3600;
    /**
     * 判断是否要展示拔电页面，由之前保存的时间戳和当前时间戳的间隔大小以及云控开关决定
     */
    public static boolean shouldShowChargePage() {
        ClientPowerLog.logPower("判断是否要展示拔电页面");
        // A missing baseline reads as 0, so the elapsed value becomes the full epoch time and
        // always passes the interval check.
        long oldTimeStamp = MMKVUtil.getDefaultValue(oldTimeKey, 0L);
        long timeStampNow = System.currentTimeMillis() - oldTimeStamp;
        // The stored keep time is in seconds; with the default of 10 the threshold is 10,000 ms.
        long TIME_SPACE = MMKVUtil.getDefaultValue("key_charge_keep_time", defaultChargeKeepSeconds) * 1000;
        boolean isBuoySwitchOn= MMKVUtil.getDefaultValue("key_charge_switch", true);
        if (timeStampNow > TIME_SPACE && isBuoySwitchOn) {
            ClientPowerLog.logPower("时间间隔：" +timeStampNow + "key_charge_keep_time:"+  MMKVUtil.getDefaultValue("key_charge_keep_time", defaultChargeKeepSeconds));
            return true;
        } else {
            ClientPowerLog.logPower("不满足时间间隔或者云控开关为关，当前开关状态"+isBuoySwitchOn);
            return false;
        }
    }
    public static void recordOldBattery(BatteryUtil.BatteryInfo info) {
        MMKVUtil.putDefaultValue(oldTimeKey, System.currentTimeMillis());
        // Saves the baseline time and level that getChargedPercent, getChargeSpeedLevel and
        // getElapsedChargeTime subtract from.
        MMKVUtil.putDefaultValue(oldLevelKey, info.getLevel());
        ClientPowerLog.logPower("当前电量：" + info.getLevel() + "\n当前温度：" + info.getTemperature() + "\n当前电池状态：" + info.getHealth() );
    }
    /**
     * 记录新的电池情况
     */
    public static void recordNewBattery(BatteryUtil.BatteryInfo info) {
        // Saves the latest snapshot; the getters below read only these keys for the current level,
        // health and temperature.
        MMKVUtil.putDefaultValue(newBatteryTimeKey, System.currentTimeMillis());
        MMKVUtil.putDefaultValue(newBatteryLevelKey, info.getLevel());
        MMKVUtil.putDefaultValue(newBatteryStateKey, info.getHealth());
        MMKVUtil.putDefaultValue(newBatteryTempKey, info.getTemperature());
        ClientPowerLog.logPower("当前电量：" + info.getLevel() + "\n当前温度：" + info.getTemperature() + "\n当前电池状态：" + info.getHealth() );
    }

    /**
     * 获取温度
     */
    public static String getTemperatureText(){
         // If no temperature was ever recorded, this yields "10.5°C".
         double tempNow = MMKVUtil.getDefaultValue(newBatteryTempKey, 10.5);//当前温度
        return String.valueOf(tempNow)+"°C";
    }
    /**
     * 格式化充电时间
     */
    public static String formatChargeDuration(){
        // The value is in milliseconds despite the name. For example, 5,400,000 gives 1 hour and
        // 30 minutes, which formats as "1小时30分".
        long seconds = getElapsedChargeTime();
        if (seconds> 0) {
            long hours = seconds/msPerHour ;
            long mintues = (seconds%msPerHour)/msPerMinute;
            if (hours >= 24) {
                return "24小时";
            } else if(hours>0){
                return mintues == 0? String.format("%d小时", hours) : String.format("%d小时%d分", hours, mintues);
            } else if (mintues>0) {
                return String.format("%d分钟", mintues);
            } else {
                return String.format("%d秒", seconds/msPerSecond);
            }
        } else {
            // A zero or negative span, such as the latest time recorded before the baseline, falls
            // back to "1分".
            ClientPowerLog.logPower("时间计算出现错误");
            return "1分";
        }

    }
    /**
     * 获取充电电量
     */
    public static String getChargedPercent(){
        // The defaults of 1 and 0 make the difference -1 when nothing is stored, which takes the
        // "1%" branch.
        int BatteryLevelBefore = MMKVUtil.getDefaultValue(oldLevelKey, 1);
        int BatteryNow = MMKVUtil.getDefaultValue(newBatteryLevelKey, 0);
        if (BatteryNow - BatteryLevelBefore <=0) {
            ClientPowerLog.logPower("充电电量计算出现问题，差值"+(BatteryNow - BatteryLevelBefore));
            return "1%";
        } else {
            // For example, a baseline of 40 and a latest level of 75 returns "35%".
            return ""+(BatteryNow - BatteryLevelBefore)+"%";
        }
    }

    public static int getBatteryLevel() {
        return MMKVUtil.getDefaultValue(newBatteryLevelKey, 1);
    }


    public static long getElapsedChargeTime() {
        Long timeOld =  MMKVUtil.getDefaultValue(oldTimeKey, 0L);
        if (timeOld ==0) {
            // With no baseline time, returns a random span from msPerHour/2 up to just under 3
            // hours: nextInt(9,000,000) plus 1,800,000 ms.
            long random = new Random().nextInt((int)(msPerHour*2.5)) + msPerHour/2;
            ClientPowerLog.logPower("随机时间"+random);
            return random;
        } else {
            // Returns the latest snapshot time minus the baseline time. This is negative if the
            // latest snapshot is older or missing, since it defaults to 0.
            return MMKVUtil.getDefaultValue(newBatteryTimeKey, 0L) - timeOld;
        }
    }

    public static void showPopupWindow() {
        // NEW_TASK is required because the start uses the application context rather than an
        // activity. EXCLUDE_FROM_RECENTS keeps the popup out of the recents list.
        Intent intent = new Intent(BaseCommonUtil.getApplication(), ClientPowerActivity.class);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        );
        ClientPowerLog.logPower("准备弹出拔电弹窗");
        // Closes any open LiBaActivity before the popup starts; a failure here is only printed and
        // does not stop the launch.
        try {
            if (LiBaActivity.currentInstance!=null) {
                LiBaActivity.currentInstance.finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        BackEngine.getInstance().startActivity(BaseCommonUtil.getApplication(), intent);

    }

    /**
     * Resets the baseline to now and to the latest stored level, so the next delta counts only
     * what happens after this call.
     */
    public static void snapshotBatteryLevel() {
        //单纯的更新时间和电量，不更新真实温度
        MMKVUtil.putDefaultValue(oldTimeKey, System.currentTimeMillis());
       int newLevel = MMKVUtil.getDefaultValue(newBatteryLevelKey, 0);
                MMKVUtil.putDefaultValue(oldLevelKey, newLevel);
    }

    public static String getBatteryHealth() {
        int batteryHealth = MMKVUtil.getDefaultValue(newBatteryStateKey, -10);
        String[] healthText = {"优秀", "健康", "过热"};
        // Health 2 maps to "优秀" and 3 to "过热"; any other value, including the -10 default, maps to
        // "健康".
        switch (batteryHealth) {
            case 2:
                return healthText[0];
            case 3:
                return healthText[2];
            default:
               return healthText[1];
        }
    }

    public static String getChargeSpeedLevel(){
        long seconds = getElapsedChargeTime()/msPerSecond;
        int BatteryLevelBefore = MMKVUtil.getDefaultValue(oldLevelKey, 0);
        int BatteryNow = MMKVUtil.getDefaultValue(newBatteryLevelKey, 0);
        if (BatteryNow - BatteryLevelBefore <=0) {
            ClientPowerLog.logPower("充电速度计算出现问题，差值"+(BatteryNow - BatteryLevelBefore));
        } else {
            // Seconds per percent gained. For example, 3,600 s for 40 points gives 90, which falls
            // in the 60–120 band and returns "快速".
            int speedOneLevel = (int)(seconds/(BatteryNow - BatteryLevelBefore));
            if (speedOneLevel < 60) {
                return "急速";
            } else if(speedOneLevel <= 120) {
                return "快速";
            } else {
                return "正常";
            }
            
        }
        // Reached only when the level did not rise.
        return "正常";
    }
}
