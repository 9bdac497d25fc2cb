/*
 * Applies consent-dependent cookie settings to Android WebViews and offers helpers that silence
 * JavaScript dialogs and pause a WebView. Both cookie methods read ConsentManager.isUploadAllowed
 * on each call, so they follow the consent state current at that moment.
 */
package com.anythink.basead.ui.webview;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.anythink.core.common.setting.ConsentManager;
import com.anythink.core.common.setting.SdkManager;

public final class WebViewHelper {
    // Cookies are accepted only when data upload is allowed; otherwise all stored cookies are cleared
    public static void applyCookiePolicy() {
        CookieManager cookieManager = CookieManager.getInstance();
        boolean allow = ConsentManager.getInstance(SdkManager.getInstance().getContext()).isUploadAllowed();
        if (allow) {
            cookieManager.setAcceptCookie(true);
            CookieManager.setAcceptFileSchemeCookies(true);
        } else {
            cookieManager.setAcceptCookie(false);
            CookieManager.setAcceptFileSchemeCookies(false);
            // API 21 and above use the callback-based removal with null callbacks, then flush so
            // the cleared store is written to disk; older versions use the synchronous removal
            // methods.
            if (Build.VERSION.SDK_INT >= 21) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookie();
                cookieManager.removeAllCookie();
            }
        }
    }

    public static void blockJsDialogs(WebView webView) {
        // Each handler confirms and returns true, telling the WebView the dialog was handled, so
        // no dialog is shown: alerts and confirms resolve as OK, prompts are confirmed without
        // input, and beforeunload lets the page leave.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                result.confirm();
                return true;
            }
        });
    }

    /**
     * When web is true, loading stops and the page is replaced by an empty URL before onPause, so
     * the current page is unloaded; otherwise only onPause runs.
     */
    public static void pauseWebView(WebView destroyWebView, boolean web) {
        if (web) {
            destroyWebView.stopLoading();
            destroyWebView.loadUrl("");
        }
        destroyWebView.onPause();
    }

    public static void setThirdPartyCookies(WebView webView) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Below API 21 third-party cookie acceptance is left untouched, since
        // setAcceptThirdPartyCookies exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.setAcceptThirdPartyCookies(webView, ConsentManager.getInstance(webView.getContext()).isUploadAllowed());
        }
    }
}
