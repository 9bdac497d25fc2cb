package com.dorlelin.lottery.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dorlelin.lottery.sdk.ad.GDTAdDependcies;
import com.dorlelin.lottery.sdk.ad.OpenAdDependcies;
import com.dorlelin.lottery.sdk.lottery.ui.LotteryWebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryPageTest {

    /** Opens the lottery page as the SDK does, has the page ask for a reward ad, and gives back what it was told. */
    private static String pageAfterRewardAd(Dependcies dependcies, String expectedUser) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RewardSDK.INSTANCE().init(app, dependcies);
        RewardSDK.INSTANCE().startLotteryPage();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("https://bigwheel.example/#/act", started.getStringExtra("url"));

        LotteryWebViewActivity page = Robolectric.buildActivity(LotteryWebViewActivity.class, started).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        LotteryWebViewActivity.NativeBridge bridge =
                (LotteryWebViewActivity.NativeBridge) web.getJavascriptInterface("lch_reward_sdk_native_js_obj");
        assertEquals(expectedUser, new JSONObject(bridge.getUserId()).getString("userId"));
        bridge.openRewardAD("{}");
        shadowOf(Looper.getMainLooper()).idle();
        return web.getLastEvaluatedJavascript();
    }

    @Test
    public void gdtRewardVideoWatchedToTheEndTellsThePageSuccess() throws Exception {
        String js = pageAfterRewardAd(new GDTAdDependcies("user-1", "app-key", "gdt-app", "gdt-pos"), "user-1");
        assertTrue(js, js.contains("videoBack(\"success\")"));
    }

    @Test
    public void gdtRewardVideoThatFailsToLoadTellsThePageCancel() throws Exception {
        String js = pageAfterRewardAd(new GDTAdDependcies("user-1", "app-key", "gdt-app", "no-fill"), "user-1");
        assertTrue(js, js != null && js.contains("videoBack(\"cancel\")"));
    }

    @Test
    public void pangleRewardVerifiedTellsThePageSuccess() throws Exception {
        String js = pageAfterRewardAd(new OpenAdDependcies("user-2", "app-key", "csj-app", "csj-code"), "user-2");
        assertTrue(js, js.contains("videoBack(\"success\")"));
    }
}
