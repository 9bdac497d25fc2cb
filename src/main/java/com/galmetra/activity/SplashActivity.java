/*
 * Launch screen that decides where the app goes next. A second launcher start in a task that
 * already has a root is finished at once. Otherwise the routing action runs directly when the
 * stored agreement flag is set, or later from the privacy dialog's callback. The action opens
 * LauncherActivity when the network is up and MainActivity when it is not, copies this intent's
 * extras and finishes. onCreate then records the real screen size, logs a start event and, when
 * online, fetches the ad strategy and caches it as JSON.
 */
package com.galmetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.UMUtils;
import com.galmetra.bean.ad.AdStrategy;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.helper.AdHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.SP2Util;

import io.reactivex.functions.Consumer;

public class SplashActivity extends MyActivity {

    public static final int REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 避免重复打开程序
        if (!isTaskRoot()) {
            // Only a MAIN/LAUNCHER start is dropped; other intents that reach a non-root splash
            // still run the normal flow.
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    // Returning here stops the layout, routing, event and ad loading for the
                    // dropped instance.
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);
        Action0 gotoMainActivity = () -> {
            Intent intent;
            // The network is checked when the action runs, which may be after the user accepts the
            // dialog, not when onCreate started.
            if (NetCheckUtils.isNetworkAvailable(this)) {//检测网络是否可用
                intent = new Intent(this, LauncherActivity.class);
            } else {
                intent = new Intent(App.getAppContext(), MainActivity.class);
            }

            if (getIntent().getExtras() != null) {
                //传参
                intent.putExtras(getIntent().getExtras());
            }

            startActivity(intent);
            finish();
        };
        if (SP2Util.getBoolean("agree_user_agreement", false)) {
            // finish() inside the action does not end onCreate, so the screen-size, event and ad
            // steps below still run.
            gotoMainActivity.call();
        } else {
            Dialog create = CustomDialog.create(this).showPrivacyAgreement(this, gotoMainActivity::call);
            // If no dialog is returned, nothing is shown and the routing action is not triggered
            // from here.
            if(create!=null){
                create.show();
            }
        }

        captureScreenSize();
        // 统计启动
        UMUtils.trackEvent("splash");

        // 加载广告策略
        if (NetCheckUtils.isNetworkAvailable(this)) {
            loadAdSetting();
        }
    }

    private void loadAdSetting() {
        ApiClient.Companion.createService().getAdConfig()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe((BaseResponseModel<AdStrategy> model) -> {
                    AdStrategy items = model.items;
                    // The strategy takes effect in memory at once and is also stored under
                    // AD_STRATEGY for later reads; on error the failure is only logged and nothing
                    // is stored.
                    AdHelper.setStrategy(items);
                    SP2Util.putString("AD_STRATEGY", JsonUtils.toJson(items));
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable, "ad_config");
                    }
                });
    }

    private void captureScreenSize() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics gives the full display size including system bars. Any failure is
            // swallowed, leaving App.screenWidth and App.screenHeight unchanged.
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            App.screenWidth = dm.widthPixels;
            App.screenHeight = dm.heightPixels;
        } catch (Exception e) {

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Disables the transition animation for every activity started from the splash, including
        // the routing target.
        overridePendingTransition(0, 0);
    }

    /**
     * Back is ignored so the user cannot leave the screen before routing runs.
     */
    @Override
    public void onBackPressed() {
    }
}
