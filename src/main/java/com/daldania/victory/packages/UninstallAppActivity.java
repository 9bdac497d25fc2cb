/*
 * Shows a dialog for a package that has just been removed or added, chosen from the "action" and
 * "packageName" intent extras. All state is shared through monitorDialog, which at most one dialog
 * occupies at a time, and through handler, which runs the delayed steps. The click listener moves
 * through the flow: one-key clear swaps in a cleaning dialog, and 3 seconds later loads an ad,
 * showing the success dialog when the ad aggregation reports an error. Closing a dialog finishes
 * the activity, and the "not today" buttons store the current time in MMKV.
 */
package com.daldania.victory.packages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.NoFastClickUtils;
import com.daldania.victory.R;
import com.daldania.victory.databinding.ActivityUninstallAppBinding;
import com.daldania.victory.dialog.MonitorBusDialog;
import com.daldania.victory.helper.VictoryAdHelper;

/**
 * 卸载、监听安装应用
 */
public class UninstallAppActivity extends AppCompatActivity {

    public ActivityUninstallAppBinding binding;
    public String action;
    public String packageName;
    public MonitorBusDialog monitorDialog;
    /**
     * Created with the constructing thread's looper, so the delayed runnables below run on that
     * thread; it is emptied in onDestroy.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_uninstall_app);
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null drops every pending post, so the 3000 ms and 2000 ms runnables cannot touch
        // the dialog after destruction.
        handler.removeCallbacksAndMessages(null);
        dismissDialogAndFinish();
    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog first so it does not stay attached to a finishing window.
        dismissDialogAndFinish();
        super.onBackPressed();
    }

    /**
     * Clears monitorDialog so a later showMonitorDialog passes its guard, then finishes; any
     * exception is only printed.
     */
    private void dismissDialogAndFinish() {
        try {
            if (monitorDialog != null) {
                monitorDialog.dismissDialog();
                monitorDialog = null;
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            action = getIntent().getStringExtra("action");
            packageName = getIntent().getStringExtra("packageName");
        }
        // Both extras must be non-empty, or no dialog is shown.
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(packageName)) {
            handleAction();
        }
    }

    private void handleAction() {
        // Only these two broadcast actions lead to a dialog; any other action string shows
        // nothing.
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            CommonTracking.trackUmengEvent("UninstallPopupShow");
            showMonitorDialog(MonitorBusDialog.TYPE_UNINSTALL_GARBAGE, packageName);
        } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            CommonTracking.trackUmengEvent("InstallAPKPopupShow");
            showMonitorDialog(MonitorBusDialog.TYPE_REAL_TIME_PROTECT, packageName);
        }
    }

    private void showMonitorDialog(int type, Object extra) {
        // Skips the request while a dialog is showing, which is why callers replacing a dialog
        // dismiss it and set it to null first.
        if (monitorDialog != null && monitorDialog.isDialogShowing()) {
            return;
        }
        monitorDialog = new MonitorBusDialog(this, type, extra);
        monitorDialog.setOnClickListener(clickListener);
        monitorDialog.showDialog();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Ignores a repeated tap on the same view id within the debounce window.
            if (NoFastClickUtils.isFastClickView(id)) return;

            if (id == R.id.img_dialog_close) {
                // action is non-null here, because a dialog only exists after handleAction ran
                // with a non-empty action.
                if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    CommonTracking.trackUmengEvent("UninstallPopupCloseClick");
                } else if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    CommonTracking.trackUmengEvent("InstallAPKPopupCloseClick");
                }
                dismissDialogAndFinish();
            } else if (id == R.id.img_dialog_success_close) {
                dismissDialogAndFinish();
            } else if (id == R.id.btn_one_key_clear) {
                // Nulled before showMonitorDialog so the cleaning dialog is not blocked by the
                // guard.
                monitorDialog.dismissDialog();
                monitorDialog = null;
                CommonTracking.trackUmengEvent("UninstallPopupBtnClick");
                showMonitorDialog(MonitorBusDialog.TYPE_CLEAN_ING, packageName);
                // After 3000 ms the cleaning dialog is replaced; if the user closed it meanwhile,
                // monitorDialog is null and the runnable returns.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (monitorDialog == null) {
                            return;
                        }
                        monitorDialog.dismissDialog();
                        monitorDialog = null;
                        // The success dialog is shown only from onAggregationError; onAdClick does
                        // nothing.
                        VictoryAdHelper.loadAdPos16(UninstallAppActivity.this, false, new OnAggregationListener() {
                            @Override
                            public void onAggregationError(Integer position, Integer thirdId) {
                                //显示清理完成
                                CommonTracking.trackUmengEvent("UninstallPopupCompletePopupShow");
                                showMonitorDialog(MonitorBusDialog.TYPE_CLEAN_SUCCESS, packageName);
                            }

                            @Override
                            public void onAdClick(Integer integer, Parameters parameters, AdData adData) {

                            }
                        });
                    }
                }, 3000);

            } else if (id == R.id.btn_clean_risk) {
                dismissDialogAndFinish();
                CommonTracking.trackUmengEvent("InstallAPKPopupBtnClick");
            } else if (id == R.id.tv_uninstall_today_not_tips) {
                dismissDialogAndFinish();
                CommonTracking.trackUmengEvent("UninstallPopupNeverRemindClick");
                // Saves the tap time in milliseconds under its own key; the install case below
                // uses a separate key.
                MMKVUtil.putDefaultValue("key_uninstall_app_time", System.currentTimeMillis());
            } else if (id == R.id.tv_install_today_not_tips) {
                dismissDialogAndFinish();
                CommonTracking.trackUmengEvent("installAPKPopupNeverRemindClick");
                MMKVUtil.putDefaultValue("key_install_app_time", System.currentTimeMillis());
            } else if (id == R.id.ll_start_app) { //打开app
                CommonTracking.trackUmengEvent("InstallAPKPopupStartAppBtnClick");
                // Finishes the activity 2000 ms after the tap, so the dialog stays up until then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialogAndFinish();
                    }
                }, 2000);
            }
        }
    };
}
