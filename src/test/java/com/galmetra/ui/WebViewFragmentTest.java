package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.WechatApp;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.activity.MoreAdActivity;
import com.galmetra.network.ApiClient;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.utils.SP2Util;
import com.galmetra.widget.FrameView;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/** The app's web pages: a page calls the app through the JS bridge; a page that fails to load offers a retry. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void aPageCallsTheAppThroughTheBridge() throws Exception {
        SettingsPath.signIn("2201", "0", "0");
        StartPath.pointAtServer();
        ApiClient.Companion.createService().submitVideoAdReward("daily_video", "daily_video", "5").blockingFirst();
        MainActivity main = SettingsPath.startMain();
        FragmentActivity page = (FragmentActivity) SettingsPath.tapAndOpen(SettingsPath.openSettings(main), R.id.item_customer_rules);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        ShadowWebView webView = shadowOf(web.webView);
        assertTrue(webView.getLastLoadedUrl().startsWith(NetWorkConfig.privacyPolicyUrl));

        // what the page's window.bridge.call(name, data, callbackId) reaches
        Object bridge = webView.getJavascriptInterface("bridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);

        call.invoke(bridge, "systemShare", "一起来猜歌", "cb1");
        ShadowLooper.idleMainLooper();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("一起来猜歌", share.getStringExtra(Intent.EXTRA_TEXT));

        ViewPager tabs = main.findViewById(R.id.vp_home);
        call.invoke(bridge, "to_tab_page", "{\"tab_name\":\"task_page\"}", "cb2");
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, tabs.getCurrentItem());
        call.invoke(bridge, "to_home_page", "", "cb3");
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentItem());

        call.invoke(bridge, "open_withdraw_record", "", "cb4");
        ShadowLooper.idleMainLooper();
        assertEquals(WithDrawRecordFragment.class.getName(),
                shadowOf(page).getNextStartedActivity().getStringExtra(MoreActivity.EXTRA_CLASS));

        call.invoke(bridge, "show_sign_dialog", "", "cb5");
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.daily_sign_recycle) != null, 10_000));

        // the withdrawal answers the page with the server's reply
        call.invoke(bridge, "cash_wechat", "{\"money\":\"0.03\",\"action\":\"cash_0.03\"}", "cb6");
        assertTrue(StartPath.await(() -> String.valueOf(webView.getLastEvaluatedJavascript()).contains("\"cb6\""), 10_000));
        assertTrue(webView.getLastEvaluatedJavascript().contains("\\\"success\\\":1"));

    }

    /** A page's shares reach WeChat: two in a row with a thumbnail not yet downloaded, and one with none. */
    @Test
    public void aPageSharesToWechat() throws Exception {
        StandInServer server = StartPath.pointAtServer();
        SettingsPath.bindDownloadService();
        // the download service is up, as after the app's earlier downloads
        FileDownloader.getImpl().bindService();
        StartPath.await(FileDownloader.getImpl()::isServiceConnected, 5000);
        WechatApp.install();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MoreActivity.openWebViewPage(from, "邀请", server.baseUrl() + "h5/invite?from=task");
        FragmentActivity page = (FragmentActivity) StartPath.launch(shadowOf(from).getNextStartedActivity());
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        // the app's parameters follow the page's own
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith(server.baseUrl() + "h5/invite?from=task&"));
        Object bridge = shadowOf(web.webView).getJavascriptInterface("bridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);

        String share = "{\"title\":\"%s\",\"url\":\"" + server.baseUrl() + "h5/invite\"%s}";
        String thumb = ",\"thumb\":\"" + server.baseUrl() + "img/page.png\"";
        call.invoke(bridge, "shareWxhy", String.format(share, "一起来猜歌", thumb), "cb1");
        call.invoke(bridge, "shareWxf", String.format(share, "朋友圈猜歌", thumb), "cb2");
        StartPath.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return shadowOf(page).peekNextStartedActivity() != null;
        }, 10_000);
        // two requests; the SDK sends each through one PendingIntent, which Robolectric keeps and updates: both read the latest
        SendMessageToWX.Req req = new SendMessageToWX.Req(WechatApp.awaitRequest().getExtras());
        WechatApp.awaitRequest();
        assertEquals("朋友圈猜歌", req.message.title);
        Bitmap picture = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(0xff0000ff, picture.getPixel(50, 50));

        call.invoke(bridge, "shareWxhy", String.format(share, "再来猜歌", ""), "cb3");
        ShadowLooper.idleMainLooper();
        assertEquals("再来猜歌", new SendMessageToWX.Req(WechatApp.awaitRequest().getExtras()).message.title);
    }

    @Test
    public void aPageThatFailsToLoadShowsRetry() throws Exception {
        StartPath.pointAtServer();
        SP2Util.putBoolean("web_ad_use_alone_process", true);
        MainActivity main = SettingsPath.startMain();
        String url = "http://127.0.0.1:9/h5/gone.html";
        MoreActivity.openUrl(main, url);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreAdActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity page = (FragmentActivity) StartPath.launch(intent);
        WebAdFragment web = (WebAdFragment) page.getSupportFragmentManager().findFragmentByTag("WebAdFragment");
        SP2Util.putBoolean("web_ad_use_alone_process", false);
        ShadowWebView webView = shadowOf(web.webView);
        assertEquals(url, webView.getLastLoadedUrl());

        // the WebView reports the refused connection
        webView.getWebViewClient().onReceivedError(web.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return android.webkit.WebViewClient.ERROR_CONNECT; }
            public CharSequence getDescription() { return "net::ERR_CONNECTION_REFUSED"; }
        });
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        FrameView frame = page.findViewById(R.id.fv_frame);
        assertEquals(View.VISIBLE, frame.mRepeatLayout.getVisibility());
        assertEquals(View.GONE, frame.mViewContainer.getVisibility());
        // the retry view shows its word in the page's place
        assertFalse(web.webView.isShown());
        assertTrue(frame.mRepeatInfo.isShown() && frame.mRepeatLayout.getWidth() > 0 && frame.mRepeatLayout.getHeight() > 0);
        assertEquals("重试", frame.mRepeatInfo.getText().toString());
        frame.mRepeatLayout.performClick();
        assertEquals(1, webView.getReloadInvocations());

        // the same page handed a new intent loads the page that it names
        String next = url.replace("gone", "next");
        ((MoreAdActivity) page).onNewIntent(new Intent(intent).putExtra("url", next));
        ShadowLooper.idleMainLooper();
        WebAdFragment nextWeb = (WebAdFragment) page.getSupportFragmentManager().findFragmentByTag("WebAdFragment");
        assertEquals(next, shadowOf(nextWeb.webView).getLastLoadedUrl());
    }
}
