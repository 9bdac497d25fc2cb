package com.galmetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.common.Contants;
import com.daldania.common.manager.VictoryManager;
import com.daldania.network.NetConfig;
import com.daldania.network.request.RequestHelper;
import com.daldania.bingo.R;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.widget.FloatGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The app's start as a person meets it: the server stand-in, the launcher intent, and the activities that follow. */
public final class StartPath {

    private StartPath() {
    }

    /** One server for the run: the app's HTTP client is built once, against the first base URL it reads. */
    private static StandInServer server;

    /** Starts the server stand-in (once) and points the app's base-URL setting (key 48) at it. */
    public static StandInServer pointAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start();
        }
        PreferencesUtils.putString(48, server.baseUrl().replaceAll("/$", ""));
        // WeChat's sign-in host (ApiV1Service's api.weixin.qq.com URLs)
        PreferencesUtils.putString(49, server.baseUrl());
        // the ad layer's API (RequestHelper.init's URL goes to NetConfig) and its CDN
        RequestHelper.getInstance().init(server.baseUrl(), false);
        NetConfig.cdnUrl = server.baseUrl();
        // the host's media player knows no media: the songs the server serves last half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        pauseTheFloatWhenIdling();
        return server;
    }

    /** The app that pauseTheFloatWhenIdling hooked (each test has an app of its own); its floating packets. */
    private static Application hooked;
    private static final Set<FloatGroup> floats = ConcurrentHashMap.newKeySet();
    /** The thread that runs the main looper; whether runTasks runs. */
    private static volatile Thread main;
    private static volatile boolean stepping;

    /**
     * The floating red packet's loop (FloatGroup) posts its next step at once, so the main looper never goes idle
     * while the packet floats: it floats while runTasks runs the looper's tasks one at a time, and when anything else
     * idles the looper (an activity's lifecycle, ShadowLooper.idle) a watching thread pauses it through its own pause().
     */
    private static void pauseTheFloatWhenIdling() {
        Application app = RuntimeEnvironment.getApplication();
        if (hooked == app) {
            return;
        }
        hooked = app;
        floats.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    FloatGroup group = activity.findViewById(R.id.floatGroup);
                    if (group != null) {
                        floats.add(group);
                    }
                });
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        if (main == null) {
            Thread watch = new Thread(StartPath::watchFloats, "float-watch");
            watch.setDaemon(true);
            watch.start();
        }
        main = Thread.currentThread();
    }

    /** Every 50 ms: when the main thread idles the looper outside runTasks, the floating packets are paused. */
    private static void watchFloats() {
        while (true) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            boolean idling = false;
            for (StackTraceElement frame : stepping ? new StackTraceElement[0] : main.getStackTrace()) {
                idling |= frame.getClassName().endsWith("ShadowPausedLooper");
            }
            if (idling && !stepping) {
                for (FloatGroup group : floats) {
                    synchronized (group) {
                        group.pause();
                    }
                }
            }
        }
    }

    /**
     * Turns the cleaner and lock module on: its switch, MMKV key_victory (Contants.KEY_VICTORY), which
     * CommonApplication.onCreate reads; the app being up already, it starts what the switch gates, once per app.
     */
    public static void switchVictoryOn() {
        MMKVUtil.putDefaultValue(Contants.KEY_VICTORY, 1);
        if (VictoryManager.getInstance().application != BaseCommonUtil.getApplication()) {
            VictoryManager.getInstance().startLock(false);
        }
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** The activities launched here and not destroyed yet. */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** Creates, starts and resumes the activity for the intent. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Takes the launched activities that have finished through pause, stop and destroy, as the phone does. */
    private static void closeFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(launched)) {
            Activity activity = controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                launched.remove(controller);
                if (!activity.isDestroyed()) {
                    stop(controller);
                    controller.destroy();
                }
            }
        }
    }

    /** The person leaves the app (the home key): the launched activities still shown are paused and stopped. */
    public static void leaveApp() {
        launched.forEach(StartPath::stop);
    }

    private static void stop(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        Lifecycle.State state = activity instanceof LifecycleOwner
                ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.RESUMED;
        if (state.isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            controller.stop();
        }
    }

    /** Runs the main looper until the condition holds, or the time is up; tells which. */
    public static boolean await(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            runTasks();
            closeFinished();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper's due tasks one at a time, a thousand at most, the red packet floating (see above). */
    public static void runTasks() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        stepping = true;
        try {
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
        } finally {
            stepping = false;
        }
    }

    /** The activity that {@code from} starts next, waiting for it; null when none comes. */
    public static Intent awaitNextStarted(Activity from, long timeoutMs) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** The dialog on top, when one is showing. */
    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
