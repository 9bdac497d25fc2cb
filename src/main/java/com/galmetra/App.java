package com.galmetra;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.daldania.common.BuildConfig;
import com.daldania.common.CommonApplication;
import com.galmetra.bean.UserInfo;
import com.liulishuo.filedownloader.FileDownloader;
import com.galmetra.preference.AppFileManager;
import com.galmetra.utils.ActivityLifeCycle;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.SPK;
import com.galmetra.utils.AppUserInfoManager;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.UUID;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;

/**
 * The app: the common start-up of CommonApplication, then what only the app does (its folders, the activity
 * life cycle that reports play time and shows the splash again, the ROM flag), and the static access the screens
 * use: context and resources, the current user (pref 102) and the channel.
 */
public class App extends CommonApplication {

    /** The channel sent when none is mocked (the value CustomInterceptor sends). */
    public static final String DEFAULT_CHANNEL = "10000";

    @SuppressLint("StaticFieldLeak")
    private static App instance;
    private static UserInfo currentUser;
    private static String sessionId;

    public static int screenWidth;
    public static int screenHeight;
    /** Huawei/Honor ROMs get the single-thread network pool (RxSchedulers, ApiClient). */
    public static boolean isCustomRom;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        isCustomRom = "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        AppFileManager.initDirs(this);
        FileDownloader.setup(this);
        registerActivityLifecycleCallbacks(new ActivityLifeCycle());
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance.getResources();
    }

    public static ContentResolver getAppContentResolver() {
        return instance.getContentResolver();
    }

    public static String getFormattedString(int resId, Object... args) {
        return instance.getString(resId, args);
    }

    public static int getColorValue(int resId) {
        return ContextCompat.getColor(instance, resId);
    }

    public static float getDimensionValue(int resId) {
        return instance.getResources().getDimension(resId);
    }

    public static String[] getStringArray(int resId) {
        return instance.getResources().getStringArray(resId);
    }

    public static Drawable loadDrawable(int resId) {
        return ContextCompat.getDrawable(instance, resId);
    }

    /** The debug screen's switch, kept across starts; the build's mode until it is set. */
    public static boolean isDebugMode() {
        return SP2Util.getBoolean(SPK.KEY_DEBUG_MODE, BuildConfig.DEBUG);
    }

    public static boolean isDebug() {
        return isDebugMode();
    }

    public static boolean isNoAdMode() {
        return AppUserInfoManager.getInstance().isNoAdMode();
    }

    /** The mocked channel (debug screen), else the default one. */
    public static String getChannel() {
        String mock = SP2Util.getString(SPK.KEY_MOCK_CHANNEL, "");
        return TextUtils.isEmpty(mock) ? DEFAULT_CHANNEL : mock;
    }

    /** Named so because Context has an instance getDeviceId() on newer SDKs. */
    public static String getDeviceIdentifier() {
        return DeviceUtils.getAndroidId();
    }

    /** The logged-in user, or an empty one (never null); loaded from pref 102 on first use. */
    public static UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = JsonUtils.getPreferenceObject(102, UserInfo.class);
        }
        if (currentUser == null) {
            currentUser = new UserInfo();
        }
        return currentUser;
    }

    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    public static void clearCurrentUser() {
        currentUser = null;
    }

    /** The mocked uid (debug screen), else the current user's, else "". */
    /** Named so because Context has an instance getUserId() on newer SDKs. */
    public static String getCurrentUserId() {
        String mock = SP2Util.getString(SPK.KEY_MOCK_UID, "");
        if (!TextUtils.isEmpty(mock)) {
            return mock;
        }
        String uid = getCurrentUser().uid;
        return uid == null ? "" : uid;
    }

    public static boolean isUserLoggedIn() {
        return !TextUtils.isEmpty(getCurrentUser().uid);
    }

    public static String getSessionId() {
        return sessionId;
    }

    /** A new session id when forced or when there is none yet. */
    public static void refreshSessionId(boolean force) {
        if (force || sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
    }

    /** Debug builds only (ApiClient): accepts every server certificate. */
    public static SSLSocketFactory createTrustAllSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A dispatcher with few threads for the custom ROMs. */
    public static Dispatcher createDispatcher() {
        Dispatcher dispatcher = new Dispatcher(new ThreadPoolExecutor(0, 4, 60, TimeUnit.SECONDS, new SynchronousQueue<>()));
        dispatcher.setMaxRequests(4);
        dispatcher.setMaxRequestsPerHost(2);
        return dispatcher;
    }

    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    private static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
