/*
 * Hosts a web page in a JS-bridge WebView and connects it to the reward-ad flow. The page address
 * comes from the AdData passed in the intent under "key_bean". The page can ask for a reward ad,
 * which is reported as onAdSuccess with type 6 to the listener held in the static
 * HiveBuoyView.lastParameters. It can also ask for the user id, and gets back a JSON string.
 * Reward video events from the RewardVideoPlayObserver singleton are relayed to the page's
 * "videoBack" handler as "cancel", "show" or "success". That listener is registered in onCreate
 * and cleared in onDestroy.
 */
package com.daldania.ad.dorlelin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.galmetra.control.myjsbridge.BridgeHandler;
import com.galmetra.control.myjsbridge.CallBackFunction;
import com.galmetra.control.myjsbridge.DefaultHandler;
import com.gyf.immersionbar.ImmersionBar;
import com.daldania.ad.R;
import com.daldania.ad.databinding.DorlelinActivityWebBinding;
import com.daldania.ad.helper.RewardVideoPlayObserver;
import com.daldania.ad.hive.HiveBuoyView;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.listener.OnRewardVideoPlayListerner;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.TokenUtils;

import org.json.JSONObject;

/**
 * 繁衍大转盘网页
 */
public class DorlelinWebActivity extends Activity {

    /**
     * Created by DataBindingUtil in onCreate; every later call reaches the WebView through it, so
     * nothing may touch it before setContentView runs.
     */
    public DorlelinActivityWebBinding binding;

    /**
     * Set only by initWebView from the intent; stays null when the extra is missing or cannot be
     * cast, and is then passed on as null.
     */
    public AdData adData;

    /**
     * Static accessor so the anonymous bridge handler reads the current field value at call time
     * instead of a captured copy.
     */
    public static AdData getAdData(DorlelinWebActivity activity) {
        return activity.adData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initWebView, because initWebView uses binding.webView.
        binding = DataBindingUtil.setContentView(this, R.layout.dorlelin_activity_web);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Runs before the click report below, so adData is already filled when it is passed to
        // onAdClick.
        initWebView();

        // Reports the page opening as a type 6 click to whichever buoy parameters HiveBuoyView
        // stored last; nothing is reported when no buoy has set them.
        if(null != HiveBuoyView.lastParameters && HiveBuoyView.lastParameters.mOnAggregationListener != null){
            HiveBuoyView.lastParameters.mOnAggregationListener.onAdClick(6,HiveBuoyView.lastParameters,adData);
        }

        //网页请求打开激励广告
        binding.webView.registerHandler("lch_reward_sdk_native_js_obj_openRewardAD", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Handler for the page's request to open a reward ad: it only logs and forwards
                // onAdSuccess; it plays no video itself.
                LuBanLog.logMessage("data:"+data);
                LuBanLog.logMessage("data:"+HiveBuoyView.lastParameters);
                if(null != HiveBuoyView.lastParameters && HiveBuoyView.lastParameters.mOnAggregationListener != null){
                    HiveBuoyView.lastParameters.mOnAggregationListener.onAdSuccess(Integer.valueOf(6),HiveBuoyView.lastParameters,getAdData(DorlelinWebActivity.this));
                }
            }
        });

        //用户id传给繁衍
        binding.webView.registerHandler("lch_reward_sdk_native_js_obj_getUserId", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LuBanLog.logMessage("data:"+data);
                // Starts empty, so if building the JSON throws, the page still gets a callback,
                // with an empty string.
                String userInfo = "";
                try{
                    JSONObject userInfos = new JSONObject();
                    // String concatenation turns whatever getTokenUid returns into text, for
                    // example 42 becomes "42".
                    userInfos.put("userId", ""+TokenUtils.getTokenUid());
                    userInfos.put("appKey","YOUR_DORLELIN_APP_KEY");
                    userInfo = userInfos.toString();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                LuBanLog.logMessage("userInfo:"+userInfo);
                // Replies to the page, for example {"userId":"42","appKey":"..."}.
                function.onCallBack(userInfo);
            }
        });

        // Registered on a process-wide singleton, so clearing it in onDestroy stops later video
        // events from calling into a finished activity.
        RewardVideoPlayObserver.getInstance().setPlayListener(new OnRewardVideoPlayListerner() {
            @Override
            public void onCancel() {
                LuBanLog.logMessage("==繁衍大转盘======onCancel=======");
                // Each callback maps to one fixed status string that is sent to the page through
                // sendVideoBack.
                notifyVideoStatus(DorlelinWebActivity.this,"cancel");
            }

            @Override
            public void onShow() {
                LuBanLog.logMessage("==繁衍大转盘======onShow=======");
                notifyVideoStatus(DorlelinWebActivity.this,"show");
            }

            @Override
            public void onSuccess() {
                LuBanLog.logMessage("==繁衍大转盘======onSuccess=======");
                notifyVideoStatus(DorlelinWebActivity.this,"success");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the activity only when there is
        // none.
        goBackOrFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared first so that no video event reaches the WebView while it is being torn down.
        RewardVideoPlayObserver.getInstance().clearPlayListener();

        // Each cleanup step has its own try, so an exception from destroy does not skip detaching
        // the view below.
        try{
            if (binding.webView != null) {
                binding.webView.destroy();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        try{
            if (binding.webView != null) {
                binding.webView.setVisibility(View.GONE);
                binding.webView.clearHistory();
                binding.webView.removeAllViews();
                ((ViewGroup)binding.webView.getParent()).removeView(binding.webView);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // Fallback handler for bridge messages that name no registered handler.
        binding.webView.setDefaultHandler(new DefaultHandler());
        try{
            // getSerializableExtra gives null when the extra is absent, and then no page is
            // loaded; a wrong type throws ClassCastException, which is caught here.
            adData = (AdData) getIntent().getSerializableExtra("key_bean");
            if(null != adData){
                String url = adData.url;
                binding.webView.loadUrl(url);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void goBackOrFinish() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Calls the page's "videoBack" handler with the status string; the page's reply is only
     * logged.
     */
    private void sendVideoBack(String type){
        CommonLog.logError("=====loadRewardVideo=videoBack=="+type);
        binding.webView.callHandler("videoBack", type, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                CommonLog.logError("=====loadRewardVideo=videoBack=="+data);
            }
        });
    }

    /**
     * Static wrapper so the anonymous play listener can reach the private sendVideoBack.
     */
    public static void notifyVideoStatus(DorlelinWebActivity dorlelinWebActivity, String type) {
        dorlelinWebActivity.sendVideoBack(type);
    }
}
