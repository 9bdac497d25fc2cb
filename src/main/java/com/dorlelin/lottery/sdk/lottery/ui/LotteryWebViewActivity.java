package com.dorlelin.lottery.sdk.lottery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlelin.lottery.sdk.Dependcies;
import com.dorlelin.lottery.sdk.RewardSDK;
import com.dorlelin.lottery.sdk.common.SdkConfig;

import org.json.JSONObject;

/**
 * The lottery (big wheel) page. The page reaches native code through the JS object
 * "lch_reward_sdk_native_js_obj": getUserId() gives the user and app key, openRewardAD() shows a reward ad
 * through the app's Dependcies, whose outcome goes back to the page's videoBack("show"|"success"|"cancel").
 */
public class LotteryWebViewActivity extends Activity {
    public WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, LotteryWebViewActivity.class).putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new NativeBridge(), "lch_reward_sdk_native_js_obj");
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** Tells the page how the reward video went. */
    public void videoBack(String status) {
        webView.evaluateJavascript("window.videoBack&&window.videoBack(" + JSONObject.quote(status) + ")", null);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    public class NativeBridge {
        @JavascriptInterface
        public String getUserId() {
            Dependcies dependcies = RewardSDK.INSTANCE().dependcies;
            try {
                return new JSONObject().put("userId", dependcies.getChannelId())
                        .put("appKey", dependcies.getAppId()).toString();
            } catch (Exception e) {
                return "";
            }
        }

        /** The helpers report a finished video as onAdClose and a video closed early or failed as onAdReward. */
        @JavascriptInterface
        public void openRewardAD(String data) {
            SdkConfig.getInstance().getLogger().log("openRewardAD," + data);
            runOnUiThread(() -> RewardSDK.INSTANCE().dependcies.showRewardAd(LotteryWebViewActivity.this,
                    new Dependcies.ADCallback() {
                        @Override
                        public void onAdShow() {
                            videoBack("show");
                        }

                        @Override
                        public void onAdClose() {
                            videoBack("success");
                        }

                        @Override
                        public void onAdReward() {
                            videoBack("cancel");
                        }
                    }));
        }
    }
}
