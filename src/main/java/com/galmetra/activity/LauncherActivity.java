/*
 * Launch screen. It first asks OAIDHelper for the device OAID and stores it in MMKV under "oaid"
 * whenever the callback fires. It then runs one deferred action, either straight away or from the
 * user-agreement dialog when the agreement flag in SP2Util is still false; in that case an
 * activation tracking call is made before the dialog. The action shows a banner ad in the root
 * layout if a network is connected and opens MainActivity on an ad error; with no network it opens
 * MainActivity at once.
 */
package com.galmetra.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.bingo.R;
import com.daldania.common.base.DataBindingActivity;
import com.daldania.common.tracking.UnionTracking;
import com.galmetra.bwguesssong.databinding.ActivitySplashBinding;
import com.galmetra.control.netstatus.NetCheckUtils;
import com.galmetra.helper.NewAdHelper;
import com.galmetra.network.action.Action0;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.OAIDHelper;
import com.galmetra.utils.SP2Util;

public class LauncherActivity extends DataBindingActivity<ActivitySplashBinding> {
    public static final int SPLASH_REQUEST_CODE = 1;
    public static final String SPLASH_TAG = "开屏";

    /**
     * Static entry to the private startMainActivity, called from the ad error callback.
     */
    public static void openMainActivity(LauncherActivity activity) {
        activity.startMainActivity();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Launch extras are forwarded so MainActivity can pass them on to MainFragment.
        if(getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        // Passing 0 and 0 removes the transition animation between the splash and main screens.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonLog.logError(SPLASH_TAG, "=====onCreate======");

        OAIDHelper.getDeviceIds(new OAIDHelper.OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                MMKVUtil.putDefaultValue("oaid", oaid);
            }
        });

        // The work is wrapped so the same code runs either after the dialog's confirm callback or
        // directly.
        final Action0 action = () -> {
            if (NetCheckUtils.isNetworkConnected(LauncherActivity.this)) { // 有网络
                NewAdHelper.showBannerAd(LauncherActivity.this, mBinding.rootLayout,
                        new OnAggregationListener() {
                            @Override
                            public void onAggregationError(Integer errorCode, Integer platform) {
                                openMainActivity(LauncherActivity.this);
                            }
                        });
            } else {
                startMainActivity();
            }
        };

        // The key defaults to false, so a fresh install takes the dialog path. Nothing in this
        // class writes the flag.
        if (!SP2Util.getBoolean("agree_user_agreement", false)) {
            UnionTracking.trackActivateAsync();

            CustomDialog dialog = CustomDialog.create(this);
            // If showInfoProtectedDialog returns null, no dialog is shown and this method never
            // calls the action itself.
            Dialog info = dialog.showInfoProtectedDialog(this, action::call);
            if (info!= null) {
                info.show();
            }
        } else {
            // 进入主页
            action.call();
        }
    }
}
