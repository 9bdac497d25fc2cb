/*
 * Runs a Weixin login from one Activity. startLogin shows a loading dialog, registers two
 * callbacks and starts SDK authorization. WeixinImpl then turns the authorization response into a
 * login request, whose reply comes back to the second callback. A good reply is parsed into a
 * UserInfo, saved and broadcast, and the outcome goes to LoginSingleton, which wakes whoever
 * opened the dialog through LoginHelper.showLogin. The callbacks read the weixin and loadingDialog
 * fields and the constructor's activity, so startLogin must run before any of them fire.
 */
package com.galmetra.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.TokenUtils;
import com.daldania.bingo.R;
import com.daldania.common.tracking.UnionTracking;
import com.galmetra.App;
import com.galmetra.bean.UserInfo;
import com.galmetra.control.BusProvider;
import com.galmetra.event.LoginEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.listener.LoginSingleton;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.share.AuthorizeManager;
import com.galmetra.share.BaseAuthorize;
import com.galmetra.share.impl.WeixinImpl;
import com.galmetra.share.listener.AuthListener;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.Loger;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.SPK;
import com.galmetra.utils.ToastUtils;
import com.galmetra.utils.UmengManager;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinLoginHelper {
	public static String REGISTER_TYPE = "register";

	public Activity activity;
	public WeixinImpl weixin;
    public Dialog loadingDialog;
	public Disposable disposable;
	public boolean keepActivity;
	public boolean loginInProgress;

	public WeixinLoginHelper(Activity mActivity) {
		this(mActivity,true);
	}
	public WeixinLoginHelper(Activity mActivity,boolean keepActivity) {
		this.activity = mActivity;
		this.keepActivity = keepActivity;
	}

	public void startLogin(){
		// Fetches the authorizer registered under WeixinImpl and this app id; the auth listener
		// below is registered under the same pair, so both must match.
		weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
		// A dialog left over from an earlier call is dismissed before the new one replaces it, so
		// repeated calls do not stack loading dialogs.
		if(loadingDialog != null){
		    loadingDialog.dismiss();
		    loadingDialog = null;
        }
        loadingDialog = CustomDialog.create(activity).showLoadingWithText("正在登录",true);
		// The no-argument form always sends the scope "login"; startLogin(String) passes the
		// caller's scope through unchanged.
		startWeixinAuth("login");
	}

	public void startLogin(String scope){
		weixin = (WeixinImpl) AuthorizeManager.get().getInstance(WeixinImpl.class, "YOUR_WX_APP_ID");
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = CustomDialog.create(activity).showLoadingWithText("正在登录",true);
		startWeixinAuth(scope);
	}

	/**
	 * Both listeners are set before authorize(), so the SDK result and the later login reply each
	 * find a handler; scope reaches requestUserInfo through the closure.
	 */
	private void startWeixinAuth(final String scope){
		AuthorizeManager.get().setAuthListener(WeixinImpl.class, "YOUR_WX_APP_ID", new AuthListener<SendAuth.Resp>() {
			@Override
			public void onComplete(SendAuth.Resp resp) {//授权成功
				// Any pending subscription held in disposable is disposed on either outcome before
				// the result is handled.
				if(disposable != null){
					disposable.dispose();
				}
				if(resp != null) {
					Loger.logToLogcat(this,"微信授权成功,根据授权信息请求注册");
					// The login request runs inside WeixinImpl and its result arrives at the
					// request listener below, not here, so the loading dialog stays up meanwhile.
					weixin.requestUserInfo(activity, resp,scope);
				}else {
					showWxLoginFailed();
				}
			}
			@Override
			public void onFail(boolean isCancel, Exception e) {//授权失败
				if(disposable != null){
					disposable.dispose();
				}
				// Authorization failure or cancel only toasts and closes the dialog;
				// LoginSingleton is not notified here, so its listener stays registered.
				dismissLoadingDialog();
				if (isCancel) {
					ToastUtils.showToastRes(R.string.auth_cancel);
				} else {
					ToastUtils.showToastRes(R.string.auth_fail);
				}
			}
		});
		weixin.setRequestListener(new BaseAuthorize.ResponseParamsListener() {
			@Override
			public void onFail(boolean isCancel, Exception e) {//授权成功,但是请求登录接口失败
				// A failed login request gets the generic failure toast, again without a
				// LoginSingleton notification.
				showWxLoginFailed();
			}

			@Override
			public void onSuccess(boolean success, int step, Map<String, String> params, String msg) {//登录接口请求成功
				dismissLoadingDialog();
				Loger.logToLogcat("微信登录授权,设置用户地址");
				// "items" holds the user JSON; "message" is the text shown when that JSON does not
				// parse into a UserInfo.
				if(params != null) {
					String message = params.get("message");
					String data = params.get("items");
					UserInfo userInfo = JsonUtils.fromJson(data,UserInfo.class);
					if(userInfo != null){
						// The raw items JSON is stored under key 102 first; handleLoginSuccess
						// then calls saveUser, which writes key 102 again with the re-serialized
						// user.
						PreferencesUtils.putString(102, data);
						handleLoginSuccess(userInfo);
					}else{
						LoginSingleton.getInstance().notifyLogin(false);
						showLoginError(message);
					}
				}else{
					LoginSingleton.getInstance().notifyLogin(false);
					showWxLoginFailed();
				}
			}
		});
		weixin.authorize(activity);
	}

	/**
	 * Shared failure exit for a null auth response, a failed login request and a reply with no
	 * params.
	 */
	private void showWxLoginFailed(){
		ToastUtils.postToast(App.getFormattedString(R.string.wx_login_faile));
		dismissLoadingDialog();
	}

	private void showMessageAndLogin(String message){
		ToastUtils.showToast(message);
		if (App.getCurrentUser()!=null) {
			handleLoginSuccess(App.getCurrentUser());
		}
	}

	private void showLoginError(String message){
		ToastUtils.postToast(message);
		dismissLoadingDialog();
	}

	/**
	 * The dialog is dismissed only while the activity is not finishing; any exception from dismiss
	 * is caught and printed, and the field keeps its reference.
	 */
	public void dismissLoadingDialog(){
		try {
			if (loadingDialog!=null && !activity.isFinishing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 处理登录成功
    private void handleLoginSuccess(final UserInfo user) {
    	// The user is saved to App, preferences, the uid entry and TokenUtils before
    	// RefreshUserInfoEvent and LoginEvent are posted, so the stored user is already in place
    	// when those events go out.
    	if (user!=null) {
			SPK.incrementLoginCount();
			LoginHelper.saveUser(user);
    		SP2Util.putString("uid", user.uid); // 保存用户id
			TokenUtils.saveUserId(user.uid);
			SP2Util.putString("mock_uid","");
    		// saveUser already wrote user.mobile under key 11; this writes it again only when the
    		// number is non-empty.
    		if (!TextUtils.isEmpty(user.mobile)){
				PreferencesUtils.putString(11, user.mobile);
			}
			UmengManager.getInstance().logAliasId();

    		BusProvider.post(new RefreshUserInfoEvent());

    		BusProvider.post(new LoginEvent(user,true));

			activity.setResult(1);

    		JSONObject json = new JSONObject();
    		try {
    			json.put("uid", user.uid);
			} catch (JSONException e) {
			}
            // is_register equal to the string "1" counts as a new account and logs the register
            // events; any other value, null included, logs the login events.
            if ("1".equals(user.is_register)) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", user.uid);
                CommonTracking.trackUmengEventWithParams(activity, "__register",map);
                UnionTracking.trackRegister();//全局聚合打点
            } else {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userid", user.uid);
                CommonTracking.trackUmengEventWithParams(activity, "__login",map);
                UnionTracking.loginSuccess();//全局聚合打点
            }

			MobclickAgent.onProfileSignIn("wx", user.uid);
			// Notified last, so the showLogin wrapper (caller's listener, success toast, closing
			// the login dialog) runs only after everything above is saved and tracked.
			LoginSingleton.getInstance().notifyLogin(true);

		}else{
			// A null user reports failure to LoginSingleton and shows the login failure toast
			// instead of saving anything.
			LoginSingleton.getInstance().notifyLogin(false);
			ToastUtils.showToastRes(R.string.login_fail);
		}
    }

}
