package com.daldania.bingo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.galmetra.share.AuthorizeManager;
import com.galmetra.share.impl.WeixinImpl;
import com.galmetra.share.listener.AuthListener;

/**
 * The activity WeChat starts with its answer to a request of this app (the SDK's fixed name, package + ".wxapi").
 * A login answer (SendAuth.Resp) goes to the WeixinImpl's auth listener; a share answer runs what WXAction keeps
 * for that request's transaction, when the share went through.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private WeixinImpl weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
        if (!weixin.mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            AuthListener listener = weixin.getAuthListener();
            if (listener != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onComplete(resp);
                } else {
                    listener.onFail(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL, new Exception(resp.errStr));
                }
            }
        } else {
            Runnable action = WXAction.getInstance().removeAction(resp.transaction);
            if (action != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                action.run();
            }
        }
        finish();
    }
}
