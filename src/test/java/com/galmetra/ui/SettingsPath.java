package com.galmetra.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.UserInfo;
import com.galmetra.listener.LoginHelper;

import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The way to the 我的 tab's pages as a person takes it: a logged-in user, the main screen, taps. */
public final class SettingsPath {

    private SettingsPath() {
    }

    /** Logs a user in as the app does after bindWechat answers: its bean saved through LoginHelper.saveUser. */
    public static UserInfo signIn(String uid, String userstype, String flag) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        user.nickname = "用户" + uid;
        user.token_sign = "token" + uid;
        user.userstype = userstype;
        user.flag = flag;
        LoginHelper.saveUser(user);
        return user;
    }

    /** The main screen against the server stand-in. */
    public static MainActivity startMain() throws Exception {
        StartPath.pointAtServer();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 我的 tab, then its settings button: the settings page. */
    public static Activity openSettings(MainActivity main) throws Exception {
        main.mainFragment.mTabHost.getChildAt(2).performClick();
        return tapAndOpen(main, R.id.btn_personal_setting);
    }

    /** Whether the app shows this toast (ToastUtils shows it in its own view, from a background hop) within 5 s. */
    public static boolean toastShown(String text) throws InterruptedException {
        return StartPath.await(() -> {
            android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
            return toast != null && toast.getView() != null && text.equals(((android.widget.TextView) toast.getView()
                    .findViewById(com.daldania.ad.R.id.tv_content)).getText().toString());
        }, 5000);
    }

    /** Settings → about → five taps on the app name: the debug menu (a test user's). */
    public static Activity openDebugList(MainActivity main) throws Exception {
        Activity about = tapAndOpen(openSettings(main), R.id.item_about_us);
        for (int i = 0; i < 5; i++) {
            tap(about, R.id.tv_app_name);
        }
        return StartPath.launch(shadowOf(about).getNextStartedActivity());
    }

    /** The phone's HTTP proxy set to the stand-in, so the code's fixed download hosts reach it; null clears it. */
    public static void useProxy(StandInServer server) {
        if (server == null) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        } else {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.http().getAddress().getPort()));
        }
    }

    /**
     * FileDownloader's download service, bound in the app's process as the phone would bind it (once a test run:
     * FileDownloader keeps its connection for the process). The file provider's folders, which it keeps per process,
     * are forgotten, since each test has folders of its own.
     */
    public static void bindDownloadService() throws ReflectiveOperationException {
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));
    }

    /** The activity that {@code from} starts next, letting the clock run (downloads report a little later). */
    public static Intent awaitStarted(Activity from, long timeoutMs) throws InterruptedException {
        StartPath.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return shadowOf(from).peekNextStartedActivity() != null;
        }, timeoutMs);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Taps the view and lets the main looper run. */
    public static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and starts the page that the tap opened. */
    public static Activity tapAndOpen(Activity page, int id) throws Exception {
        tap(page, id);
        return StartPath.launch(shadowOf(page).getNextStartedActivity());
    }
}
