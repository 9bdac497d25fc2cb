/*
 * Shows a web page or HTML snippet in a WebView under a title bar, with a progress bar and a retry
 * frame. onActivityCreated reads the "url", "html_data" and "is_external" arguments, builds the
 * SSWebView, and wires its clients, the JavaScript bridge and the title-bar buttons before loading
 * content. Going back runs through goBack, reached from the back button and from onOperat action
 * 5. It pops urlHistory, then either steps the WebView back or finishes the activity. Network
 * state drives the retry frame through showRetryIfOffline, and a NetEvent reloads the page once
 * the network is available.
 */
package com.galmetra.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.squareup.otto.Subscribe;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.control.myjsbridge.JsBridge;
import com.galmetra.control.myjsbridge.video.SSWebView;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.event.NetEvent;
import com.galmetra.listener.OperatListener;
import com.galmetra.network.NetUtils;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.WebViewUtils;
import com.galmetra.widget.DivideRelativeLayout;
import com.galmetra.widget.FrameView;
import com.galmetra.widget.MenuPopup;

import java.util.Stack;

/**
 * web 广告 fragment
 */

public class WebAdFragment extends MyFragment implements OperatListener, JsBridge.JsBridgeOwner {

    /**
     * Only action 5 is handled, by going back in the page history. Any other action code, and the
     * data bundle, are ignored.
     */
    @Override
    public void onOperat(int action, Bundle data) {
        switch (action) {
            case 5: {
                goBack();
                break;
            }
        }
    }

    /**
     * Gains one entry per loadContent call and loses one per goBack call. Links followed inside
     * the page update currentUrl but are not pushed.
     */
    public Stack<String> urlHistory = new Stack<>();

    /**
     * Holds the last URL the page asked to navigate to. After loadContent it holds the initial
     * url, or an empty string when there is none.
     */
    public String currentUrl;

    @BindView(com.daldania.ad.R.id.iv_back)
    public TextView ivBack;
    @BindView(R.id.tv_close)
    public TextView tvClose;
    @BindView(com.daldania.ad.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.new_title)
    public DivideRelativeLayout newTitle;
    @BindView(R.id.nonVideoLayout)
    public ViewGroup nonVideoLayout;
    @BindView(R.id.pb_progress)
    public ProgressBar mProgressBar;
    @BindView(R.id.fv_frame)
    public FrameView mFrameView;
    @BindView(R.id.iv_more)
    public ImageView more;
    @BindView(R.id.ad_record_hint_layout)
    public DivideRelativeLayout ad_record_hint_layout;
    @BindView(R.id.task_progress)
    public ProgressBar task_progress;
    @BindView(R.id.ad_record_hint_text)
    public TextView ad_record_hint_text;
    @BindView(R.id.ad_record_time_text)
    public TextView ad_record_time_text;
    @BindView(R.id.ad_record_progress_text_1)
    public TextView ad_record_progress_text;
    @BindView(R.id.whole_website_mode_hint_layout)
    public View whole_website_mode_hint_layout;
    @BindView(R.id.whole_website_mode_text)
    public TextView whole_website_mode_text;

    @BindView(R.id.fake_status_bar)
    public View fake_status_bar;

    /**
     * Set from the is_external argument, which newInstance always sets to true. When true, the
     * fake status bar is shown and the in-page title bar is hidden.
     */
    public boolean isExternal = false;

    /**
     * 外部跳转调用
     */
    public static WebAdFragment newInstance(String adUrl) {
        // The capacity is only a hint; two keys are put. html_data is never set here, so a
        // fragment built this way loads the url.
        Bundle bundle = new Bundle(3);
        bundle.putBoolean("is_external", true);
        bundle.putString("url", adUrl);

        WebAdFragment webAdFragment = new WebAdFragment();
        webAdFragment.setArguments(bundle);
        return webAdFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ad_webview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public SSWebView webView;

    public String url;
    public String htmlData;

    /**
     * Keeps at most ten characters and appends an ellipsis. For example, "Spin and Win Bingo" (18
     * characters) becomes "Spin and W...", while a title of exactly ten characters is returned
     * unchanged.
     */
    private String abbreviate(String title) {
        int MAX_TITLE_LENGTH = 10;
        return title.length() > MAX_TITLE_LENGTH ? title.substring(0, MAX_TITLE_LENGTH) + "..." : title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RunUtils.runSafely(() -> {
            url = getArguments().getString("url");
            isExternal = getArguments().getBoolean("is_external");
        });

        // The fake status bar appears only for external launches, and the check below hides it
        // again on KitKat and older whatever the launch mode.
        fake_status_bar.setVisibility(isExternal ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams lp = fake_status_bar.getLayoutParams();
        fake_status_bar.setLayoutParams(lp);
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
            fake_status_bar.setVisibility(View.GONE);
        }

        if (isExternal) {
            // External pages get a translucent white bar in place of the hidden title bar. Other
            // pages show the title bar with its back, close and menu buttons.
            fake_status_bar.setBackgroundColor(App.getColorValue(R.color.alpha_80_white));
            newTitle.setVisibility(View.GONE);
        } else {
            newTitle.setVisibility(View.VISIBLE);
        }

        // A preference flag picks the WebView's context: the hosting activity when set, the
        // application context otherwise.
        if (SP2Util.getBoolean("web_ad_use_alone_process")) {
            webView = new SSWebView(getActivity());
        } else {
            webView = new SSWebView(App.getAppContext());
        }

        // Inserted at index 0 so it sits beneath any views already in nonVideoLayout, filling the
        // layout in both directions.
        nonVideoLayout.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Read here together with html_data, which takes priority over url in loadContent.
        url = getArguments().getString("url");
        htmlData = getArguments().getString("html_data");

        tvClose.setOnClickListener((view) -> {
            // Result code 1 is set before finishing, so the launching activity can tell the page
            // was closed with the close button.
            getActivity().setResult(1);
            finishActivity();
        });

        ivBack.setOnClickListener(v -> {
            goBack();
        });

        // In the popup menu, refresh reloads the current page. Open in browser hands the WebView's
        // current URL to an ACTION_VIEW intent, started through runSafely.
        more.setOnClickListener((view) ->
                new MenuPopup(getActivity(), R.layout.menu_setting, (View v) -> {
                    if (v.getId() == com.daldania.ad.R.id.tv_refresh) {
                        webView.reload();
                    } else if (v.getId() == R.id.tv_browser) {
                        RunUtils.runSafely(() -> {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(webView.getUrl());
                            intent.setData(content_url);
                            startActivity(intent);
                        });
                    }
                }, null).showAsDropDown(more));

        WebViewUtils.initWebViewDefaults(webView);

        WebViewUtils.bindDownloadListener(getActivity(), webView);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Titles that are empty or start with "http" are skipped, which keeps a raw URL
                // used as a title out of the title bar.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title) && !title.startsWith("http"))
                    tvTitle.setText(abbreviate(title));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Alpha is reset because reaching 95 fades the bar to transparent. Without this
                // reset the bar would stay invisible on the next page.
                mProgressBar.setProgress(0);
                mProgressBar.setAlpha(1f);
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the main document show the retry frame; a failed image or
                // script inside a loaded page is ignored. The retry action reloads, and shows the
                // retry frame again if still offline.
                if (request.isForMainFrame() && mFrameView != null) {
                    mFrameView.setRepeatShown(true);
                    mFrameView.setRepeatRunnable(() -> {
                        webView.reload();
                        if (!NetCheckUtils.isNetworkConnected(getActivity())) {
                            mFrameView.setRepeatShown(true);
                        }
                    });
                }
            }

            // 非 http(s) 链接或 apk 交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentUrl = url;
                if (TextUtils.isEmpty(url) || url.endsWith(".apk") || !(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            // API 23 以下由此回调处理错误
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Logger.d("onReceivedError des-> %s errorCode-> %s", description, errorCode);

                // From Android M the request-based overload above handles errors, so this one
                // stops after logging. Below M, every reported error, including subresources,
                // shows the retry frame.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    return;

                if (mFrameView != null) {
                    mFrameView.setRepeatShown(true);
                    mFrameView.setRepeatRunnable(() -> {
                        webView.reload();
                        if (!NetCheckUtils.isNetworkConnected(getActivity())) {
                            mFrameView.setRepeatShown(true);
                        }
                    });
                }
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Shifted by 10 so the bar shows some progress at once. The fade starts when
                // WebView progress reaches 85 (85 + 10 = 95), and ProgressBar clamps values past
                // its maximum.
                int progress = newProgress + 10;

                mProgressBar.setProgress(progress);

                // This can fire on several progress callbacks during one load, so
                // showRetryIfOffline may run more than once near the end of a load.
                if (progress >= 95) {
                    ViewCompat.animate(mProgressBar).alpha(0).setDuration(300);
                    showRetryIfOffline();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tvTitle.setText(abbreviate(title));
                }
            }
        });

        // Registered under the name "android" before loadContent, so the first page loaded can
        // already reach the bridge object from script.
        JsBridge jsBridge = new JsBridge(this, webView);
        webView.addJavascriptInterface(jsBridge, "android");

        loadContent();
        showRetryIfOffline();
    }

    /**
     * HTML data wins over url, and a missing url loads about:blank. currentUrl is then set to url,
     * or to empty, even when HTML was shown, and pushed as the first history entry.
     */
    private void loadContent() {
        if (!TextUtils.isEmpty(htmlData)) {
            Logger.d("webad html_data: %s", htmlData);
            RunUtils.runSafely(() -> {
                // With a null base URL the snippet loads as about:blank, so relative links in it
                // have no page address to resolve against.
                webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            });

        } else {
            if (!TextUtils.isEmpty(url)){
                Logger.d("webad url: %s", url);
                RunUtils.runSafely(() -> {
                    webView.loadUrl(url);
                });
            } else {
                RunUtils.runSafely(() -> {
                    webView.loadUrl("about:blank");
                });
            }
        }
        currentUrl = !TextUtils.isEmpty(url) ? url : "";
        urlHistory.push(currentUrl);
    }

    /**
     * Pops first so the stack holds only the URL on screen. It then goes back inside the WebView
     * and reveals the close button. With no page history it finishes the activity, skipped when
     * the fragment is detached.
     */
    private void goBack() {
        if (!urlHistory.empty()) {
            // 点击返回就出栈，保证栈中只存在当前显示的url
            urlHistory.pop();
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            tvClose.setVisibility(View.VISIBLE);

            if (!urlHistory.empty()) {
                // Reads the top entry without removing it, since the pop above already dropped the
                // page being left.
                currentUrl = urlHistory.get(urlHistory.size() - 1);
            }

        } else {
            if (getActivity() != null) {
                finishActivity();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is torn down before the fragment's own destruction runs.
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }

    private void showRetryIfOffline() {
        // When offline, shows the retry frame, whose action reloads and checks the network again.
        // When online, switches the frame to the content container.
        if (!NetCheckUtils.isNetworkConnected(getActivity())) {
            mFrameView.setRepeatShown(true);
            mFrameView.setRepeatRunnable(() -> {
                webView.reload();
                if (!NetCheckUtils.isNetworkConnected(getActivity())) {
                    mFrameView.setRepeatShown(true);
                }
            });
        } else {
            mFrameView.setContainerShown(true);
        }
    }

    @Subscribe
    public void onNetEvent(NetEvent event) {
        // Events that arrive while the network is still unavailable are ignored. Otherwise the
        // page is reloaded, skipped if the WebView was never built.
        if (!NetUtils.isNetworkAvailable()) {
            return;
        }

        if(webView != null) {
            webView.reload();
        }
    }

}
