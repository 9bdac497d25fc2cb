package com.daldania.lock;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.util.ChineseCalendar;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.daldania.lock.activity.LiBaActivity;
import com.daldania.lock.helper.LockEvent;
import com.daldania.lock.utils.FlashTools;
import com.daldania.lock.utils.LockScreenLog;
import com.daldania.mylock.LockScreenStatusMonitor;
import com.daldania.victory.view.AbsLockView;
import com.daldania.victory.view.ChargeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock screen: holds the host's lock view and charge view, listens to the screen, power, home-key and
 * package broadcasts, shows LiBaActivity when the screen goes off (the charge view while charging, the lock
 * view when the lock is open), and passes each event to the host's LockEvent.
 */
public class LockScreenSDK {
    /** Lock sources: the classic lock view (mode 0), the feed lock view (any other mode), the charge view. */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_FEED = 1;
    public static final int SOURCE_CHARGE = 2;

    private static final LockScreenSDK INSTANCE = new LockScreenSDK();
    private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private Application application;
    private AbsLockView lockView;
    private ChargeView chargeView;
    private int lockMode = -1;
    private boolean openLock;
    private LockEvent lockEvent;
    private FlashTools flashTools;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onAction(context, intent);
        }
    };

    public static LockScreenSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, AbsLockView lockView, ChargeView chargeView, int lockType, boolean isOpenLock) {
        this.application = application;
        this.lockView = lockView;
        this.chargeView = chargeView;
        this.lockMode = lockType;
        this.openLock = isOpenLock;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        LockScreenStatusMonitor.getInstance().setReceiver(application, receiver, filter);
        LockScreenStatusMonitor.getInstance().startMonitor();
        IntentFilter packages = new IntentFilter();
        packages.addAction(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addDataScheme("package");
        application.registerReceiver(receiver, packages);
    }

    public void setCustomView(AbsLockView lockView, int lockType) {
        this.lockView = lockView;
        this.lockMode = lockType;
    }

    public void postLockEvent(LockEvent lockEvent) {
        this.lockEvent = lockEvent;
    }

    public LockEvent getLockEvent() {
        return lockEvent;
    }

    public int getLockMode() {
        return lockMode;
    }

    /** The view LiBaActivity shows for a lock source. */
    public View getLockView(int lockSource) {
        return lockSource == SOURCE_CHARGE ? chargeView : lockView;
    }

    void onAction(Context context, Intent intent) {
        String action = intent.getAction();
        LockScreenLog.logLockScreen("lock action: " + action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            if (lockEvent != null) lockEvent.onLock(context);
            startLock(context, 0);
        } else if (lockEvent == null) {
            return;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            lockEvent.onReceiveScreenOn(context);
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            lockEvent.onPowerConnected();
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            lockEvent.closeLock();
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            lockEvent.onBatteryChanged();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            if ("homekey".equals(intent.getStringExtra("reason")) && lockEvent.isLockEnabled(context)) {
                lockEvent.onHomeKeyPressed(context);
            }
        } else {
            lockEvent.onAction(context, intent);
        }
    }

    /**
     * Shows the lock screen: the charge view while the phone charges, else the lock view if the lock is open.
     * from tells who asked (0 the screen going off, other values BackEngine's callers) and goes to the log.
     */
    public void startLock(Context context, int from) {
        int source = isCharging(context) ? SOURCE_CHARGE : (lockMode == 0 ? SOURCE_DEFAULT : SOURCE_FEED);
        if ((source != SOURCE_CHARGE && !openLock) || getLockView(source) == null) {
            return;
        }
        LockScreenLog.logLockScreen("start lock from " + from + ", source " + source);
        LiBaActivity.start(context, source);
    }

    public static boolean isCharging(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /** {"MM月dd日", weekday}, e.g. {"12月16日", "星期三"}. */
    public String[] getDateParts() {
        Date now = new Date();
        return new String[]{new SimpleDateFormat("MM月dd日", Locale.CHINA).format(now),
                new SimpleDateFormat("EEEE", Locale.CHINA).format(now)};
    }

    /** Today in the Chinese lunar calendar, e.g. "农历冬月初七" ("" before Android 7, which has no ChineseCalendar). */
    public String getLunarDate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return "";
        ChineseCalendar calendar = new ChineseCalendar();
        int month = calendar.get(ChineseCalendar.MONTH);
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                : LUNAR_TENS[day / 10] + LUNAR_DIGITS[day % 10];
        return "农历" + leap + LUNAR_MONTHS[month] + "月" + dayText;
    }

    public void toggleFlashlight() {
        if (flashTools == null) flashTools = new FlashTools(application);
        flashTools.toggleTorch();
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
