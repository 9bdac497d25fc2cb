package com.galmetra.share.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galmetra.StartPath;
import com.galmetra.WechatApp;
import com.galmetra.share.AuthorizeManager;
import com.galmetra.share.ShareInfo;
import com.galmetra.ui.SettingsPath;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WeixinImplTest {

    /**
     * A one-key text share hands WeChat the text; an image shared to the timeline goes to WeChat through the SDK,
     * and WeChat's answer runs the share callback, a cancelled one does not.
     */
    @Test
    public void sharesGoToWechatAndItsAnswerRunsTheCallback() throws Exception {
        WechatApp.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeixinImpl weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
        List<String> done = new ArrayList<>();

        ShareInfo text = image("来猜歌");
        text.url = "http://127.0.0.1/h5";
        text.share_way_wechat = 1;
        weixin.share(activity, 6, text, null);
        assertEquals("来猜歌\nhttp://127.0.0.1/h5", WechatApp.awaitRequest().getStringExtra(Intent.EXTRA_TEXT));

        weixin.share(activity, 8, image("猜歌"), () -> done.add("shared"));
        Intent request = WechatApp.awaitRequest();
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("猜歌", req.message.title);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        assertTrue(done.isEmpty());
        WechatApp.answer(request, new SendMessageToWX.Resp(), req.transaction);
        assertEquals(List.of("shared"), done);

        weixin.share(activity, 8, image("再来"), () -> done.add("again"));
        request = WechatApp.awaitRequest();
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WechatApp.answer(request, cancelled, new SendMessageToWX.Req(request.getExtras()).transaction);
        assertFalse(done.contains("again"));
    }

    /**
     * A web page shared to a chat: the thumbnail is first downloaded (FileDownloader) from the server into the
     * cache, then the page goes to WeChat with it, and WeChat's answer runs the share callback.
     */
    @Test
    public void aWebPageGoesToWechatWithItsDownloadedThumbnail() throws Exception {
        StandInServer server = StartPath.pointAtServer();
        SettingsPath.bindDownloadService();
        WechatApp.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeixinImpl weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
        List<String> done = new ArrayList<>();

        ShareInfo page = new ShareInfo(null, "邀你一起猜歌");
        page.title = "一起来猜歌";
        page.url = server.baseUrl() + "h5/invite";
        page.thumb = server.baseUrl() + "img/invite.png";
        weixin.share(activity, 2, page, () -> done.add("shared"));
        // the download's callbacks come through the main looper, a few milliseconds later
        StartPath.await(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 10_000);
        Intent request = WechatApp.awaitRequest();
        SendMessageToWX.Req req = new SendMessageToWX.Req(request.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("一起来猜歌", req.message.title);
        assertEquals(page.url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // the thumbnail is the served picture (blue), scaled to WeChat's size
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(WeixinImpl.THUMB_SIZE, thumb.getWidth());
        assertEquals(0xff0000ff, thumb.getPixel(50, 50));
        WechatApp.answer(request, new SendMessageToWX.Resp(), req.transaction);
        assertEquals(List.of("shared"), done);
    }

    private static ShareInfo image(String title) {
        ShareInfo info = new ShareInfo(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), "");
        info.title = title;
        return info;
    }
}
