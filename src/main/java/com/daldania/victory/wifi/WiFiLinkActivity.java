/*
 * An activity that presents a WiFi popup dialog for connect and disconnect events, chains it
 * through boost and result states, and places interstitial ads (positions 19 and 23) between the
 * steps. onCreate and onNewIntent read the "wifiName" and "isConnect" extras, then showPopup opens
 * either the network-change dialog or the disconnect dialog. The shared dialog field holds only
 * one dialog at a time, and showDialog will not replace one that is still showing, so every step
 * releases the old dialog before opening the next. The dismissal flags and boostAdShown pass user
 * choices to onStop and to the delayed runnables posted on handler, which onDestroy clears.
 */
package com.daldania.victory.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.model.EventMessage;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.NoFastClickUtils;
import com.daldania.victory.R;
import com.daldania.victory.activity.BaseVictoryActivity;
import com.daldania.victory.config.AdConfig;
import com.daldania.victory.dialog.MonitorWiFiDialog;
import com.daldania.victory.helper.VictoryAdHelper;

public class WiFiLinkActivity extends BaseVictoryActivity {
    /**
     * Also used as the key passed to AdConfig.isRecentlyShown in onCreate.
     */
    public final static String TAG = WiFiLinkActivity.class.getSimpleName();

    /**
     * Holds the delayed tap-to-close setup and the boost-result runnables; onDestroy and the
     * optimize-close click remove everything queued on it.
     */
    public Handler handler = new Handler();
    /**
     * wifiName comes from the intent extras; disconnectName is read back from storage, because a
     * disconnect intent is not used for the name.
     */
    public String wifiName, disconnectName;

    public MonitorWiFiDialog dialog;

    public String connectNameKey;
    public boolean isConnected;

    /**
     * Set only inside the boost ad's onAggregationError, and only when a position-19 ad is
     * preloaded; the delayed runnables and the optimize-close click read it to decide whether an
     * ad comes before the success dialog.
     */
    public boolean boostAdShown = false;  // 加载广告标志
    /**
     * Also checked by onStop, so a user who closed the network-change dialog does not get the
     * position-19 ad again when the activity stops.
     */
    public boolean connectDismissed = false; // 连接弹窗关闭标志
    public boolean disconnectDismissed = false; // 断开弹窗关闭标志


    /**
     * The dialog is dismissed and finish is requested before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        dismissDialogAndFinish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_wifi_link);

        // If this screen was shown recently, the activity finishes before posting the tap handler
        // or reading the intent, so nothing is displayed.
        if (AdConfig.isRecentlyShown(TAG)) {
            this.finish();
            return;
        }

        // Tapping the content area closes the screen only after 3000 ms, because the listener is
        // attached late. A click on img_dialog_optimize_close inside that window clears the
        // handler, which also drops this setup.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.rel_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击后关闭当前activity
                        dismissDialogAndFinish();
                    }
                });
            }
        }, 3000);


        readIntentAndShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed first so that a delayed success dialog cannot open after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        dismissDialogAndFinish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. If a dialog is still showing,
        // showDialog ignores the new state, but showPopup still tracks its show events and, on
        // connect, still writes the stored values.
        setIntent(intent);

        if (getIntent() != null) {
            wifiName = getIntent().getStringExtra("wifiName");
            isConnected = getIntent().getBooleanExtra("isConnect", false);
        }

        showPopup();
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);

        // An event with code 1009 closes the dialog and finishes the activity from outside.
        if (message.getCode() == 1009) {
            dismissDialogAndFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the activity stops while a dialog is still open and the user has not closed it, an
     * interstitial is shown for that dialog's state, if one is preloaded. Disconnect uses position
     * 23 and network change uses position 19. In either case, an ad error closes everything.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (dialog != null && dialog.getState() == MonitorWiFiDialog.STATE_DISCONNECT && !disconnectDismissed
                && PreLoadHelper.hasAdType(23)) {
            VictoryAdHelper.loadAdPos23(this, false, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer posId, Integer errorCode) {
                    dismissDialogAndFinish();
                }
            });
        } else if (dialog != null && dialog.getState() == MonitorWiFiDialog.STATE_NETWORK_CHANGE && !connectDismissed
                && PreLoadHelper.hasAdType(19)) {
            VictoryAdHelper.loadAdPos19(this, false, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer posId, Integer errorCode) {
                    dismissDialogAndFinish();
                }
            });
        }
    }

    /**
     * On connect with an empty name, it returns after the first tracking event and shows no
     * dialog. On disconnect, it shows whatever name was last saved by a connect.
     */
    private void showPopup() {

        CommonTracking.trackUmengEvent("WIFIPopupShow");

        if (isConnected) {
            //WIFI连接事件
            if (TextUtils.isEmpty(wifiName)) return;   // wifi名为空则不显示
            // For example, connecting to "Home" writes key_wifi_connect_name_Home = "Home",
            // key_wifi_disconnect_name = "Home", and the current time in milliseconds. A later
            // disconnect intent then shows "Home".
            connectNameKey = "key_wifi_connect_name_" + wifiName;
            CommonTracking.trackUmengEvent("WIFIScanPopupShow");//WIFI 扫描结果弹窗展示
            showDialog(MonitorWiFiDialog.STATE_NETWORK_CHANGE, wifiName);
            MMKVUtil.putDefaultValue(connectNameKey, wifiName);
            MMKVUtil.putDefaultValue("key_wifi_disconnect_name", wifiName);
            MMKVUtil.putDefaultValue("key_wifi_connect_time", System.currentTimeMillis());
        } else {
            //WIFI断开事件
            CommonTracking.trackUmengEvent("WIFIDisconnectPopupShow");//断开wifi弹窗展示
            // If no connect was ever stored, the default "" is returned and the disconnect dialog
            // is shown with an empty name.
            disconnectName = MMKVUtil.getDefaultValue("key_wifi_disconnect_name", "");
            showDialog(MonitorWiFiDialog.STATE_DISCONNECT, disconnectName);
        }
    }

    private void readIntentAndShow() {
        if (getIntent() != null) {
            wifiName = getIntent().getStringExtra("wifiName");
            isConnected = getIntent().getBooleanExtra("isConnect", false);
        }
        showPopup();
    }

    /**
     * Clearing the field lets the next showDialog create a fresh dialog. Any exception from
     * dismissing or finishing is caught and printed, so callers continue.
     */
    private void dismissDialogSafely(boolean finishActivity) {
        try {
            if (dialog != null) {
                dialog.dismissDialog();
                dialog = null;
            }
            if (finishActivity) finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the dialog slot between states without finishing the activity, for the boost chain.
     */
    private void releaseDialogOnly() {
        try {
            if (dialog != null) {
                dialog.dismissDialog();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissDialogAndFinish() {
        dismissDialogSafely(true);
    }

    // ==================== 弹窗创建 ====================

    private void showDialog(int state, Object data) {

        // A call while a dialog is still showing is dropped, not queued, so a caller that wants to
        // switch state must release the current dialog first.
        if (dialog != null && dialog.isDialogShowing()) return;

        dialog = new MonitorWiFiDialog(this, state, data);
        // Every dialog state shares clickListener, which tells the states apart by the clicked
        // view's id.
        dialog.setOnClickListener(clickListener);
        dialog.showDialog();
    }

    // ==================== 点击事件 ====================

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int viewId = view.getId();
            // Repeated fast clicks on the same view id are ignored, so an ad or dialog step cannot
            // be started twice.
            if (NoFastClickUtils.isFastClickView(viewId)) return;

            if (viewId == R.id.img_dialog_close) {//清理加速连接弹窗
                // 清理加速
                if (dialog != null && dialog.getState() == MonitorWiFiDialog.STATE_NETWORK_CHANGE) {
                    connectDismissed = true;
                    dismissDialogSafely(false);

                    VictoryAdHelper.loadAdPos19(WiFiLinkActivity.this, false, new OnAggregationListener() {
                        @Override
                        public void onAggregationError(Integer posId, Integer errorCode) {
                            dismissDialogAndFinish();
                        }
                    });
                }
            } else if (viewId == R.id.btn_wifi_speed) {
                CommonTracking.trackUmengEvent("WIFIScanPopupBoostBtnClick");//WIFI 扫描结果弹窗，点击一键加速

                // Requests the boost ad with true as the second argument, unlike the other
                // position-19 calls. Its error callback is the only place that sets boostAdShown.
                VictoryAdHelper.loadAdPos19( BaseCommonUtil.getTopActivity(),
                        true, new OnAggregationListener() {

                            @Override
                            public void onAggregationError(Integer posId, Integer errorCode) {
                                if (PreLoadHelper.hasAdType(19)) {
                                    boostAdShown = true;
                                }
                            }
                        });

                // 释放弹窗
                releaseDialogOnly();

                // The speed-optimize dialog opens right away, while the ad request above is still
                // outstanding.
                showDialog(MonitorWiFiDialog.STATE_SPEED_OPTIMIZE, wifiName);
                // 3秒后展示结果弹窗，广告未就绪时再等2秒
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        releaseDialogOnly();
                        // 无广告或加载不出广告都会展示结果
                        if (boostAdShown) {
                            VictoryAdHelper.loadAdPos19(BaseCommonUtil.getTopActivity(), false, new OnAggregationListener() {
                                @Override
                                public void onAggregationError(Integer posId, Integer errorCode) {
                                    CommonTracking.trackUmengEvent("WIFIScanBoostcompletePopupShow");//WIFI 加速完成弹窗展示，展示广告以后
                                    showDialog(MonitorWiFiDialog.STATE_SUCCESS, wifiName);
                                }
                            });

                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (boostAdShown) {
                                        VictoryAdHelper.loadAdPos19(BaseCommonUtil.getTopActivity(), false, new OnAggregationListener() {
                                            @Override
                                            public void onAggregationError(Integer posId, Integer errorCode) {
                                                CommonTracking.trackUmengEvent("WIFIScanBoostcompletePopupShow");//WIFI 加速完成弹窗展示，展示广告以后
                                                showDialog(MonitorWiFiDialog.STATE_SUCCESS, wifiName);
                                            }
                                        });
                                    } else {
                                        CommonTracking.trackUmengEvent("WIFIScanBoostcompletePopupShow");//WIFI 加速完成弹窗展示
                                        showDialog(MonitorWiFiDialog.STATE_SUCCESS, wifiName);
                                    }
                                }
                            }, 2000);
                        }
                    }
                }, 3000);
            } else if (viewId == R.id.img_dialog_optimize_close) {
                // Closing the optimize dialog early cancels the pending 3 s and 5 s result
                // runnables, so success is shown only once, from this branch.
                handler.removeCallbacksAndMessages(null);
                // 释放弹窗
                releaseDialogOnly();

                //显示加速结果弹窗
                if (boostAdShown) {
                    VictoryAdHelper.loadAdPos19(BaseCommonUtil.getTopActivity(), false, new OnAggregationListener() {
                        @Override
                        public void onAggregationError(Integer posId, Integer errorCode) {
                            CommonTracking.trackUmengEvent("WIFIScanBoostcompletePopupShow");//WIFI 加速完成弹窗展示，展示广告以后
                            showDialog(MonitorWiFiDialog.STATE_SUCCESS, wifiName);
                        }
                    });
                } else {
                    CommonTracking.trackUmengEvent("WIFIScanBoostcompletePopupShow");//WIFI 加速完成弹窗展示
                    showDialog(MonitorWiFiDialog.STATE_SUCCESS, wifiName);
                }
            } else if (viewId == R.id.img_dialog_success_close) {
                // Closing the success dialog is the end of the boost chain and finishes the
                // activity.
                dismissDialogAndFinish();
            } else if (viewId == R.id.tv_wifi_disconnect_close || viewId == R.id.iv_wifi_disconnect_close) {
                // The disconnect close button and the disconnect close icon both land here. The
                // flag stops onStop from showing the position-23 ad a second time, and the
                // activity finishes from that ad's callback.
                disconnectDismissed = true;
                dismissDialogSafely(false);
                // 加载广告后关闭
                VictoryAdHelper.loadAdPos23(WiFiLinkActivity.this, false, new OnAggregationListener() {
                    @Override
                    public void onAggregationError(Integer posId, Integer errorCode) {
                        dismissDialogAndFinish();
                    }
                });
            }
        }
    };
}
