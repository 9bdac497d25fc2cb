/*
 * Hosts a JS-bridge web page inside a fragment: onCreateView builds a BridgeWebView from the
 * fragment arguments, then onActivityCreated configures it, wires the title-bar buttons, loads the
 * url and registers the native handlers that page script calls by name. Those handlers open other
 * screens, share content through the weixin helper, run network requests whose results go back to
 * script through the handler callback, and reshape the title bar. Back, close and lifecycle events
 * flow the other way, into script handlers such as clickBack and webOnResume. The static
 * openFromJson and openWebPage turn a JSON string or an argument set into a new screen hosting
 * this or another fragment.
 */
package com.galmetra.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.bingo.R;
import com.galmetra.ActivityManager;
import com.galmetra.UMUtils;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.bean.MiniProgram;
import com.galmetra.bean.SignWrap;
import com.galmetra.bean.SpreadApp;
import com.galmetra.control.BusProvider;
import com.galmetra.control.download.FileDownListener;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.control.myjsbridge.BridgeWebChromeClient;
import com.galmetra.control.myjsbridge.BridgeWebView;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.LoginEvent;
import com.galmetra.event.NetEvent;
import com.galmetra.event.RefreshGuessSongEvent;
import com.galmetra.event.RefreshWebViewData;
import com.galmetra.listener.CallBackSingleton;
import com.galmetra.listener.LoginSingleton;
import com.galmetra.listener.OperatListener;
import com.galmetra.network.ApiClient;
import com.galmetra.network.NetUtils;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.ApiError;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.share.AuthorizeManager;
import com.galmetra.share.ShareInfo;
import com.galmetra.share.impl.WeixinImpl;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.ui.dialog.MyProgressDialog;
import com.galmetra.utils.AndroidBug5497Workaround;
import com.galmetra.utils.AppTrackUtil;
import com.galmetra.utils.ArticleUtils;
import com.galmetra.utils.BaseDataParse;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.ListUtils;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.RxStickyBus;
import com.galmetra.utils.StringUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.utils.WebViewUtils;
import com.galmetra.widget.FrameView;
import com.galmetra.widget.swipeback.app.SwipeBackActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基于jsbridge的webview
 */
public class WebViewFragment extends MyFragment implements OperatListener {

    /**
     * Tag passed to Logger in onDestroy and onDestroyView.
     */
    protected static final String TAG = WebViewFragment.class.getSimpleName();
    /**
     * Key shared by openFromJson, openWebPage and onCreateView; as an argument it defaults to true
     * when absent, while a missing JSON value in openFromJson becomes false.
     */
    private static final String KEY_NEED_PARAM = "need_param";
    /**
     * Same pattern as KEY_NEED_PARAM: the argument defaults to true, but openFromJson turns an
     * absent or non-1 value into false.
     */
    private static final String KEY_ENABLE_SWIPE_BACK = "enable_swipe_back";
    /**
     * Built in code in onCreateView rather than bound by ButterKnife, so it stays null until that
     * runs; most callers check it first.
     */
    public BridgeWebView webView;
    @BindView(R.id.pb_progress)
    public ProgressBar mProgressBar;
    @BindView(com.daldania.ad.R.id.tv_title)
    public TextView txtTitle;
    @BindView(com.daldania.ad.R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_close)
    public TextView tvClose;
    @BindView(R.id.fv_frame)
    public FrameView mFrameView;
    @BindView(R.id.right_textView)
    public TextView right_textView;
    @BindView(R.id.img_guide_item)
    public ImageView img_guide_item;
    @BindView(R.id.iv_more)
    public ImageView iv_more;
    @BindView(R.id.nonVideoLayout)
    public ViewGroup nonVideoLayout;
    @BindView(R.id.new_title)
    public View new_title;
    /**
     * Holds the in-flight cash_wechat request; both the success and the failure consumer reset it
     * to null.
     */
    public Disposable cashSubscription;

    /**
     * Last requested address; set from the arguments, from setUrl, or from a non-empty loadWebUrl
     * argument, and reloaded on LoginEvent.
     */
    public String url;
    public String extraTitle;
    /**
     * Only the value "PUSH" changes back handling in handleBackPress; with the empty default that
     * path ends in a plain finish.
     */
    public String openType = "";

    /**
     * Cleared in onDestroy.
     */
    public ArrayList<String> pendingCallbacks = new ArrayList<>();

    /**
     * Read from the is_external argument; when false, loadWebUrl applies AndroidBug5497Workaround
     * to the hosting activity. newInstance sets it true, while openWebPage never sets the key, so
     * those pages read false.
     */
    public boolean external = false;

    /**
     * Passed to loadUrlWithParams on every load, including the reload triggered by LoginEvent.
     */
    public boolean needParam = true;
    /**
     * Set by the agentBackEvent handler when script sends exactly "1"; while true, both the back
     * arrow and the close button call the script's clickBack handler instead of finishing.
     */
    public boolean agentBack;
    /**
     * Lets onResume tell the first resume, which follows the initial load, from later ones that
     * must notify the page.
     */
    public boolean resumedOnce;
    public MyProgressDialog progressDialog;
    /**
     * Each key listed here is removed from RxStickyBus in onDestroy, so sticky events tied to this
     * page do not outlive it.
     */
    public List<String> stickyEventKeys = new ArrayList<>();
    public WeixinImpl weixin;
    /**
     * Read in onCreateView; false disables swipe-back on a hosting SwipeBackActivity.
     */
    public boolean enableSwipeBack = true; // 页面是否支持右滑返回


    public WebViewFragment() {
    }

    /**
     * Marks the page as external, so loadWebUrl skips the keyboard workaround; needParam and
     * enableSwipeBack keep their true defaults because their keys are absent.
     */
    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle(3);
        bundle.putBoolean("is_external", true);
        bundle.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null or empty input is ignored so an existing url survives; the value is only stored, and
     * loading happens later in onActivityCreated or loadWebUrl.
     */
    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
    }

    /**
     * Returns what the WebView reports, which can differ from the url field after in-page
     * navigation, and null before onCreateView has built the view.
     */
    public String getCurrentUrl() {
        return null != webView ? webView.getUrl() : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long start = System.currentTimeMillis();
        // weixin must be set before registerJsHandlers runs, because every share handler calls it.
        weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
        // webView初始化设置
        WebViewUtils.initWebViewDefaults(webView);
        // Both clients are installed before any load so progress, title and error callbacks
        // already cover the first page.
        setupChromeClient(webView, start);
        setupWebViewClient(webView);
        WebViewUtils.bindDownloadListener(getActivity(), webView);

        ivBack.setVisibility(View.VISIBLE);
        // The back arrow walks the page history first; see handleBackPress for the order of
        // fallbacks.
        ivBack.setOnClickListener(v -> handleBackPress());

        // Close ignores page history and finishes the activity outright, unless script has taken
        // over back handling through agentBackEvent.
        tvClose.setOnClickListener(v -> {
            if (agentBack && webView != null) {
                webView.callHandler("clickBack", null, null);
            } else {
                FragmentActivity activity = getActivity();
                if (null != activity) {
                    activity.finish();
                }
            }
        });

        // With no url the view shows an empty page; loadWebUrl is skipped so no server domain is
        // set and the keyboard workaround is not applied.
        if (TextUtils.isEmpty(url)) {
            webView.loadUrl("about:blank");
        } else {
            loadWebUrl(url);
        }
        // progressDialog has to exist before registerJsHandlers, which hands it to the shared
        // handlers in WebViewUtils.
        progressDialog = new MyProgressDialog(getContext(), R.string.commiting);
        registerJsHandlers();
        // Decides right away between the retry view and the page container, based on current
        // connectivity.
        updateNetworkView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from pickers started by the page are forwarded to the helper returned by
        // getGalleryOrCamera, when one is set, with false as the last argument.
        if (null != WebViewUtils.getInstance().getGalleryOrCamera())
            WebViewUtils.getInstance().getGalleryOrCamera().handleActivityResult(requestCode, resultCode, intent, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The first resume only sets the flag; every later resume calls the page's webOnResume
            // handler so script can refresh itself.
            if (resumedOnce) {
                if (null != webView) {
                    webView.callHandler("webOnResume", null, null);
                    Logger.d((Object) "webOnResume 执行 了 ");
                }
            } else {
                resumedOnce = true;
            }
            if (webView != null) {
                // WebView.onResume is invoked by reflection; any exception, including a missing
                // method, is caught below and only printed.
                webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 友盟页面统计
        MobclickAgent.onPageStart("WebViewPage");
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Mirrors onResume; a null webView throws inside the try and is only printed, so
            // onPause still reaches the page-end statistics call.
            webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 友盟页面统计
        MobclickAgent.onPageEnd("WebViewPage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and binds the views; the WebView itself is created here, so
        // onActivityCreated must run after this to configure and load it.
        View rootView = inflater.inflate(R.layout.fragment_jsbridge_webview, container, false);
        ButterKnife.bind(this, rootView);

        // Arguments are read inside RunUtils.runSafely; is_external defaults to false, the other
        // two flags to true.
        RunUtils.runSafely(() -> {
            url = getArguments().getString("url");
            external = getArguments().getBoolean("is_external");//是否转到外部页面
            needParam = getArguments().getBoolean(KEY_NEED_PARAM, true);
            enableSwipeBack = getArguments().getBoolean(KEY_ENABLE_SWIPE_BACK, true);
        });
        // Only a SwipeBackActivity host is affected; any other activity keeps its own behaviour.
        if (!enableSwipeBack) {
            FragmentActivity activity = getActivity();
            if (null != activity && activity instanceof SwipeBackActivity) {
                ((SwipeBackActivity) activity).setSwipeBackEnable(false);
            }
        }
        // Created with the fragment's context and sized to fill its parent.
        webView = new BridgeWebView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        // Index 0 places the WebView first among nonVideoLayout's children, so siblings added in
        // the layout, such as the guide image, draw above it.
        nonVideoLayout.addView(webView, 0, params);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Releases page-scoped state before the WebView is destroyed.
        pendingCallbacks.clear();
        if (!ListUtils.isEmpty(stickyEventKeys)) {
            for (int i = 0; i < stickyEventKeys.size(); i++) {
                RxStickyBus.getInstance().removeSticky(stickyEventKeys.get(i));
            }
        }
        // Both singletons are shared app-wide, so clearing them here drops whatever listener they
        // currently hold.
        LoginSingleton.getInstance().clearListener();
        CallBackSingleton.getInstance().clearListener();
        if (null != webView) {
            webView.destroy();
        }
        Logger.t(TAG).d(" onDestroy %s", this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.t(TAG).d(" onDestroyView%s", this);
        // Tears down the WebView when the view hierarchy goes; onDestroy also calls destroy on the
        // same instance.
        WebViewUtils.destroyWebView(webView);
        super.onDestroyView();
    }


    /**
     * webview 载入url
     *
     * @param loadUrl
     */
    public void loadWebUrl(final String loadUrl) {
        // Logs the requested address before anything is loaded.
        CommonLog.logError("网络" + loadUrl);
        RunUtils.runSafely(() -> {
            // An empty argument keeps the previous url, which then supplies the domain below,
            // while loadUrlWithParams still gets the argument as passed.
            if (!TextUtils.isEmpty(loadUrl)) {
                url = loadUrl;
            }
            if (null == webView) return;
            // The bridge's server url is set to the domain extracted from the url field before
            // each load.
            webView.setServerUrl(StringUtils.extractDomain(url));
            if (webView != null) {
                webView.loadUrlWithParams(loadUrl, needParam);
            }
            // The keyboard workaround is applied only to pages not flagged external and only while
            // the fragment is attached.
            if (!external && getActivity() != null)
                AndroidBug5497Workaround.assistActivity(getActivity());
        });
    }

    @Subscribe
    public void onNetEvent(NetEvent netEvent) {
        // Reacts only when the network is unavailable.
        if (!NetUtils.isNetworkAvailable()) {
        }
    }


    @Subscribe
    public void onRefreshWebViewData(RefreshWebViewData event) {
        // Skipped offline; otherwise the page's webOnResume handler runs, but only while the
        // fragment is visible.
        if (!NetUtils.isNetworkAvailable()) {
            return;
        }
        if (isVisible() && webView != null) {
            webView.callHandler("webOnResume", null, null);
        }

    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        // Reloads the stored url through loadWebUrl, passing needParam to loadUrlWithParams again.
        if (webView != null) loadWebUrl(url);
    }


    /**
     * Opens a chat through the mqqwpa scheme; startActivity throws when no app handles the scheme,
     * and the catch shows a toast.
     */
    private void openQqChat(String qqNum) {
        try {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
            // An empty number falls back to a fixed uin built into the code.
            if (TextUtils.isEmpty(qqNum)) {
                qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
            }
            Intent local = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            startActivity(local);
        } catch (Exception e) {
            ToastUtils.postToast("您未安装手机QQ，请先安装手机QQ再联系客服吧~");
        }
    }

    /**
     * Opens the url in an external viewer as a new task; parse or start failures are printed and
     * swallowed.
     */
    private void openInBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the url in a WebAdFragment inside MoreActivity.
     */
    private void openWebAd(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        MoreActivity.startFragment(getActivity(), WebAdFragment.class, bundle);
    }

    /**
     * 引导动画
     */
    private void playGuideAnimation() {
        // The guide image is made visible before the pulse starts.
        img_guide_item.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画

        // Each axis goes 1.0 to 1.15 and back to 1.0, so the image grows by 15% and returns within
        // one cycle.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(img_guide_item, "scaleX", 1.0f, 1.15f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(img_guide_item, "scaleY", 1.0f, 1.15f, 1.0f);
        // INFINITE repeat means the pulse never stops on its own; nothing in this code cancels it.
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The set's 500 ms duration overrides each child's, so one grow-and-shrink cycle lasts
        // half a second.
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());  //设置插值器
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        // Raises the image above its siblings so the pulse is not hidden behind the WebView or the
        // title bar.
        img_guide_item.bringToFront();
        animatorSet.start();
    }

    /**
     * Parses the JSON into a string map and forwards its fields to openWebPage; a null map from a
     * failed parse ends the call.
     */
    public static void openFromJson(Context context, final String json) {
        Map<String, String> map = JsonUtils.parseStringMap(json);
        if (map == null)
            return;
        String url = map.get("url");
        String task_id = map.get("task_id");
        String hot_id = map.get("hot_id");
        String record_time = map.get("record_time");
        String is_show_time_record = map.get("is_show_time_record");
        String is_reward_read = map.get("is_reward_read");
        String need_slide = map.get("need_slide");
        String baiduAppId = map.get("baidu_appid");
        String urlType = map.get("url_type");
        String needParamValue = map.get(KEY_NEED_PARAM);
        String enableSwipeBackValue = map.get(KEY_ENABLE_SWIPE_BACK);
        // Only a value parsing to 1 yields true: "1" gives true, while "0", "abc" or a missing key
        // give false, unlike the argument defaults in onCreateView.
        boolean needParam = 1 == BaseDataParse.parseIntOrZero(needParamValue);
        boolean enableSwipeBack = 1 == BaseDataParse.parseIntOrZero(enableSwipeBackValue);
        int type = 0;
        // Without a type key the page opens in this fragment; a present but unparsable type also
        // becomes 0.
        if (map.containsKey("type")) {
            type = BaseDataParse.parseIntOrZero(map.get("type"));
        }
        openWebPage(context, url, task_id, hot_id, record_time, is_show_time_record,
                is_reward_read, need_slide, urlType, needParam, type, baiduAppId, enableSwipeBack);
    }

    /**
     * Builds the argument Bundle and chooses a destination by type; an empty url opens nothing.
     */
    public static void openWebPage(final Context context, final String url, final String task_id, final String hot_id, final String record_time,
                                   final String is_show_time_record, final String is_reward_read, final String need_slide, final String url_type,
                                   final boolean needParam, int type, final String baiduAppId, final boolean enableSwipeBack) {
        if (TextUtils.isEmpty(url))
            return;
        Bundle bundle = new Bundle();
        // Sends an empty title; the visible title comes later from onReceivedTitle.
        bundle.putString("title", "");
        bundle.putString("url", url);
        bundle.putBoolean(KEY_NEED_PARAM, needParam);// 是否设置带加载参数
        bundle.putBoolean(KEY_ENABLE_SWIPE_BACK, enableSwipeBack);//是否支持右滑

        bundle.putString("task_id", task_id);
        bundle.putString("is_show_time_record", is_show_time_record);
        bundle.putString("is_reward_read", is_reward_read);
        bundle.putString("url_type", url_type);
        bundle.putString("baidu_appid", baiduAppId);


        // 0 opens a WebViewFragment, 1 a WebAdFragment, 2 an external viewer; any other type
        // builds the Bundle and then does nothing.
        if (type == 0) {
            MoreActivity.startFragment(context, WebViewFragment.class, bundle);
        } else if (type == 1) {
            if (context instanceof FragmentActivity) {
                // Inside a FragmentActivity the ad page starts for a result with request code 1;
                // any other context starts it without a result.
                MoreActivity.startFragmentForResult((FragmentActivity) context, WebAdFragment.class, bundle, 1);
            } else {
                MoreActivity.startFragment(context, WebAdFragment.class, bundle);
            }
        } else if (type == 2) {
            // Type 2 uses a plain VIEW intent and drops every other field of the Bundle.
            RunUtils.runSafely(() -> {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
            });
        }
    }


    @SuppressLint("CheckResult")
    private void registerJsHandlers() {

        // 下载App
        webView.registerHandler("downloadApp", (data, function) -> {
            if (TextUtils.isEmpty(data))
                return;
            try {
                SpreadApp spreadApp = JsonUtils.fromJson(data, SpreadApp.class);
                downloadApp(spreadApp);
            } catch (Exception e) {
                Logger.e(e, "downloadApp");
            }
        });
        // H5想要跳转到另一个native界面
        webView.registerHandler("openSourceUrl", (data, function) -> {
            // Routes the JSON through openFromJson, so it accepts the same keys as any other
            // source.
            openFromJson(getContext(), data);
        });
        // 关闭界面
        webView.registerHandler("closeWindow", (data, function) -> {
            FragmentActivity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        });
        // 分享到微信朋友圈
        webView.registerHandler("shareWxf", (data, function) -> {
            // parseShareInfo also starts a cover download; a null result stops the handler before
            // any statistics are sent.
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            // The share is reported through ArticleUtils before the weixin helper is called, so it
            // is counted even if sharing later fails.
            ArticleUtils.share(shareInfo.id, "WEIXIN_CIRCLE", shareInfo.from);
            weixin.share(getActivity(), 1, shareInfo, null);
        });
        // 分享到微信好友
        webView.registerHandler("shareWxhy", (data, function) -> {
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            ArticleUtils.share(shareInfo.id, "WEIXIN", shareInfo.from);
            weixin.share(getActivity(), 2, shareInfo, null);
        });
        // 一键分享微信
        webView.registerHandler("share2WeChatTimelineByOneKey", (data, function) -> {
            // Same flow as shareWxf but through shareOneKey; only this one-key variant passes true
            // as its last argument.
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            ArticleUtils.share(shareInfo.id, "WEIXIN_CIRCLE", shareInfo.from);
            weixin.shareOneKey(getActivity(), 1, shareInfo, true);
        });
        // 一键朋友微信
        webView.registerHandler("share2WeChatFriendsByOneKey", (data, function) -> {
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            ArticleUtils.share(shareInfo.id, "WEIXIN", shareInfo.from);
            weixin.shareOneKey(getActivity(), 2, shareInfo, null);
        });
        // 一键分享微信图片
        webView.registerHandler("share2WeChatFriendsImageByOneKey", (data, function) -> {
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            ArticleUtils.share(shareInfo.id, "WEIXIN", shareInfo.from);
            weixin.shareOneKey(getActivity(), 8, shareInfo, null);
        });
        // 分享图片
        webView.registerHandler("shareImgWxf", (data, function) -> {
            // Image share: the image has to be downloaded before the weixin helper can send it.
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            // When thumb is empty the first element of thumbs is used, e.g. thumbs
            // ["a.png","b.png"] shares "a.png".
            if (TextUtils.isEmpty(shareInfo.thumb) && !ListUtils.isEmpty(shareInfo.thumbs)) {
                // 分享第一张图片
                shareInfo.thumb = shareInfo.thumbs.get(0);
            }
            // The share runs only in completed; on error the page sees a toast and receives no
            // shareCallback.
            ArticleUtils.downloadFile(shareInfo.thumb, new FileDownListener() {
                @Override
                public void completed(BaseDownloadTask task) {
                    super.completed(task);
                    // Once the share finishes, the page's shareCallback handler is called with an
                    // empty string.
                    weixin.share(getActivity(), 8, shareInfo, () -> {
                        webView.callHandler("shareCallback", "", null);
                    });
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    //分享失败 toast
                    ToastUtils.showToastRes(R.string.share_fail);
                }
            });
        });
        // 分享图片至微信
        webView.registerHandler("shareImgWx", (data, function) -> {
            // Same download-then-share flow as shareImgWxf, with the same scene value of 8.
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            if (TextUtils.isEmpty(shareInfo.thumb) && !ListUtils.isEmpty(shareInfo.thumbs)) {
                // 分享第一张图片
                shareInfo.thumb = shareInfo.thumbs.get(0);
            }
            ArticleUtils.downloadFile(shareInfo.thumb, new FileDownListener() {
                @Override
                public void completed(BaseDownloadTask task) {
                    super.completed(task);
                    weixin.share(getActivity(), 8, shareInfo, () -> {
                        webView.callHandler("shareCallback", "", null);
                    });
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    //分享失败 toast
                    ToastUtils.showToastRes(R.string.share_fail);
                }
            });
        });
        // 打开微信
        webView.registerHandler("startWx", (data, function) -> weixin.openApp(getActivity()));
        // 关闭页面
        webView.registerHandler("jumpUpper", (data, function) -> {
            // 关闭当前WebView页面
            FragmentActivity activity = getActivity();
            if (null != activity) {
                activity.finish();
            }
        });
        // Starts MainActivity and then posts CheckTapEvent, so whoever receives it can switch to
        // the named tab.
        webView.registerHandler("to_home_page", (data, function) -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            BusProvider.post(new CheckTapEvent("home"));
        });
        webView.registerHandler("to_tab_page", (data, function) -> {
            // tab_name from the JSON becomes the CheckTapEvent tab key.
            Map<String, String> map = JsonUtils.parseStringMap(data);
            startActivity(new Intent(getActivity(), MainActivity.class));
            BusProvider.post(new CheckTapEvent(map.get("tab_name")));
        });
        webView.registerHandler("to_user_center_page", (data, function) -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            BusProvider.post(new CheckTapEvent("user_center"));
        });
        // 我的
        webView.registerHandler("to_user_center_page", (data, function) -> {
            startActivity(new Intent(getActivity(), MainActivity.class));
            BusProvider.post(new CheckTapEvent("user_center"));
        });
        // 邀请
        webView.registerHandler("to_invite_page", (data, function) -> {
            // The invite page is reached through the "novel" tab key.
            startActivity(new Intent(getActivity(), MainActivity.class));
            BusProvider.post(new CheckTapEvent("novel"));
        });
        // 联系QQ客服
        webView.registerHandler("chat_with_qq", (data, function) -> {
            // The raw data string is used as the chat number; empty data falls back inside
            // openQqChat.
            openQqChat(data);
        });
        // 加入官方QQ群
        webView.registerHandler("joinQQGroup", (data, function) -> {
            // Empty data is ignored; otherwise the data is used as the group key.
            if (!TextUtils.isEmpty(data))
                openQqQrCode(data);
        });

        // 开启设置
        webView.registerHandler("startSetting", (data, function) ->
                PackageUtils.openSettings(getActivity()));
        // 返回
        webView.registerHandler("goBack", (data, function) -> {
            // Finishes the activity without consulting page history.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // 返回并打开新页面
        webView.registerHandler("goBackAndOpenNew", (data, function) -> {
            // Needs an attached activity and non-empty data; the new page is started before the
            // current activity is finished, while getContext is still valid.
            if (null == getActivity()) return;
            if (TextUtils.isEmpty(data)) return;
            openFromJson(getContext(), data);
            getActivity().finish();
        });
        // 跳转到小程序
        webView.registerHandler("jumpToWeapp", (data, function) -> {
            try {
                // Parse errors are printed and swallowed; only a non-null MiniProgram is passed
                // on.
                MiniProgram miniProgram = JsonUtils.fromJson(data, MiniProgram.class);
                if (miniProgram != null) {
                    weixin.jumpToWeapp(miniProgram);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // 分享小程序
        webView.registerHandler("shareMiniProgram", (data, function) -> {
            ShareInfo shareInfo = parseShareInfo(data);
            if (null == shareInfo) return;
            // Uses the same share call as shareWxhy, with 2 and no callback, but sends no share
            // statistics.
            weixin.share(getActivity(), 2, shareInfo, null);
        });
        // 开启应用权限
        webView.registerHandler("gotoAppDetailSetting", (data, function) ->
                DeviceUtils.openAppSettings(getActivity())
        );

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves long presses to the WebView's default handling.
                return false;

            }
        });
        // 是否代理后退事件
        webView.registerHandler("agentBackEvent", (data, function) -> {
            // Any value other than "1", including null, turns agent mode off again.
            agentBack = TextUtils.equals("1", data);
        });

        webView.registerUiHandler("setTitleBarButton", (data, function) -> {
            try {
                Map<String, String> map = JsonUtils.parseStringMap(data);
                // is_show of 1 shows the chosen button; any other value or a missing key hides it
                // with GONE.
                int isShow = BaseDataParse.parseInt(map.get("is_show"), 0);
                String text = map.get("text");
                String text_color = map.get("text_color");
                String image = map.get("image");
                boolean showDefault = (isShow == 1);
                // An image takes precedence over text: the image button is loaded and the text
                // button set INVISIBLE; without an image the image button is set INVISIBLE and the
                // text button used.
                if (!TextUtils.isEmpty(image)) {
                    ImageLoaderHelper.getInstance().loadImage(iv_more, image);
                    iv_more.setVisibility(showDefault ? View.VISIBLE : View.GONE);
                    right_textView.setVisibility(View.INVISIBLE);
                } else {
                    iv_more.setVisibility(View.INVISIBLE);
                    right_textView.setVisibility(showDefault ? View.VISIBLE : View.GONE);
                    right_textView.setText(StringUtils.nullToEmpty(text));
                    if (!TextUtils.isEmpty(text_color)) {
                        // Color.parseColor throws on an unrecognised string such as "red1"; the
                        // catch below swallows it and the handler stops there, so no click
                        // listener is set.
                        right_textView.setTextColor(Color.parseColor(text_color));
                    }
                }
                String callbackFunction = map.get("callback_function");
                if (!TextUtils.isEmpty(callbackFunction)) {
                    // Both buttons call the named script handler with the whole original JSON, so
                    // the page sees the same payload it sent.
                    right_textView.setOnClickListener(v -> webView.callHandler(callbackFunction, data, null));
                    iv_more.setOnClickListener(v -> webView.callHandler(callbackFunction, data, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // H5微信提现
        webView.registerHandler("cash_wechat", (data, function) -> {
            CommonLog.logError("点击事件", "------cash_wechat--------------------");
            Map<String, String> dataMap = JsonUtils.parseStringMap(data);
            String money = dataMap.get("money");//提现金额
            String phone_number = dataMap.get("action");

            Disposable subscribe = cashSubscription = ApiClient.Companion.createService()
                    .withdrawWechatNew(money, phone_number)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody responseBody) throws Exception {
                            // On success the page gets success 1, a fixed message and the raw
                            // response body as a string, and a RefreshGuessSongEvent(false) is
                            // posted afterwards.
                            JsonObject result = new JsonObject();
                            result.addProperty("success", 1);
                            result.addProperty("msg", "请求成功");
                            result.addProperty("response", responseBody.string());
                            function.onCallBack(result.toString());
                            cashSubscription = null;
                            BusProvider.post(new RefreshGuessSongEvent(false));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // On failure success is 0; response is filled only for an ApiError,
                            // and msg carries the error message.
                            JsonObject result = new JsonObject();
                            result.addProperty("success", 0);
                            if (e instanceof ApiError) {
                                result.addProperty("response", JsonUtils.toJson(e));
                            }
                            result.addProperty("msg", "请求失败-> " + e.getMessage());
                            function.onCallBack(result.toString());
                            cashSubscription = null;
                        }
                    });
            // The subscription is added to the fragment's disposables alongside cashSubscription.
            disposables.add(subscribe);
        });
        //打开提现页面
        webView.registerHandler("open_withdraw_record", (data, function) -> {
            CommonLog.logError("点击事件", "------open_withdraw_record--------------------");
            MoreActivity.startFragmentInActivity(getActivity(), WithDrawRecordFragment.newInstance());
        });
        //开启关闭&引导
        webView.registerHandler("show_close_guide", (data, function) -> {
            CommonLog.logError("点击事件", "------show_close_guide--------------------");
            // Starts the endless pulse on the guide image.
            playGuideAnimation();
        });

        webView.registerHandler("umeng_track_event", (data, function) -> {
            CommonLog.logError("点击事件", "------umeng_track_event--------------------");
            // Passes the page's raw data to UMUtils.trackEvent.
            UMUtils.trackEvent(data);
        });

        webView.registerHandler("show_sign_dialog", (data, function) -> {
            CommonLog.logError("点击事件", "------show_sign_dialog--------------------");
            // Loads the sign list and shows the daily sign dialog with its items; ApiError
            // messages are shown as they are, other errors as a generic toast.
            Disposable signSubscription = ApiClient.Companion.createService()
                    .getSignList()
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(new Consumer<BaseResponseModel<SignWrap>>() {
                        @Override
                        public void accept(BaseResponseModel<SignWrap> response) throws Exception {
                            CustomDialog.create(getContext())
                                    .showDailySign(getActivity(), response.items)
                                    .show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (e instanceof ApiError) {
                                ToastUtils.showToast(e.getMessage());
                            } else {
                                ToastUtils.showToast("请求失败，请稍后重试");
                            }
                        }
                    });
            disposables.add(signSubscription);
            // The day_sign event is reported as soon as the request starts, whatever its outcome.
            AppTrackUtil.getInstance().reportEvent("day_sign");
        });
        // Registers the handlers shared with other web pages last, passing this fragment as
        // listener, the progress dialog and the disposables container.
        WebViewUtils.getInstance().registerJsHandlers(webView, this, progressDialog, disposables);
    }

    @Nullable
    private ShareInfo parseShareInfo(String data) {
        // Returns null for empty data or a failed parse; a non-empty thumb also starts a cover
        // download as a side effect.
        ShareInfo shareInfo = null;
        if (!TextUtils.isEmpty(data)) {
            shareInfo = JsonUtils.fromJson(data, ShareInfo.class);
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.thumb)) {
                ArticleUtils.downloadCover(shareInfo.thumb);
            }
        }
        return shareInfo;
    }

    /* 处理该界面后退事件*/
    private void handleBackPress() {
        // Order: go back in page history and reveal the close button; else hand back to script
        // when agentBack is set; else restart the app for a push-opened page with no main
        // activity; else finish.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            tvClose.setVisibility(View.VISIBLE);
        } else {
            if (agentBack && webView != null) {
                //js实现返回逻辑
                webView.callHandler("clickBack", null, null);
            } else {
                // 如果是由推送进入，并且只有当前Activity，则返回主界面
                if ("PUSH".equals(openType) && !ActivityManager.getInstance().hasMainActivity()) {
                    PackageUtils.restartApp();
                } else {
                    FragmentActivity activity = getActivity();
                    if (null != activity) {
                        activity.finish();
                    }
                }
            }
        }
    }

    public void setupWebViewClient(BridgeWebView bridgeWebView) {
        bridgeWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning false lets the WebView load every navigation itself, including
                // non-http schemes.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, so such a page is never shown.
                sslErrorHandler.cancel();
            }

            @Override
            @TargetApi(android.os.Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only main-frame failures show the retry view; failed subresources leave the page
                // as it is.
                if (request.isForMainFrame()) {
                    if (mFrameView != null) {
                        mFrameView.setRepeatShown(true);
                        mFrameView.setRepeatRunnable(() -> {
                            // Retry reloads the page and shows the retry view again if the device
                            // is still offline.
                            WebViewFragment.this.webView.reload();
                            if (!NetCheckUtils.isConnected(getActivity())) {
                                mFrameView.setRepeatShown(true);
                            }
                        });
                    }
                }
            }


            //连接错误
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("onReceivedError des-> %s errorCode-> %s", description, errorCode);
                // From API level 23 the WebResourceRequest overload handles errors, so this older
                // callback returns early there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return;
                if (mFrameView != null) {
                    mFrameView.setRepeatShown(true);
                    mFrameView.setRepeatRunnable(() -> {
                        webView.reload();
                        if (!NetCheckUtils.isConnected(getActivity())) {
                            mFrameView.setRepeatShown(true);
                        }
                    });
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page resets the bar to 0 and makes it fully opaque, undoing the fade
                // from the previous load.
                mProgressBar.setProgress(0);
                mProgressBar.setAlpha(1.0f);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * 下载 App 并安装
     *
     * @param spreadApp
     */
    private void downloadApp(SpreadApp spreadApp) {
        // A null app or empty url ends the call before any download starts.
        if (spreadApp == null) {
            return;
        }
        if (TextUtils.isEmpty(spreadApp.url))
            return;
        TextUtils.isEmpty(spreadApp.title);
        FileDownManager.downloadAndInstall(getActivity(), spreadApp);
    }


    public void setupChromeClient(BridgeWebView bridgeWebView, final long start) {
        bridgeWebView.setWebChromeClient(new BridgeWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is shifted up by 10, so the bar is never empty once loading starts;
                // newProgress 85 gives 95, which triggers the fade, and 100 gives 110, which the
                // bar caps at its max.
                int curProgress = newProgress + 10;
                mProgressBar.setProgress(curProgress);
                if (curProgress >= 95) { // 已经加载完毕
                    // Fades the bar out over 300 ms and rechecks the network view once the page is
                    // nearly loaded.
                    ViewCompat.animate(mProgressBar).alpha(0.0f).setDuration(300);
                    updateNetworkView();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    // Titles longer than 12 characters are cut: a 20-character title shows its
                    // first 12 characters plus "...", while an empty title keeps the current text.
                    int max = 12;
                    String append = "...";
                    if (title.length() > max) {
                        txtTitle.setText(title.substring(0, max) + append);
                    } else {
                        txtTitle.setText(title);
                    }
                }
            }
        });
    }

    private void updateNetworkView() {
        // Offline shows the retry view with a reload action; online shows the page container,
        // which is how a successful reload hides the retry view.
        if (!NetCheckUtils.isConnected(getActivity())) {
            mFrameView.setRepeatShown(true);
            mFrameView.setRepeatRunnable(() -> {
                webView.reload();
                if (!NetCheckUtils.isConnected(getActivity())) {
                    mFrameView.setRepeatShown(true);
                }
            });
        } else {
            mFrameView.setContainerShown(true);
        }
    }

    @Override
    public void onOperat(int code, Bundle bundle) {
        // Code 5 runs the same back logic as the back arrow; other codes are ignored.
        switch (code) {
            // 返回操作
            case 5:
                handleBackPress();
                break;
        }
    }

    public void openQqQrCode(String key) {
        Intent intent = new Intent();
        // The key is appended to the end of a fixed scheme URI without encoding; a missing handler
        // lands in the catch and shows a toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.postToast("您未安装手机QQ，请先安装手机QQ再联系客服吧~");
        }
    }

}
