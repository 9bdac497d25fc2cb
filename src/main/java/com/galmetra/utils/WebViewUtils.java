/*
 * Configures Android WebViews and connects their pages to native features through a JavaScript
 * bridge. Static helpers apply settings and text zoom, send page downloads to FileDownManager,
 * tear a WebView down on the main thread and delete WebView storage in the background. A singleton
 * instance registers named bridge handlers on a BridgeWebView; each one reads the page's string
 * data, often JSON, and may answer through the callback. The same instance runs a permission check
 * that shows a blocking dialog while runtime permissions are requested, then runs a caller action
 * once they are granted. The permissionDialog field is shared between that check and its
 * permission subscribers.
 */
package com.galmetra.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.InstallCallback;
import com.galmetra.bean.SpreadApp;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.control.BusProvider;
import com.galmetra.control.Logcat;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.control.glideimageview.util.DisplayUtil;
import com.galmetra.control.myjsbridge.BridgeWebView;
import com.galmetra.control.rxpermissions2.RxPermissions;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.helper.RewardVideoAdManager;
import com.galmetra.network.NetUtils;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.ui.dialog.MyProgressDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtils {


    /**
     * Static map shared by every caller; HashMap is not synchronized, so reads and writes from
     * several threads need outside locking.
     */
    public static final HashMap<String, Boolean> booleanCache = new HashMap<>();
    /**
     * Format template whose %d must be filled with an integer, e.g. String.format(dayModeScript,
     * 1) gives "javascript:article.setDayMode(1);".
     */
    public static final String dayModeScript = "javascript:article.setDayMode(%d);";
    /**
     * Returned as is by getGalleryOrCamera, so it stays null until a caller assigns it.
     */
    public TakeGalleryOrCamera<Fragment> galleryOrCamera;


    /**
     * Wire names the page's script passes to the bridge. A handler only runs when its name matches
     * exactly, so changing a value breaks the page's call. registerJsHandlers registers sixteen of
     * these names.
     */
    public static class JsBridgeMethod {
        public static final String SHARE_IMG_WXF = "shareImgWxf";
        public static final String DOWNLOAD_APP = "downloadApp";
        public static final String OPEN_SOURCE_URL = "openSourceUrl";
        public static final String CLOSE_WINDOW = "closeWindow";
        public static final String SHARE_WXF = "shareWxf";
        public static final String SHARE_2_WECHAT_TIMELINE_BY_ONE_KEY = "share2WeChatTimelineByOneKey";
        public static final String SHARE_WXHY = "shareWxhy";
        public static final String SHARE_2_WECHAT_FRIENDS_IMAGE_BY_ONE_KEY = "share2WeChatFriendsImageByOneKey";
        public static final String SHARE_2_WECHAT_FRIENDS_BY_ONE_KEY = "share2WeChatFriendsByOneKey";
        public static final String SHARE_IMG_WX = "shareImgWx";
        public static final String START_WX = "startWx";
        public static final String JUMP_UPPER = "jumpUpper";
        public static final String TO_USER_CENTER_PAGE = "to_user_center_page";
        public static final String TO_HOME_PAGE = "to_home_page";
        public static final String CHAT_WITH_QQ = "chat_with_qq";
        public static final String JOIN_QQ_GROUP = "joinQQGroup";
        public static final String GO_BACK = "goBack";
        public static final String START_SETTING = "startSetting";
        public static final String GO_BACK_AND_OPEN_NEW = "goBackAndOpenNew";
        public static final String COPY_TEXT = "copyText";
        public static final String SHARE_MINI_PROGRAM = "shareMiniProgram";
        public static final String JUMP_TO_WEAPP = "jumpToWeapp";
        public static final String GOTO_APP_DETAIL_SETTING = "gotoAppDetailSetting";
        public static final String SET_TITLE = "setTitle";
        public static final String SET_TEXT_FONT_SIZE = "setTextFontSize";
        public static final String COPY_TEXT_WITHOUT_PROMPT = "copyTextWithoutPrompt";
        public static final String SYSTEM_SHARE ="systemShare";
        public static final String WAP_LOGIN = "wap_login";
        public static final String SAVE_IMAGE = "saveImage";
        public static final String APP_INSTALL = "appInstall";
        public static final String APP_INSTALLS = "appInstalls";
        public static final String SHOW_REWARD_DIALOG = "show_reward_dialog";
        public static final String OPEN_NOTIFICATION_SETTING = "openNotificationSetting";
        public static final String OPEN_HIDE_INTENT = "openHideIntent";
        public static final String OPEN_APP_BY_PACKAGE_NAME = "openAppByPackageName";
        public static final String IS_NOTIFICATION_ENABLED = "isNotificationEnabled";
        public static final String GET_MOBILE_INFO = "get_mobile_info";
        public static final String REFRESH_USER_INFO = "RefreshUserInfo";
        public static final String CLICK_BACK = "clickBack";
        public static final String AGENT_BACK_EVENT = "agentBackEvent";
        public static final String SET_TITLE_BAR_BUTTON = "setTitleBarButton";
        public static final String TO_INVITE_PAGE = "to_invite_page";
        public static final String PLAY_REWARD_VIDEO = "play_reward_video";
        public static final String UMENG_CUSTOM_EVENT = "umeng_custom_event";
        public static final String TO_TAB_PAGE = "to_tab_page";
        public static final String GET_ENCRYPT_PARAMS_BY_AES = "getEncryptParamsByAES";
        public static final String CASH_WECHAT = "cash_wechat";
        public static final String SHOW_SIGN_DIALOG = "show_sign_dialog";
        public static final String SHOW_CLOSE_GUIDE = "show_close_guide";
        public static final String UMENG_TRACK_EVENT = "umeng_track_event";
        public static final String OPEN_WITHDRAW_RECORD = "open_withdraw_record";
    }

    /**
     * Null view or null settings makes this a no-op. Call it before loading content, because
     * settings such as JavaScript and DOM storage only affect pages loaded afterwards. When
     * isHtml5Qs is false, the text zoom is left at its current value, so applyTextZoom can set it
     * instead.
     */
    public static void initWebSettings(WebView webView, boolean isHtml5Qs) {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        if (isHtml5Qs) {
            // Pins text at 100 percent, whatever scaling was applied before.
            webSettings.setTextZoom(100);
        }
        /*关闭手机内置缩放按钮*/
        webSettings.setDisplayZoomControls(false);
        //允许文件访问
        webSettings.setAllowFileAccess(true);
        //开启DOM存储API权限
        webSettings.setDomStorageEnabled(true);
        //启用JavaScript支持
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置启用WebView多窗口功能
        webSettings.setSupportMultipleWindows((Build.VERSION_CODES.KITKAT >= android.os.Build.VERSION.SDK_INT));
        // Mixed-content modes exist from API 21; compatibility mode lets an HTTPS page load some
        // HTTP subresources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 在5.0以上的系统中设置WebSettings#setMixedContentMode
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 本地cookie设置
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, third-party cookies are off by default and are enabled per WebView,
            // which is why the view is passed in.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Strictly greater than KITKAT, i.e. API 20 and up. Remote content debugging is switched
        // on only in debug builds.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            //开启Chrome调试
            if (App.isDebug()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webView.setVerticalScrollBarEnabled(true);
            webView.setVerticalScrollbarOverlay(true);
            webView.setLongClickable(true);
            webView.setScrollbarFadingEnabled(true);
            // A hardware layer keeps scrolling and drawing of the page on the GPU.
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        //支持html调取js方法
        webSettings.setJavaScriptEnabled(true);
        //设置是否能够打开 window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置初始化是否获取焦点
        webSettings.setNeedInitialFocus(false);
        //开启web页面文件访问
        webSettings.setAllowFileAccess(true);
        // Debug builds always fetch from the network. Release builds keep the default cache mode.
        if (App.isDebug()) {
            //设置缓存模式：不使用缓存
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
        }
        webView.setScrollContainer(false);
    }

    /**
     * Always passes true, so views set up here have their text pinned at 100 percent until
     * applyTextZoom changes it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewDefaults(WebView webView) {
        initWebSettings(webView, true);
    }

    /**
     * Shared by every call on the singleton. Each call that finds a missing permission overwrites
     * it, and the grant subscribers dismiss whichever dialog it holds at that moment.
     */
    public AlertDialog permissionDialog;

    /**
     * The JVM initializes SingletonHolder on its first use, so the instance is created lazily,
     * exactly once and thread-safely, with no locking here.
     */
    public static WebViewUtils getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final WebViewUtils INSTANCE = new WebViewUtils();

        public static WebViewUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every download the page starts is sent to FileDownManager.downloadApp as a SpreadApp instead
     * of being handled by the WebView. A null view means no listener is set.
     */
    public static void bindDownloadListener(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            SpreadApp spreadApp = new SpreadApp();
            // The id comes from the URL's hash, so the same URL always gets the same id. An empty
            // or null URL keeps SpreadApp's default id.
            spreadApp.id = TextUtils.isEmpty(url) ? spreadApp.id : url.hashCode();
            spreadApp.url = url;
            FileDownManager.downloadApp(App.getContext(), spreadApp);
        });
    }

    /**
     * Maps zoomLevel 0 to 3 onto base percents 91, 100, 106 and 118, and any other value onto 100.
     * The base is multiplied by the system font scale and truncated. For example, level 3 with
     * fontScale 1.15 gives 118 * 1.15 = 135.7, so textZoom becomes 135. Any exception is caught
     * and printed, so a failure leaves the zoom unchanged.
     */
    public static void applyTextZoom(WebView webView, int zoomLevel) {
        try {
            float deviceFontScale = App.getAppResources().getConfiguration().fontScale;
            if (webView == null) {
                return;
            }
            switch (zoomLevel) {
                case 0:
                    webView.getSettings().setTextZoom((int) (91 * deviceFontScale));
                    break;
                case 1:
                    webView.getSettings().setTextZoom((int) (100 * deviceFontScale));
                    break;
                case 2:
                    webView.getSettings().setTextZoom((int) (106 * deviceFontScale));
                    break;
                case 3:
                    webView.getSettings().setTextZoom((int) (118 * deviceFontScale));
                    break;
                default:
                    webView.getSettings().setTextZoom((int) (100 * deviceFontScale));
            }

            Loger.logInfo("初始化文字大小完毕");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroyWebView(WebView webView) {
        try {
            // The teardown is emitted through RxSchedulers.mainThreadTransformer, because WebView
            // methods must run on the UI thread. Errors from the chain are only printed.
            Observable.just(1)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(
                            integer -> RunUtils.runSafely(() -> {
                                if (webView == null) {
                                    return;
                                }
                                // Loading a blank page first unloads the current document and its
                                // scripts before the view is stopped.
                                webView.loadUrl("about:blank");
                                webView.stopLoading();
                                // Detaching both clients stops late page callbacks from reaching a
                                // host that is being closed.
                                webView.setWebChromeClient(null);
                                webView.setWebViewClient(null);

                                // A WebView must be out of the view hierarchy before destroy(), so
                                // it is removed from any parent first.
                                if (webView.getParent() != null) {
                                    ((ViewGroup) webView.getParent()).removeView(webView);
                                }
                                webView.destroy();
                            }), Throwable::printStackTrace);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public and not final, so any caller can replace the array or change its entries.
     */
    public static String[] shareChannels = new String[]{
            "PRIVATE",
            "SINA_WEIBO",
            "BAIDU",
            "KAIXIN",
            "QQ",
            "RENREN",
            "TENCENT_WEIBO",
            "WEIXIN"
    };

    /**
     * 注册js桥方法
     */
    public void registerJsHandlers(BridgeWebView webView, Fragment fragment, MyProgressDialog loadingDialog, CompositeDisposable compositeDisposable) {
        // Null or empty text is ignored. The callback is never called, so the page gets no reply.
        webView.registerHandler(JsBridgeMethod.COPY_TEXT, (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                ClipboardUtil.copyText(data);
            }
        });

        // Same as copyText, but passes false as the second argument to
        // ClipboardUtil.copyTextShowToast.
        webView.registerHandler(JsBridgeMethod.COPY_TEXT_WITHOUT_PROMPT, (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                ClipboardUtil.copyTextShowToast(data, false);
            }
        });


        webView.registerHandler(JsBridgeMethod.SET_TEXT_FONT_SIZE, (data, function) -> {
            if (!TextUtils.isEmpty(data)) {
                // Text that can't be parsed falls back to level 1. For example, "abc" gives base
                // 100, while "3" gives base 118, times the font scale.
                int fontSizeZoom = BaseDataParse.parseInt(data, 1);
                applyTextZoom(webView, fontSizeZoom);
            }
        });

        // Sends the raw data string as plain text to the system share chooser. Starting the
        // activity can fail, e.g. when the fragment is detached, and that error is caught and
        // printed.
        webView.registerHandler(JsBridgeMethod.SYSTEM_SHARE, (data, function) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, data);
                intent.setType("text/plain");
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        // Asks for storage permission on every call and downloads only when it is granted and the
        // URL is non-empty. A denial shows a toast, and errors are logged.
        webView.registerHandler(JsBridgeMethod.SAVE_IMAGE, (url, function) -> new RxPermissions(fragment).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(aBoolean -> {
                    if (aBoolean) {
                        if (!TextUtils.isEmpty(url)) {
                            ImageUtils.downloadImage(url, true);
                        }
                    } else {
                        ToastUtils.postToast("请打开手机管家，授予App读写手机存储权限");
                    }

                }, throwable -> Logcat.e(throwable, "setScreenBrightness")));

        /*查询应用安装状态*/
        webView.registerHandler(JsBridgeMethod.APP_INSTALL, (data, function) -> {
            // Expects a JSON object with "pkg", "index" and "need_open". Empty or unparseable data
            // returns without calling the callback.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Map<String, String> ssKV = JsonUtils.parseStringMap(data);
            if (ssKV == null) {
                return;
            }
            String pkg = ssKV.get("pkg");
            String index = ssKV.get("index");

            // Only the number 1 requests a launch. A missing, non-numeric or other value parses to
            // something else, so no launch happens.
            boolean needOpen = 1 == BaseDataParse.parseIntOrZero(ssKV.get("need_open"));

            InstallCallback callback = new InstallCallback();
            boolean isPackageInstalled = PackageUtils.isPackageInstalled(pkg);
            callback.is_install = isPackageInstalled ? "1" : "0";
            callback.index = index;
            // The reply is sent before any launch. It echoes "index" so the page can match the
            // answer to its request.
            function.onCallBack(JsonUtils.toJson(callback));
            Logger.d("pkg %s is_install %s ", pkg, isPackageInstalled);
            if (!needOpen) {
                return;
            }
            if (!isPackageInstalled) {
                return;
            }
            // The app is launched only when the page asked for it and the package is installed.
            PackageUtils.launchApp(pkg);

        });

        /*批量查询应用安装状态*/
        webView.registerHandler(JsBridgeMethod.APP_INSTALLS, (data, function) -> {
            // Expects a JSON array of package names. The reply is an array of one-key objects,
            // e.g. ["a.b","c.d"] gives [{"a.b":"1"},{"c.d":"0"}]. Duplicate names give duplicate
            // entries, and empty data gets no reply at all.
            if (TextUtils.isEmpty(data)) {
                return;
            }
            ArrayList<String> ssKV = JsonUtils.parseList(data, String.class);


            JsonArray jsonArray = new JsonArray();
            if (!ListUtils.isEmpty(ssKV)) {
                for (String pkg : ssKV) {
                    JsonObject info = new JsonObject();
                    boolean isPackageInstalled = PackageUtils.isPackageInstalled(pkg);
                    info.addProperty(pkg, isPackageInstalled ? "1" : "0");
                    jsonArray.add(info);
                }
            }
            function.onCallBack(JsonUtils.toJson(jsonArray));

        });

        // Reads "hide_intent" as a URI and "package_name" as a fallback. The URI is opened with
        // ACTION_VIEW in a new task.
        webView.registerHandler(JsBridgeMethod.OPEN_HIDE_INTENT, (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            Map<String, String> dataMap = JsonUtils.parseStringMap(data);
            if (dataMap == null) {
                return;
            }
            String hideIntent = dataMap.get("hide_intent");
            String packageName = dataMap.get("package_name");

            try {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(hideIntent));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);

            } catch (Exception e) {
                // Any failure while building or starting the intent, such as no activity handling
                // the URI, falls back to opening the package by name, if one was given.
                e.printStackTrace();
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                PackageUtils.openPackageOrToast(App.getContext(), packageName, null);
            }
        });

        // The data is the bare package name, not JSON.
        webView.registerHandler(JsBridgeMethod.OPEN_APP_BY_PACKAGE_NAME, (data, function) -> {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            PackageUtils.openPackageOrToast(App.getContext(), data, null);
        });

        //查询通知是否打开
        webView.registerHandler(JsBridgeMethod.IS_NOTIFICATION_ENABLED, (data, function) -> {
            // Replies "1" or "0". Below KITKAT it always replies "1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                boolean isServiceRun = NotificationSetUtil.isNotificationEnabled(App.getContext());
                function.onCallBack(isServiceRun ? "1" : "0");
            } else {
                function.onCallBack("1");
            }
        });

        // 打开设置通知权限
        webView.registerHandler(JsBridgeMethod.OPEN_NOTIFICATION_SETTING, (data, function) -> {
            // Does nothing below KITKAT and never calls the callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                NotificationSetUtil.openNotificationSetting(App.getContext(), null);
            }
        });


        /*获取设备信息*/
        webView.registerHandler(JsBridgeMethod.GET_MOBILE_INFO, (data, function) -> {
            // Replies with one JSON object of string values. The package name, app version and
            // appid are fixed strings, and orientation is always "L". The rest comes from the
            // device build, DeviceUtils identifiers and App's screen size fields.
            JsonObject infoOject = new JsonObject();
            infoOject.addProperty("apppackage", "com.daldania.bingo");
            infoOject.addProperty("appversion", "1.1.0");
            infoOject.addProperty("osversion", Build.VERSION.RELEASE);

            infoOject.addProperty("imei", DeviceUtils.getImei());
            infoOject.addProperty("androidid", DeviceUtils.getAndroidId());
            infoOject.addProperty("mac", DeviceUtils.getMacAddress());

            infoOject.addProperty("vendor", Build.MANUFACTURER);
            infoOject.addProperty("brand", Build.BRAND);
            infoOject.addProperty("model", Build.MODEL);

            infoOject.addProperty("appid", "3");

            // Density is truncated to an integer, e.g. 2.75 becomes "2".
            infoOject.addProperty("density", String.valueOf((int) DisplayUtil.getDensity(App.getContext())));
            infoOject.addProperty("orientation", "L");
            infoOject.addProperty("screenheight", String.valueOf(App.screenHeight));
            infoOject.addProperty("screenwidth", String.valueOf(App.screenWidth));

            // Called only for its side effect before the reply; its result is not used.
            LocationDKUtils.getLastLocation(App.getContext());
            function.onCallBack(infoOject.toString());
        });

        /*刷新用户信息*/
        webView.registerHandler(JsBridgeMethod.REFRESH_USER_INFO, (data, function) -> BusProvider.post(new RefreshUserInfoEvent()));

        /*友盟自定义事件*/
        webView.registerHandler(JsBridgeMethod.UMENG_CUSTOM_EVENT, (data, function) -> {
            // The data is used as the analytics event id. It needs the fragment to be attached,
            // since getActivity() supplies the context.
            if (!TextUtils.isEmpty(data)) {
                MobclickAgent.onEvent(fragment.getActivity(), data);
            }

        });

        // 获取加密参数
        webView.registerSecureHandler(JsBridgeMethod.GET_ENCRYPT_PARAMS_BY_AES, (data, function) -> {
            // Registered with registerSecureHandler instead of registerHandler. The reply is
            // always a JSON object: "header" holds the common network parameters, with pairs whose
            // key or value is empty dropped, and "p" is added only when data is non-empty.
            JSONObject jsonObject = new JSONObject();
            try {
                ArrayList<Pair<String, String>> commonParams = NetUtils.getCommonParams(0);

                JSONObject header = new JSONObject();
                for (Pair<String, String> next : commonParams) {
                    if (!TextUtils.isEmpty(next.first) && !TextUtils.isEmpty(next.second)) {
                        header.put(next.first, next.second);
                    }
                }

                jsonObject.put("header", header);

                // 加密

                String encryptParams = "";
                if (!TextUtils.isEmpty(data)) {

                    // Malformed JSON throws JSONException. The catch below still replies, with
                    // "header" already filled in.
                    JSONObject jsonParams = new JSONObject(data);
                    Iterator<String> localIterator = jsonParams.keys();
                    ArrayList<Pair<String, String>> params = new ArrayList<>();
                    while (localIterator.hasNext()) {
                        String key = localIterator.next();
                        Object obj = jsonParams.opt(key);
                        // A JSON null is treated like a missing value, so both are skipped. For
                        // example, {"a":1,"b":null,"c":""} keeps only ("a","1").
                        if (JSONObject.NULL.equals(obj)) {
                            obj = null;
                        }

                        if (obj == null) {
                            continue;
                        }

                        // Numbers, booleans and nested objects or arrays are passed on as their
                        // text form, e.g. {"x":{"y":2}} becomes ("x","{\"y\":2}").
                        String map = obj.toString();
                        if (TextUtils.isEmpty(map)) {
                            continue;
                        }

                        params.add(new Pair<>(key, map));

                    }

                    // When every key was skipped, "p" is sent as an empty string instead of
                    // calling buildSecureParams.
                    encryptParams = !ListUtils.isEmpty(params) ? NetUtils.buildSecureParams(params) : "";
                    jsonObject.put("p", encryptParams);
                    function.onCallBack(jsonObject.toString());
                } else {
                    function.onCallBack(jsonObject.toString());
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // Replying even on error lets the page's callback fire, so it doesn't wait
                // forever.
                function.onCallBack(jsonObject.toString());
            }

        });

        /*播放激励视频*/
        webView.registerHandler(JsBridgeMethod.PLAY_REWARD_VIDEO, (data, function) -> {
            CommonLog.logError("点击事件--------play_reward_video--------" + data);
            // Expects "reward_video_ad" to hold the ad position as its own JSON string, and
            // "video_reward_info" to be passed through unchanged.
            Map<String, String> map = JsonUtils.parseStringMap(data);
            AdPosition adPosition = JsonUtils.fromJson(map.get("reward_video_ad"), AdPosition.class);
            String interactiveInfo = map.get("video_reward_info");
            if (adPosition != null) {
                boolean shareAd = false;
                boolean refreshVideoList = false;
                // On success, the callback goes to RewardVideoAdManager, which decides when the
                // page is answered. Both boolean flags are fixed to false here.
                RewardVideoAdManager.getInstance().playRewardVideo(fragment.getActivity(), shareAd, refreshVideoList, interactiveInfo, adPosition, function);
            } else {
                // An ad position that is missing or unparseable is answered at once with success 0
                // and an error message.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("success",0);
                jsonObject.addProperty("msg","广告位信息错误");
                function.onCallBack(jsonObject.toString());
            }
        });
    }


    /**
     * Same check without the camera permission.
     */
    public void checkPermissions(Fragment fragment, final boolean shouldExit, Action0 onReadPhoneStateOk, CompositeDisposable compositeDisposable) {
        checkPermissions(fragment, shouldExit, false, onReadPhoneStateOk, compositeDisposable);
    }

    @SuppressLint("CheckResult")
    public void checkPermissions(Fragment fragment, final boolean shouldExit, final boolean needCemara, Action0 onReadPhoneStateOk, CompositeDisposable compositeDisposable) {
        int readPhoneState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_PHONE_STATE);
        int accessWifiState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_WIFI_STATE);
        int readSStorage = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraStorage = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA);

        // The camera result is counted only when needCemara is true. Without it, a missing camera
        // permission alone doesn't trigger the dialog.
        if (readPhoneState != PackageManager.PERMISSION_GRANTED
                || accessWifiState != PackageManager.PERMISSION_GRANTED
                || readSStorage != PackageManager.PERMISSION_GRANTED
                || writeStorage != PackageManager.PERMISSION_GRANTED
                || (needCemara && cameraStorage != PackageManager.PERMISSION_GRANTED)) {

            // Kept in the field so the grant subscriber can close it later.
            permissionDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle("提示")
                    .setMessage(R.string.permissions_prompt_phone_state)

                    .setNegativeButton("关闭",
                            (dialog, which) -> {
                                dialog.dismiss();
                                if (shouldExit) {
                                    // With shouldExit, closing the dialog also finishes the host
                                    // activity.
                                    fragment.getActivity().finish();
                                }
                            })
                    .setPositiveButton("去设置",
                            (dialog, which) -> DeviceUtils.openAppSettings(fragment.getActivity()))
                    .setCancelable(false).create();

            // Shown before the request, so it sits behind the system permission prompt and stays
            // if the user refuses.
            permissionDialog.show();

            Disposable requestPermission;
            // The two request branches differ only in whether CAMERA is in the list.
            if (needCemara) {
                requestPermission =
                        new RxPermissions(fragment)
                                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .subscribe(permission -> {
                                    // A false emission is ignored: the dialog stays open and
                                    // onReadPhoneStateOk is not run.
                                    if (permission) {
                                        if (permissionDialog != null && permissionDialog.isShowing()) {
                                            permissionDialog.dismiss();
                                        }
                                        onReadPhoneStateOk.call();

                                    }
                                });
            } else {
                requestPermission =
                        new RxPermissions(fragment)
                                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(permission -> {
                                    if (permission) {
                                        if (permissionDialog != null && permissionDialog.isShowing()) {
                                            permissionDialog.dismiss();
                                        }
                                        onReadPhoneStateOk.call();

                                    }
                                });

            }
            // The subscription is tracked for disposal only when a container is given. Otherwise
            // it lives until the request finishes.
            if (compositeDisposable != null) {
                compositeDisposable.add(requestPermission);
            }

        } else {
            // Reached only when nothing is missing.
            onReadPhoneStateOk.call();
        }
    }

    public TakeGalleryOrCamera<Fragment> getGalleryOrCamera() {
        return galleryOrCamera;
    }

    public static void clearWebViewCache(Activity hostActivity) {
        // The deletion runs off the main thread because it is disk I/O. A null activity makes it
        // do nothing.
        RunUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (hostActivity != null) {
                    try {
                        // deleteDatabase returns false when a database doesn't exist, so absent
                        // files are not an error.
                        hostActivity.deleteDatabase("webview.db");
                        hostActivity.deleteDatabase("webviewCache.db");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getFilesDir().getParent() is the app's data directory, so this points to the
                    // app_webview folder next to files/.
                    File webViewCacheDir = new File(hostActivity.getFilesDir().getParent() + "/app_webview");

                    File webviewCacheDir = new File(hostActivity.getCacheDir().getAbsolutePath() + "/webviewCache");
                    if (webviewCacheDir.exists()) {
                        deleteRecursively(webviewCacheDir);
                    }
                    if (webViewCacheDir.exists()) {
                        deleteRecursively(webViewCacheDir);
                    }
                }
            }
        });
    }

    /**
     * Deletes depth-first. Children go before their directory, because File.delete fails on a
     * non-empty directory. Results of delete are ignored, and any exception is printed and ends
     * the walk at that point.
     */
    public static void deleteRecursively(File filedata) {
        try {
            if (filedata.exists()) {
                if (filedata.isDirectory()) {
                    File files[] = filedata.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);

                    }
                    filedata.delete();
                } else
                    filedata.delete();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
