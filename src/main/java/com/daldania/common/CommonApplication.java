/*
 * Sets up the app's shared services when the process starts. attachBaseContext starts the
 * VictoryEngine lock before onCreate runs. onCreate then sets up the base utilities, logging and
 * MMKV storage, records the first-launch time, and configures the network client and ad manager.
 * It may also start VictoryManager's lock from a stored flag, and it initializes VictoryEngine and
 * union tracking. Last, it registers two adapters so CommonTracking events reach Sensors Analytics
 * and Umeng. MMKV is initialized before any stored value is read.
 */
package com.daldania.common;

import android.app.Application;
import android.content.Context;

import com.didichuxing.doraemonkit.DoraemonKit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.daldania.basecommon.CommonConstants;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.common.interceptor.CommonInterceptor;
import com.daldania.common.interceptor.CommonLogInterceptor;
import com.daldania.common.manager.LuBanAdManager;
import com.daldania.common.manager.VictoryManager;
import com.daldania.common.tracking.UnionTracking;
import com.daldania.common.utils.CommonUtils;
import com.daldania.network.request.RequestHelper;
import com.daldania.victory.VictoryEngine;

import java.util.Map;

import org.json.JSONObject;

public class CommonApplication extends Application {

    /**
     * Forced to false in onCreate and passed to the network, ad and tracking setup, so all of them
     * start in non-debug mode.
     */
    public boolean debug;

    /**
     * Adapter handed to CommonTracking in onCreate that forwards to the Sensors Analytics
     * singleton.
     */
    public CommonTracking.SensorsDataAPI sensorsDataApi = new CommonTracking.SensorsDataAPI() {
        @Override
        public void track(String eventName, JSONObject properties) {
            // A null property object becomes an empty one, and the given eventName is not sent:
            // every call is tracked as custom_event with only these properties.
            if (properties == null) {
                properties = new JSONObject();
            }
            CommonLog.logError("SensorsDataAPI" + properties);
            SensorsDataAPI.sharedInstance().track("custom_event", properties);
        }
    };

    /**
     * Adapter handed to CommonTracking that logs each Umeng call and then passes it to
     * MobclickAgent; the two event methods catch and print any exception.
     */
    public CommonTracking.OnEventUmeng umengEvent = new CommonTracking.OnEventUmeng() {

        @Override
        public void recordEventWithParams(Context context, String eventId, Map<String, Object> params) {
            CommonLog.logErrorWithTag("Umeng", new Object[]{"---event----" + eventId});
            try {
                MobclickAgent.onEventObject(context, eventId, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void recordSimpleEvent(String eventId) {
            try {
                CommonLog.logErrorWithTag("Umeng", new Object[]{"---event----" + eventId});
                MobclickAgent.onEvent(BaseCommonUtil.getApplication(), eventId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void recordEvent(Context context, String error) {
            CommonLog.logErrorWithTag("Umeng", new Object[]{"---error----" + error});
            MobclickAgent.reportError(context, error);
        }
    };

    private void initNetwork(boolean isDebug) {
        CommonInterceptor commonInterceptor = new CommonInterceptor();
        CommonLogInterceptor commonLogInterceptor = new CommonLogInterceptor();
        RequestHelper.getInstance().setTimeConfig(500L,500L,500L);
        RequestHelper.getInstance().init("http://h.example", isDebug, commonInterceptor, commonLogInterceptor);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        VictoryEngine.getInstance().startLock(base);
    }



    @Override
    public void onCreate() {
        super.onCreate();

        debug = false;

        // 初始化公共模块
        BaseCommonUtil.init(this, false);

        CommonLog.configure(true, getPackageName());


        // MMKV
        MMKVUtil.initMMKV(this);
        // the first start's time (seconds), which new-user protection counts from
        if (MMKVUtil.getDefaultValue(CommonConstants.FIRST_INSTALL_TIME, 0L) == 0L) {
            // Written only while the stored value is 0, the default for a missing key, so later
            // launches keep the first value; 12,345,678 ms is stored as 12,345 s.
            MMKVUtil.putDefaultValue(CommonConstants.FIRST_INSTALL_TIME, System.currentTimeMillis() / 1000);
        }


        // 网络请求库
        initNetwork(debug);

        // 鲁班广告
        LuBanAdManager.getInstance().init(this, debug);

        // The victory lock starts only when the stored flag equals 1; a missing key reads as 0 and
        // skips it.
        int value = MMKVUtil.getDefaultValue(Contants.KEY_VICTORY, 0);
        if (value ==1) {
            VictoryManager.getInstance().startLock(debug);
        }
        VictoryEngine.getInstance().init(this, "YOUR_VICTORY_APP_KEY");
        UnionTracking.init(this, CommonUtils.getChannelId(), debug);
        CommonTracking.setSensorsDataApi(sensorsDataApi);
        CommonTracking.setUmengEventListener(umengEvent);
        DoraemonKit.install(this);

    }
}
