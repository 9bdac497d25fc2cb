/*
 * Reads battery state from the sticky battery broadcast, the kernel power_supply uevent file and
 * BatteryManager properties, and turns it into a charge ratio and rough charge and discharge time
 * estimates. getBatteryInfo wraps the broadcast's extras in a BatteryInfo snapshot. The
 * BatteryOther constructor parses the uevent file, then fills remaining gaps from BatteryManager,
 * normalising currents through scaleCurrent. estimateChargeTime and estimateDischargeTime take one
 * snapshot of each kind and pass them to the compute methods, which can also be given prepared
 * objects. Nothing is cached, so each call re-reads the broadcast and, for BatteryOther, the file.
 */
package com.daldania.victory.power;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

/**
 * 电池状态相关工具类
 */
public class BatteryUtil {

    /**
     * 统一电流单位。
     *
     * @param charging 是否充电
     * @param currentValue 电流初始值
     * @return mA
     */
    public static int normalizeCurrent(boolean charging, int currentValue) {
        // Delegates unchanged to scaleCurrent, and BatteryOther uses this entry point for every
        // value it normalises.
        return scaleCurrent(charging, currentValue);
    }

    /**
     * Each call builds a fresh BatteryOther, which reads the uevent file and BatteryManager while
     * it is constructed, so the result reflects the moment of the call.
     */
    public static final BatteryOther getBatteryOther(Context context) {
        return new BatteryOther(context);
    }

    /**
     * 返回电池电量比例，1是百分百充满，获取失败时返回-1
     */
    public static float getBatteryLevelRatio(Context context) {
        BatteryInfo batteryInfo = getBatteryInfo(context);
        float ratio = -1.0F;
        // No snapshot, a level of zero or a scale of zero all leave -1; for example, level 45 on
        // scale 100 gives 0.45.
        if ((batteryInfo != null) && (batteryInfo.getLevel() > 0) && (batteryInfo.getScale() > 0)) {
            ratio = (float) batteryInfo.getLevel() / batteryInfo.getScale();
        }
        return ratio;
    }

    public static final BatteryInfo getBatteryInfo(Context context) {
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent
        // without subscribing, so nothing has to be unregistered; the intent is null if no such
        // broadcast exists yet.
        Intent batteryStatusIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatusIntent == null)
            return null;
        return new BatteryInfo(batteryStatusIntent);
    }

    /**
     * 换算电流值
     * @param charging 是否充电
     * @param currentValue 当前电流值
     * @return 电流值 mA
     * 正值表示充电，负值表示放电
     */
    public static int scaleCurrent(boolean charging, int currentValue) {
        int current = currentValue;
        // A reading is flipped and divided by 1000 only when it is negative while charging or
        // positive while discharging, so charging -1500000 becomes 1500 and discharging 800000
        // becomes -800; readings already signed the expected way pass through unchanged.
        if ((!charging) || (current >= 0)) {
            if ((!charging) && (current > 0)) {
                current = -current / 1000;
            }
        }
        else {
            current = -current / 1000;
        }
        // Values still beyond 2000 in magnitude are treated as unscaled and divided by 1000, so
        // discharging -900000 becomes -900 and charging 1500000 becomes 1500.
        if (Math.abs(current) > 2000)
            current /= 1000;
        return current;

    }

    /**
     * 返回 pct 的2到3倍之间的随机值
     */
    public static long randomizedDelay(int pct) {
        Random rand = new Random(System.currentTimeMillis());
        // nextDouble lies in [0, 1), so the modulo leaves it unchanged and the factor falls in [2,
        // 3); the cast truncates, so pct 10 gives 20 to 29. The seed is the current time, so calls
        // within the same millisecond get the same value.
        return (long)((rand.nextDouble() % 1.0D + 2.0D) * pct);
    }

    /**
     * 剩余充电时间
     */
    public static long estimateChargeTime(Context context, int pct) {
        BatteryInfo batteryInfo = getBatteryInfo(context);
        BatteryOther batteryOther = getBatteryOther(context);
        // Takes fresh snapshots, so the result is -1 when no battery broadcast is available.
        return computeChargeTime(context, batteryInfo, batteryOther, pct);
    }

    /**
     * 剩余放电时间
     */
    public static long estimateDischargeTime(Context context, int pct) {
        BatteryInfo batteryInfo = getBatteryInfo(context);
        BatteryOther batteryOther = getBatteryOther(context);
        // Works like estimateChargeTime but gives the discharge estimate, where pct only sizes the
        // random addition.
        return computeDischargeTime(context, batteryInfo, batteryOther, pct);
    }

    /**
     * 计算剩余充电时间
     */
    public static long computeChargeTime(Context context, BatteryInfo batteryInfo, BatteryOther batteryOther, int pct) {
        // Returns -1 when either input is missing or the status is neither charging nor full, and
        // returns 0 when the battery is full.
        if (batteryInfo == null) {
            return -1L;
        }
        if (batteryOther == null) {
            return -1L;
        }
        if (batteryInfo.getStatus() != BatteryManager.BATTERY_STATUS_CHARGING) {
            if (batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_FULL) {
                return 0L;
            } else {
                return -1L;
            }
        } else {
            if (batteryOther.getCurrentAvg() <= 0) {
                batteryOther.getCurrentNow();
            }
            long chargeTime = 0L;
            int j, chargeCurrent;
            // An assumed charge current is chosen by plug type: 1100 for AC, 500 for USB, 1300 for
            // wireless, and 700 when unplugged or for any other value.
            j = 700;
            chargeCurrent = j;
            if (batteryInfo.getPlugged() == 0) ;
            else if (batteryInfo.getPlugged() == BatteryManager.BATTERY_PLUGGED_AC) {
                chargeCurrent = 1100;
            } else if (batteryInfo.getPlugged() == BatteryManager.BATTERY_PLUGGED_USB) {
                chargeCurrent = 500;
            } else if (batteryInfo.getPlugged() == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                chargeCurrent = 1300;
            }
            if ((batteryOther.getChargeFull() > 0)
                    && (batteryInfo.getScale() > 0)
                    && (batteryInfo.getLevel() < batteryInfo.getScale())) {
                // The capacity estimate scales chargeFull by the missing share of the scale, so
                // chargeFull 4000 at level 50 of 100 on AC gives 4000*60*50/100/1100 = 109. A
                // level at or above the scale skips this step and leaves 0.
                chargeTime = batteryOther.getChargeFull() * 60
                        * (batteryInfo.getScale() - batteryInfo.getLevel())
                        / batteryInfo.getScale() / chargeCurrent;
            }
            if ((batteryOther.getVoltageMax() > 0)
                    && (batteryInfo.getVoltage() > 0)
                    && (batteryOther.getVoltageMax() > batteryInfo.getVoltage())) {
                // When the voltage check passes, this voltage-based estimate replaces the capacity
                // one. For example, 4000 mV against the maximum 4400 on AC gives 400*60/1100 =
                // 21.
                j = batteryOther.getVoltageMax()
                        - batteryInfo.getVoltage();
                if (j > 0) {
                    if (chargeCurrent > 0) {
                        chargeTime = j * 60 / chargeCurrent;
                    }
                }
            }
            // A zero or negative estimate, for example when neither branch applies, is reported as
            // 0 rather than -1.
            if (chargeTime <= 0L) {
                return 0L;
            }
            // A pct outside 1..99 leaves the estimate unchanged; otherwise it is cut to the
            // remaining share. For example, 98 with pct 25 gives 98*75/100 = 73.
            if ((pct <= 0) || (pct >= 100)) {
                return chargeTime;
            }
            return chargeTime * (100 - pct) / 100L;
        }
    }

    /**
     *  计算电池放电时间
     */
    public static long computeDischargeTime(Context context, BatteryInfo batteryInfo, BatteryOther batteryOther, int pct) {
        // The value stays -1 and is returned as is when no estimate applies.
        long dischargeTime = -1L;
        long unknownTime = -1L;

        /**
         * 计算剩余放电时间
         */
        if ((batteryInfo != null) && (batteryInfo.getScale() > 0) && (batteryInfo.getLevel() > 0)) {
            // The level-based baseline reaches 900 for a full battery; for example, level 80 of
            // 100 gives 720.
            dischargeTime = batteryInfo.getLevel() * 15L * 60L / batteryInfo.getScale();
        }
        if (batteryOther != null) {
            // When the maximum voltage, the nominal voltage and a non-zero current voltage are all
            // present, the baseline is replaced. Below nominal it becomes -1. Otherwise it is the
            // position between nominal and maximum scaled to 900, so 3860 mV with the defaults
            // 2860 and 4400 gives 900*1000/1540 = 584.
            if (batteryOther.getVoltageMax() > 0) {
                if (batteryOther.nominalVoltage > 0) {
                    if (batteryInfo != null) {
                        if (batteryInfo.getVoltage() != 0) {
                            if (batteryInfo.getVoltage() < batteryOther.nominalVoltage) {
                                dischargeTime = unknownTime;
                            } else {
                                dischargeTime = 15L * 60L * (batteryInfo.getVoltage() - batteryOther.nominalVoltage) / (batteryOther.getVoltageMax() - batteryOther.nominalVoltage);
                            }
                        }
                    }
                }
            }
        }

        /**
         * 获取一个随机延时，基于当前时间戳的毫秒计算生成
         */
        if (dischargeTime > 0L) {
            // Only positive estimates get the random addition of 2 to 3 times pct, so -1 stays
            // distinguishable.
            dischargeTime += randomizedDelay(pct);
        }
        return dischargeTime;
    }

    /**
     * Copies the extras of one battery broadcast into public fields at construction and does not
     * update them afterwards.
     */
    public static final class BatteryInfo{
        public int status;
        public int health;
        public boolean present;
        public int level;
        public int scale;
        public int plugged;
        public int voltage;
        public int temperature;
        public String technology;

        /**
         * Defaults apply when an extra is absent: 0 for status, level, scale, plugged, voltage and
         * temperature, 1 for health, false for present and null for technology.
         */
        private BatteryInfo(Intent batteryIntent) {

            if (batteryIntent == null) {
                throw new NullPointerException("获取到的电池Intent 信息为空");
            }

            // 当前电池的状态，参考 {@link BatteryManager#EXTRA_STATUS}.
            status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // 电池的健康状况，参考 {@link BatteryManager#EXTRA_HEALTH}.
            health = batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1);
            // 表明电池是否在位, false 意味着没有安装电池.
            present = batteryIntent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
            // 当前电池的电量等级.
            // will be in the range 0..{@link BatteryManager#EXTRA_SCALE}.
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // 电池电量的最大值，最小值默认为0
            scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            // 表明设备是否接上外部设备供电.
            plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            // 当前电池的电压，毫伏为单位
            voltage = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // 电池的当前温度
            temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // 电池的填充技术
            technology = batteryIntent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }

        /**
         * 表明电池的健康状况
         */
        public int getHealth() {
            return this.health;
        }

        /**
         * 表明电池的电量
         */
        public int getLevel() {
            return this.level;
        }

        public int getPlugged() {
            return this.plugged;
        }

        public int getScale() {
            return this.scale;
        }

        /**
         * 是否在位
         */
        public boolean isPresent() {
            return this.present;
        }

        public String getTechnology() {
            return this.technology;
        }

        /**
         * 获取电池的状态
         */
        public int getStatus() {
            return this.status;
        }

        /**
         * 获取电池的温度
         */
        public double getTemperature() {
            // The broadcast reports temperature in tenths of a degree Celsius, so 305 becomes
            // 30.5.
            return this.temperature / 10.0D;
        }

        /**
         * 获取电池的电压
         */
        public int getVoltage() {
            return this.voltage;
        }
    }

    /**
     * 从系统电池文件及 BatteryManager 读取的电池信息
     */
    public static final class BatteryOther
    {
        /**
         * Each prefix is matched with a hard-coded substring offset equal to its length: 20 for
         * status, 32 for CHARGE_FULL_DESIGN and 25 for the rest.
         */
        public static final String STATUS_PREFIX = "POWER_SUPPLY_STATUS=";
        public static final String VOLTAGE_MAX_PREFIX = "POWER_SUPPLY_VOLTAGE_MAX=";
        public static final String VOLTAGE_NOW_PREFIX = "POWER_SUPPLY_VOLTAGE_NOW=";
        public static final String CHARGE_FULL_DESIGN_PREFIX = "POWER_SUPPLY_CHARGE_FULL_DESIGN=";
        public static final String CHARGE_FULL_PREFIX = "POWER_SUPPLY_CHARGE_FULL=";
        public static final String CURRENT_NOW_PREFIX = "POWER_SUPPLY_CURRENT_NOW=";
        public static final String CURRENT_AVG_PREFIX = "POWER_SUPPLY_CURRENT_AVG=";
        //是否充电
        public boolean charging;
        /**
         * 电池的标称电压
         */
        public int nominalVoltage;
        /**
         * 当前电池的电流，mA
         *
         */
        public int currentNow;
        /**
         * 平均电流值
         */
        public int currentAvg;
        /**
         * 电池充满时的电量
         */
        public int chargeFull;
        /**
         * 当前充电量计数
         */
        public int chargeCounter;
        /**
         * 当前能量计数
         */
        public int energyCounter;
        /**
         * 当前电压，毫伏为单位
         */
        public int voltageNow;
        /**
         * 电池最大电压
         */
        public int voltageMax;

        private BatteryOther(Context context) {
            // voltageMax 4400 and nominalVoltage 2860 are defaults. The file can replace only
            // voltageMax, and a null context returns with just these set.
            charging = false;
            voltageMax = 4400;
            nominalVoltage = 2860;
            if (context == null) {
                return;
            }

            /**
             *如果充电获取到的，是电池的电量在充电；
             * 否则就是否电状态
             */
            BatteryInfo batteryInfo = getBatteryInfo(context);
            // This status seeds charging for sign normalisation, and here FULL counts as charging.
            // A later POWER_SUPPLY_STATUS line overrides it with true only for the value Charging,
            // and only currents read after that line see the new value.
            charging = (batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_CHARGING ||
                    batteryInfo.getStatus() == BatteryManager.BATTERY_STATUS_FULL);

            BufferedReader br = null;
            try {
                // 读取系统的电池文件
                FileReader fileReader = new FileReader("/sys/class/power_supply/battery/uevent");
                br = new BufferedReader(fileReader, 8192);
                String line;
                while (((line = br.readLine()) != null)) {
                    Log.d("BATTERY",line);
                    if (!TextUtils.isEmpty(line)) {
                        // A malformed number fails only its own line, which is then skipped.
                        try {
                            // 判断读取获取到的电池信息
                            if ((line.startsWith(STATUS_PREFIX)) && (line.length() > 20)) {
                                charging = TextUtils.equals(line.substring(20), "Charging");
                            } else if (line.startsWith(VOLTAGE_MAX_PREFIX) && (line.length() > 25)) {
                                // Raw values are divided by 1000, so 4400000 becomes 4400.
                                voltageMax = (Integer.valueOf(line.substring(25)) / 1000);
                            } else if (line.startsWith(VOLTAGE_NOW_PREFIX)
                                    && (line.length() > 25)) {
                                voltageNow = (Integer.valueOf(line.substring(25)) / 1000);
                            } else {
                                // CHARGE_FULL and CHARGE_FULL_DESIGN both write chargeFull, so
                                // whichever appears later in the file wins. The prefixes do not
                                // overlap, because one continues with '=' and the other with '_'.
                                if ((line.startsWith(CHARGE_FULL_PREFIX))
                                        && (line.length() > 25)) {
                                    chargeFull = (Integer.valueOf(line.substring(25)) / 1000);
                                } else if (line.startsWith(CHARGE_FULL_DESIGN_PREFIX)
                                        && (line.length() > 32)) {
                                    chargeFull = (Integer.valueOf(line.substring(32)) / 1000);
                                } else if (line.startsWith(CURRENT_NOW_PREFIX)
                                        && (line.length() > 25)) {
                                    currentNow = normalizeCurrent(charging, Integer.valueOf(line.substring(25)));
                                } else if (line.startsWith(CURRENT_AVG_PREFIX)
                                        && (line.length() > 25)) {
                                    currentAvg = normalizeCurrent(charging, Integer.valueOf(line.substring(25)));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // br stays null if opening failed, so only an opened reader is closed.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // 设置最新的电流、电池类信息
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            BatteryManager batteryManager =
                    (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager == null) {
                return;
            }
            // Each property fills a field only while that field is still 0 after parsing, and a
            // property reading of 0 is ignored. The property is queried twice per check.
            if ((this.currentAvg == 0)
                    && (batteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE) != 0)) {
                this.currentAvg = normalizeCurrent(this.charging,
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE));
            }
            if ((this.currentNow == 0)
                    && (batteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) != 0)) {
                this.currentNow = normalizeCurrent(this.charging,
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
            }
            if ((this.chargeFull == 0)
                    && (batteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) != 0)) {
                // A charge, not a current: scaled as while charging, so discharging does not
                // turn it negative.
                this.chargeFull = normalizeCurrent(true,
                        batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER));
            }
            if ((this.energyCounter == 0)
                    && (batteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER) != 0)) {
                // The energy and charge counters are stored raw, without normalisation.
                this.energyCounter = batteryManager
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_ENERGY_COUNTER);
            }
            if ((this.chargeCounter == 0)
                    && (batteryManager
                    .getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER) != 0)) {
                this.chargeCounter = batteryManager
                        .getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
            }
        }

        /**
         * 以毫安为单位的平均电流
         */
        public int getCurrentAvg() {
            return currentAvg;
        }

        /**
         * 以毫安为单位的当前电流
         */
        public int getCurrentNow() {
            return this.currentNow;
        }

        /**
         * Holds whichever capacity the file listed last, or the normalised charge counter as a
         * fallback.
         */
        public int getChargeFull() {
            return chargeFull;
        }

        /**
         * 当前能量计数
         */
        public int getEnergyCounter() {
            return energyCounter;
        }

        /**
         * 以毫伏为单位，表示目前电池的电压
         */
        public int getVoltageNow() {
            return voltageNow;
        }

        public int getChargeCounter() {
            return chargeCounter;
        }

        public int getVoltageMax() {
            return voltageMax;
        }
    }
}
