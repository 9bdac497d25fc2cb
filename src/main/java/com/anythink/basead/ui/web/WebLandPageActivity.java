package com.anythink.basead.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.anythink.basead.model.PlacementOffer;
import com.anythink.basead.ui.webview.WebViewHelper;

/** The in-app landing page: a WebView on the offer's landing URL. */
public class WebLandPageActivity extends Activity {

    private static final String EXTRA_URL = "anythink_landing_url";
    private WebView webView;

    public static void launch(Context context, PlacementOffer offer) {
        Intent intent = new Intent(context, WebLandPageActivity.class);
        intent.putExtra(EXTRA_URL, offer.adSource);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        WebViewHelper.applyCookiePolicy();
        WebViewHelper.setThirdPartyCookies(webView);
        WebViewHelper.blockJsDialogs(webView);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onPause() {
        WebViewHelper.pauseWebView(webView, false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
