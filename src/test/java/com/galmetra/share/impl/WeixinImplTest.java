package com.galmetra.share.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.galmetra.WechatApp;
import com.galmetra.share.AuthorizeManager;
import com.galmetra.share.ShareInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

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

    private static ShareInfo image(String title) {
        ShareInfo info = new ShareInfo(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), "");
        info.title = title;
        return info;
    }
}
