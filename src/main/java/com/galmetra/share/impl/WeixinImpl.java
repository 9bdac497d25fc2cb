/*
 * Implements WeChat login and sharing on top of the WeChat Open SDK. Login starts in authorize,
 * which sends an auth request tagged with a state. requestUserInfo then takes the response, trades
 * its code for a token and a profile over the network, and either hands the profile to
 * mRequestListener or binds it on the server through setWeixinUserInfo. Sharing enters through
 * share, which dispatches by share type in shareByLib to ShareUtils helpers, to a thumbnail
 * download followed by an SDK message, or to mini-program sharing. The SDK handle mApi, the key
 * used as app id, and the two listeners are instance state shared by all these paths.
 */
package com.galmetra.share.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.daldania.bingo.R;
import com.daldania.bingo.wxapi.WXAction;
import com.galmetra.App;
import com.galmetra.bean.MiniProgram;
import com.galmetra.control.download.FileDownListener;
import com.galmetra.network.ApiClient;
import com.galmetra.network.Kind;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.RetrofitException;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.share.BaseAuthorize;
import com.galmetra.share.ShareInfo;
import com.galmetra.share.WxAuthInfo;
import com.galmetra.share.config.ShareConstants;
import com.galmetra.share.listener.AuthListener;
import com.galmetra.utils.ArticleUtils;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.Loger;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.ShareUtils;
import com.galmetra.utils.ToastUtils;

import java.util.Map;

import okhttp3.ResponseBody;

public class WeixinImpl extends BaseAuthorize {
    /**
     * shareWx and sharePicture check this package first; if it is not installed, they toast and
     * send nothing.
     */
    public static String WX_PACKAGE_NAME = "com.tencent.mm";

    public static String current_wx_appid;
    /**
     * Thumbnails are scaled to 100 x 100 pixels, whatever the aspect ratio of the source.
     */
    public static final int THUMB_SIZE = 100;

    /**
     * Marks a login flow. requestUserInfo binds the account for this state, and also for other
     * states when no request listener is set.
     */
    public static final String WX_LOGIN_STATE = "login";

    public IWXAPI mApi;
    public AuthListener mListener;
    public ResponseParamsListener mRequestListener;

    public WeixinImpl(String key) {
        super(key);
        // The key doubles as the WeChat app id, and the third argument turns on the SDK's
        // signature check.
        mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
    }

    @Override
    public void bindAccount(Activity context, Object... objs) {
        // Binding runs the same flow as requesting user info, so objs must have the layout that
        // requestUserInfo expects.
        requestUserInfo(context, objs);
    }

    public AuthListener getAuthListener() {
        return mListener;
    }

    public void registerApp(String appId) {
        mApi.registerApp(appId);
    }

    @Override
    public void authorize(Activity context) {
        // Without WeChat installed, no request is sent and only a toast is shown.
        if (mApi.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state travels with the request and comes back in the SendAuth.Resp. Its value
            // decides in requestUserInfo whether the profile gets bound.
            req.state = WX_LOGIN_STATE;
            req.transaction = String.valueOf(System.currentTimeMillis());
            mApi.sendReq(req);
        } else {
            ToastUtils.postToast(App.getFormattedString(R.string.wx_no_support));
        }
    }

    @Override
    public void share(Activity context, int shareType, ShareInfo shareInfo,
                      Runnable runnable) {
        // The toast is shown before the lock is taken. The synchronized block covers only the
        // dispatch, not the downloads or SDK callbacks it starts.
        ToastUtils.showStringToast(R.string.open_wx);
        synchronized (this) {
            shareByLib(context, shareType, shareInfo, runnable);
        }
    }

    @Override
    public void removeAllListener() {
        // Network callbacks that finish later find mRequestListener null and report nothing.
        mListener = null;
        mRequestListener = null;
    }

    @Override
    public void requestUserInfo(final Activity context, Object... objs) {
        String defaultAppId = ShareConstants.DEFAULT_WX_ID;
        // objs[0] must be a SendAuth.Resp and objs[1] the state; objs[2], if present, is the app
        // id. With fewer than two elements, this throws before any request is made.
        SendAuth.Resp resp = (SendAuth.Resp) objs[0];

        final String state = objs[1].toString();
        // A missing or empty app id falls back to the default id.
        String appId = objs.length > 2 ? objs[2].toString() : ShareConstants.DEFAULT_WX_ID;
        if (TextUtils.isEmpty(appId)) {
            appId = ShareConstants.DEFAULT_WX_ID;
        }
        if (!TextUtils.isEmpty(appId)) {
            // defaultAppId is reused to hold the secret for appId. For the default id this gives
            // the default secret; an id missing from ShareConstants gives null, and null is then
            // sent as the secret.
            defaultAppId = ShareConstants.getWxSecret(appId);
        }
        Loger.logToLogcat("微信授权成功");
        final String secretId = defaultAppId;
        // exchange the auth code for a token, then load the user's profile
        ApiClient.Companion.createService().getWxAccessToken("authorization_code"
                , appId, secretId, resp.code)
                .flatMap(wxAuthInfo -> ApiClient.Companion.createService().getWxUserInfo(wxAuthInfo.access_token, wxAuthInfo.openid))
                .subscribe(info -> {
                    // Example: state "login" skips the listener branch and binds. State "share"
                    // with a listener set gives the listener the profile as JSON and binds
                    // nothing. State "share" with no listener falls through to binding.
                    if (info != null) {

                        if (!WX_LOGIN_STATE.equals(state)) {
                            if (mRequestListener != null) {
                                mRequestListener.onSuccess(true, 0, null,
                                        JsonUtils.toJson(info));
                                return;
                            }
                        }
                        setWeixinUserInfo(context, info, state);
                    }
                }, throwable -> {
                    if (mRequestListener != null) {
                        // The first argument is true only for a RetrofitException of kind NETWORK;
                        // every other failure reports false.
                        mRequestListener.onFail(throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind() == Kind.NETWORK, (Exception) throwable);
                    }
                });
    }

    @Override
    public void setAuthListener(AuthListener authlistener) {
        mListener = authlistener;
    }

    @Override
    public void setRequestListener(final ResponseParamsListener listener) {
        mRequestListener = listener;
    }

    private void setWeixinUserInfo(final Activity context, WxAuthInfo info, final String state) {
        if (info != null) {
            // Nickname and gender are saved locally before the bind call, so they stay saved even
            // if binding fails.
            PreferencesUtils.putString(13,
                    info.nickname);
            PreferencesUtils.putString(15,
                    info.getGendar());
            // Sends the state, the profile fields, the device MAC address and the current user id.
            // The transformer delivers the result on the main thread.
            ApiClient.Companion.createService()
                    .bindWechat(
                            state,
                            "3",
                            info.nickname,
                            info.headimgurl,
                            info.sex,
                            info.openid,
                            info.unionid,
                            info.country,
                            info.province,
                            info.city,
                            DeviceUtils.getMacAddress(),
                            "", App.getCurrentUserId())
                    .compose(RxSchedulers.<ResponseBody>mainThreadTransformer())
                    .subscribe(
                            result -> {
                                // With a null context, the result is dropped and no one is told.
                                // Otherwise the body is read once as text and passed on both raw
                                // and as a parsed string map.
                                if (context == null) {
                                    return;
                                } else if (mRequestListener != null) {
                                    String msg = result.string();
                                    Map<String, String> map = JsonUtils.parseStringMap(msg);
                                    mRequestListener.onSuccess(true, 0, map, msg);
                                }
                            },
                            throwable -> {
                                if (mRequestListener != null) {
                                    mRequestListener.onFail(throwable instanceof RetrofitException && ((RetrofitException) throwable).getKind() == Kind.NETWORK, (Exception) throwable);
                                }
                            });
        }
    }

    public void shareByLib(Activity context, int shareType,
                           final ShareInfo shareInfo, final Runnable runnable) {
        // For each type, a share_way flag of 1 goes to ShareUtils and never registers runnable.
        // Other values go through the SDK, where runnable is registered with WXAction. Types not
        // listed do nothing.
        switch (shareType) {
            // 分享到朋友圈
            case 1:
                // For types 1 and 2, a null shareInfo does nothing. Types 6 and 8 pass it on to
                // sharePicture, which toasts share_fail.
                if (shareInfo != null) {
                    if (shareInfo.share_way_wechat_timeline == 1) {
                        shareOneKey(context, shareType, shareInfo, true);
                    } else {
                        // shareWx runs only after the download ends. Completion and error both
                        // continue to the share, so a failed download only loses the real
                        // thumbnail, and shareWx falls back to the launcher icon when decoding
                        // fails.
                        ArticleUtils.downloadFile(shareInfo.thumb, new FileDownListener() {
                            @Override
                            public void completed() {
                                super.completed();
                                shareWx(shareInfo, false, runnable);
                            }

                            @Override
                            public void error(BaseDownloadTask task, Throwable te) {
                                super.error(task, te);
                                shareWx(shareInfo, false, runnable);
                            }
                        });
                    }
                }
                break;
            // 分享到wx好友
            case 2:
                if (shareInfo != null) {
                    // share_way_wechat 2 without a mini program reaches the last branch and is
                    // shared as a web link to a chat.
                    if (shareInfo.share_way_wechat == 2 && shareInfo.miniProgram != null) {
                        //微信小程序
                        ArticleUtils.downloadFile(shareInfo.thumb, new FileDownListener() {
                            @Override
                            public void completed() {
                                super.completed();
                                shareMiniProgram(shareInfo, runnable);
                            }

                            @Override
                            public void error(BaseDownloadTask task, Throwable te) {
                                super.error(task, te);
                                shareMiniProgram(shareInfo, runnable);
                            }
                        });
                    } else if (shareInfo.share_way_wechat == 1) {
                        shareOneKey(context, shareType, shareInfo, true);
                    } else {
                        // isweb is true here, so shareWx uses shareInfo.url and the chat-session
                        // scene.
                        ArticleUtils.downloadFile(shareInfo.thumb, new FileDownListener() {
                            @Override
                            public void completed() {
                                super.completed();
                                shareWx(shareInfo, true, runnable);
                            }

                            @Override
                            public void error(BaseDownloadTask task, Throwable te) {
                                super.error(task, te);
                                shareWx(shareInfo, true, runnable);
                            }
                        });
                    }
                }
                break;
            // 图片分享到wx好友
            case 6:
                // Picture shares skip the download; sharePicture decodes thumb if it is set,
                // otherwise it uses shareInfo.bitmap.
                if (shareInfo != null && shareInfo.share_way_wechat == 1) {
                    ShareUtils.shareTextToWechat(context, shareInfo);
                } else {
                    sharePicture(context, shareInfo, true, runnable);
                }
                break;
            // 图片分享到朋友圈
            case 8:
                if (shareInfo != null && shareInfo.share_way_wechat_timeline == 1) {
                    ShareUtils.shareToWechatTimeline(context, shareInfo, true);
                } else {
                    sharePicture(context, shareInfo, false, runnable);
                }
                break;
            default:
                break;
        }

    }

    public void shareOneKey(Activity context, int shareType, ShareInfo shareInfo, Boolean share_way) {
        // Unknown types do nothing, and none of these branches registers a completion runnable.
        switch (shareType) {
            // 分享到朋友圈
            case 1:
                // share_way != null is true for any non-null Boolean, even false, so only a null
                // argument passes false.
                ShareUtils.shareToWechatTimeline(context, shareInfo, share_way != null);
                break;
            // 分享到wx好友
            case 2:
                ShareUtils.shareToWechatFriend(context, shareInfo);
                break;
            case 6:
                ShareUtils.shareTextToWechat(context, shareInfo);
                break;
            case 8:
                ShareUtils.shareToWechatTimeline(context, shareInfo, share_way != null);
                break;
        }
    }

    /**
     * isweb sets both the URL and the scene. With true, the link is shareInfo.url and goes to a
     * chat session. With false, it is share_friend_url if that is non-empty, else url, and goes to
     * the timeline. Example: isweb false and share_friend_url "" give webpageUrl = url.
     */
    private void shareWx(ShareInfo shareInfo, boolean isweb, Runnable runnable) {
        if (PackageUtils.isPackageInstalled(WX_PACKAGE_NAME)) {
            // mApi is rebuilt from mKey if it was cleared, and the app is registered again on
            // every share.
            if (mApi == null) {
                mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
            }
            if (shareInfo != null) {
                mApi.registerApp(mKey);
                String thumb = shareInfo.thumb;
                WXWebpageObject webpage = new WXWebpageObject();
                WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
                String url = shareInfo.url;
                if (isweb || TextUtils.isEmpty(shareInfo.share_friend_url)) {
                    webpage.webpageUrl = url;
                } else {
                    webpage.webpageUrl = shareInfo.share_friend_url;
                }

                wxMediaMessage.title = shareInfo.title;
                // An empty description becomes the wx_share_des string. The title is passed as is,
                // with no fallback as in sharePicture.
                wxMediaMessage.description = (TextUtils.isEmpty(shareInfo.description) ? App
                        .getFormattedString(R.string.wx_share_des)
                        : shareInfo.description);
                Bitmap bmp = null;
                try {
                    if (!TextUtils.isEmpty(thumb)) {
                        bmp = ShareUtils.decodeCachedBitmap(thumb);
                    } else {
                        bmp = BitmapFactory.decodeResource(App.getAppResources(),
                                com.daldania.lock.R.drawable.ic_launcher);
                    }
                    // Any exception while decoding or scaling goes to the catch, which rebuilds
                    // the thumbnail from the launcher icon. A null bitmap from decodeCachedBitmap
                    // reaching createScaledBitmap is one such case.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                            THUMB_SIZE, THUMB_SIZE, true);
                    wxMediaMessage.thumbData = ShareUtils.bitmapToPngBytes(
                            thumbBmp, true);

                } catch (Exception e) {
                    bmp = BitmapFactory.decodeResource(App.getAppResources(),
                            com.daldania.lock.R.drawable.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                            THUMB_SIZE, THUMB_SIZE, true);
                    wxMediaMessage.thumbData = ShareUtils.bitmapToPngBytes(
                            thumbBmp, true);
                } finally {
                    // The source bitmap is recycled only after its thumbnail bytes have been
                    // taken.
                    if (bmp != null) {
                        bmp.recycle();
                    }
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction id is the key under which WXAction stores runnable, so it must
                // be set before putAction and sendReq.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMediaMessage;
                if (isweb) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                if (runnable != null) {
                    WXAction.getInstance().putAction(req.transaction, runnable);
                }
                mApi.sendReq(req);
            } else {
                ToastUtils.showToastRes(R.string.share_fail);
            }
        } else {
            ToastUtils
                    .showToastRes(R.string.wechat_client_inavailable);
        }
    }

    private void sharePicture(Activity context, ShareInfo shareInfo, boolean isweb, Runnable runnable) {
        if (PackageUtils.isPackageInstalled(WX_PACKAGE_NAME)) {
            if (mApi == null) {
                mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
            }
            if (shareInfo != null) {
                mApi.registerApp(mKey);
                String thumb = shareInfo.thumb;
                WXWebpageObject webpage = new WXWebpageObject();
                WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
                String url = shareInfo.url;
                // The URL is set only when non-empty. As in shareWx, isweb false prefers
                // share_friend_url.
                if (!isweb && !TextUtils.isEmpty(shareInfo.share_friend_url)) {
                    url = shareInfo.share_friend_url;
                }
                if (!TextUtils.isEmpty(url)) {
                    webpage.webpageUrl = url;
                }

                // An empty title becomes the wx_share_title string.
                wxMediaMessage.title = TextUtils.isEmpty(shareInfo.title) ? App
                        .getFormattedString(R.string.wx_share_title)
                        : shareInfo.title;
                wxMediaMessage.description = (TextUtils.isEmpty(shareInfo.description) ? App
                        .getFormattedString(R.string.wx_share_des)
                        : shareInfo.description);
                Bitmap bmp = null;
                try {
                    // Source order: the decoded thumb, then the caller's shareInfo.bitmap, then
                    // the launcher icon.
                    if (!TextUtils.isEmpty(thumb)) {
                        bmp = ShareUtils.decodeCachedBitmap(thumb);
                    } else if (shareInfo.bitmap != null) {
                        bmp = shareInfo.bitmap;
                    } else {
                        bmp = BitmapFactory.decodeResource(App.getAppResources(),
                                com.daldania.lock.R.drawable.ic_launcher);
                    }
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                            THUMB_SIZE, THUMB_SIZE, true);
                    wxMediaMessage.thumbData = ShareUtils.bitmapToPngBytes(
                            thumbBmp, true);
                    // The image object replaces the webpage object as the message's media. It is
                    // built from bmp here, before the finally block recycles bmp.
                    WXImageObject imageObject = new WXImageObject(bmp);
                    wxMediaMessage.mediaObject = imageObject;
                } catch (Exception e) {
                    bmp = BitmapFactory.decodeResource(App.getAppResources(),
                            com.daldania.lock.R.drawable.ic_launcher);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                            THUMB_SIZE, THUMB_SIZE, true);
                    wxMediaMessage.thumbData = ShareUtils.bitmapToPngBytes(
                            thumbBmp, true);
                    WXImageObject imageObject = new WXImageObject(bmp);
                    wxMediaMessage.mediaObject = imageObject;
                } finally {
                    // When shareInfo.bitmap was the source, this recycles the caller's bitmap, so
                    // it can't be drawn or shared again afterwards.
                    if (bmp != null) {
                        bmp.recycle();
                    }
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMediaMessage;
                if (isweb) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                if (runnable != null) {
                    WXAction.getInstance().putAction(req.transaction, runnable);
                }
                mApi.sendReq(req);
            } else {
                ToastUtils.showToastRes(R.string.share_fail);
            }
        } else {
            ToastUtils
                    .showToastRes(R.string.wechat_client_inavailable);
        }
    }

    public void openApp(Activity activity) {
        // Rebuilds mApi if needed, registers mKey, then launches the WeChat app.
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(mContext, mKey, true);
        }
        mApi.registerApp(mKey);
        mApi.openWXApp();
    }

    public void jumpToWeapp(MiniProgram miniProgram) {
        try {
            // Uses a separate API handle keyed by the mini program's own appId, not mKey. Any
            // exception, such as from a null miniProgram, is printed and the jump is dropped.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, miniProgram.appId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = miniProgram.serid;
            req.path = miniProgram.path;
            req.miniprogramType = miniProgram.miniprogramType;
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void jumpToWeapp(String appID, String serid, String path) {
        // Does the same as the other overload but without the exception guard. The type is fixed
        // at 0, the release build according to the note in shareMiniProgram.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = serid;
        req.path = path;
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    //分享微信小程序
    public void shareMiniProgram(final ShareInfo shareInfo, final Runnable runnable) {
        // Needs a non-null shareInfo and shareInfo.miniProgram, which shareByLib checks before
        // calling. It uses mApi as it is, without the install check that shareWx does.
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        miniProgramObject.webpageUrl = shareInfo.url;
        miniProgramObject.miniprogramType = shareInfo.miniProgram.miniprogramType;// 正式版:0，测试版:1，体验版:2
        miniProgramObject.userName = shareInfo.miniProgram.serid;// 小程序原始id
        miniProgramObject.path = shareInfo.miniProgram.path;//小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
        // Title and description go through unchanged, with no fallback strings.
        msg.title = shareInfo.title;
        msg.description = shareInfo.description;
        Bitmap bmp = null;
        try {
            String thumb = shareInfo.thumb;
            if (!TextUtils.isEmpty(thumb)) {
                bmp = ShareUtils.decodeCachedBitmap(thumb);
            } else {
                bmp = BitmapFactory.decodeResource(App.getAppResources(),
                        com.daldania.lock.R.drawable.ic_launcher);
            }
            // The thumbnail is built the same way as in shareWx, with the launcher icon as
            // fallback if anything throws.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                    THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ShareUtils.bitmapToPngBytes(
                    thumbBmp, true);

        } catch (Exception e) {
            bmp = BitmapFactory.decodeResource(App.getAppResources(),
                    com.daldania.lock.R.drawable.ic_launcher);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
                    THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = ShareUtils.bitmapToPngBytes(
                    thumbBmp, true);
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        // Registered under the transaction id before sending, as in shareWx.
        if (runnable != null) {
            WXAction.getInstance().putAction(req.transaction, runnable);
        }
        mApi.sendReq(req);
    }
}
