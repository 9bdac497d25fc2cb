package com.galmetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.daldania.bingo.R;
import com.galmetra.bean.UserInfo;
import com.galmetra.listener.LoginHelper;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import server.WechatServer;

/**
 * WeChat's part on the phone, for the start command and tests: the WeChat app is installed (its package, with the
 * signature the SDK checks), takes the request the app sends through the SDK (sendReq) and answers it as WeChat
 * does, by starting the app's WXEntryActivity with the response bundle. A sign-in answer carries a code from the
 * sign-in server stand-in (server.WechatServer). Nothing here skips the app's own login code.
 */
public final class WechatApp {

    private WechatApp() {
    }

    /**
     * Logs a user in through the app's real path and returns that user: opens the login dialog on {@code activity}
     * (LoginHelper.login), taps its WeChat button, answers with a new code, and waits until the app has exchanged it
     * (token, user info, bindWechat) and saved the user. Call StartPath.pointAtServer() first.
     */
    public static UserInfo logIn(Activity activity) throws Exception {
        awaitLoginInterval();
        LoginHelper.login(activity);
        answerLogin(BaseResp.ErrCode.ERR_OK);
        if (!StartPath.await(App::isUserLoggedIn, 15000)) {
            throw new AssertionError("the login did not complete");
        }
        return App.getCurrentUser();
    }

    /** Lets the time pass that the app leaves between two login dialogs (LoginHelper.LOGIN_INTERVAL). */
    public static void awaitLoginInterval() {
        long wait = LoginHelper.lastLoginTime + LoginHelper.LOGIN_INTERVAL - SystemClock.elapsedRealtime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(wait, 0) + 1));
    }

    /**
     * With the login dialog showing: taps its WeChat button and answers the sign-in request with {@code errCode}
     * (ERR_OK carries a new code; ERR_USER_CANCEL, ERR_AUTH_DENIED none).
     */
    public static void answerLogin(int errCode) throws Exception {
        answerLogin(tapWechatLogin(), errCode);
    }

    /** Answers the sign-in request that WeChat got with {@code errCode}, as answerLogin(int) does. */
    public static void answerLogin(Intent request, int errCode) throws Exception {
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.state = req.state;
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            resp.code = WechatServer.issueCode();
        }
        answer(request, resp, req.transaction);
    }

    /** Taps the WeChat button of the login dialog that is showing; returns the sign-in request WeChat gets. */
    public static Intent tapWechatLogin() throws Exception {
        install();
        View button = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ib_wx_login_btn) != null) {
                button = dialog.findViewById(R.id.ib_wx_login_btn);
            }
        }
        if (button == null) {
            throw new AssertionError("no login dialog");
        }
        button.performClick();
        return awaitRequest();
    }

    /** The request the app has just sent to WeChat (through the SDK). */
    public static Intent awaitRequest() throws Exception {
        Intent[] request = new Intent[1];
        StartPath.await(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && MMessageActV2.MM_ENTRY_PACKAGE_NAME.equals(next.getComponent().getPackageName())) {
                    request[0] = next;
                    return true;
                }
            }
            return false;
        }, 5000);
        if (request[0] == null) {
            throw new AssertionError("nothing was sent to WeChat");
        }
        return request[0];
    }

    /** Answers {@code request} with {@code resp} for its transaction: starts the asking app's WXEntryActivity. */
    public static Activity answer(Intent request, BaseResp resp, String transaction) throws Exception {
        resp.transaction = transaction;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String appId = Uri.parse(request.getStringExtra("_mmessage_content")).getQueryParameter("appid");
        String content = "weixin://sendresp?appid=" + appId;
        String wechat = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        String app = request.getStringExtra("_mmessage_appPackage");
        Intent intent = new Intent().setClassName(app, app + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", wechat)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, wechat));
        return StartPath.launch(intent);
    }

    /** Puts WeChat on the phone, signed as the SDK expects it to be. */
    public static void install() throws Exception {
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = MMessageActV2.MM_ENTRY_PACKAGE_NAME;
        info.versionName = "8.0.49";
        info.signatures = new Signature[]{new Signature((String) field.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
