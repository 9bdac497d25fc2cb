package com.daldania.common.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenExpressVideoActivity;
import com.kwad.sdk.api.proxy.app.FeedDownloadActivity;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.qq.e.ads.PortraitADActivity;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.manager.FloatWindow;
import com.daldania.basecommon.model.EventMessage;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.EventBusUtils;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.lock.LockScreenSDK;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.lock.helper.LockEvent;
import com.daldania.lock.manager.BackEngine;
import com.daldania.lock.manager.LockManager;
import com.daldania.lock.utils.SystemHelper;
import com.daldania.victory.config.VictoryConfig;
import com.daldania.victory.constants.VictoryConstants;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.model.VitroInfo;
import com.daldania.victory.power.BatteryUtil;
import com.daldania.victory.power.ClientPowerManager;
import com.daldania.victory.view.AbsLockView;
import com.daldania.victory.view.ChargeView;
import com.daldania.victory.view.LockView;
import com.daldania.victory.view.NewLockView;
import com.daldania.victory.vitro.VitroHelper;

import java.util.HashMap;
import java.util.Map;

public class VictoryManager {

    public static final int TYPE_DEFAULT = 1;
    public AbsLockView lockView;//锁屏View
    public ChargeView chargeView;//锁屏充电View


    public boolean isLocking = false;
    public boolean isLockShow = false;
    public boolean isOpenLock = true;
    public boolean isPendingCharge = false;
    public int lockType;
    public Application application;

    public static class Holder {
        /**
         * The holder class defers creating the instance until getInstance is first called, and
         * class loading makes that creation happen only once.
         */
        public static VictoryManager instance =
                new VictoryManager();
    }

    public static VictoryManager getInstance() {
        return Holder.instance;

    }


    private VictoryManager() {
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public boolean isStarted = false;

    public void startLock(boolean openLock) {
        isStarted = true;
        isOpenLock = openLock;
        application = BaseCommonUtil.getApplication();
        // Returns before showLock and listener registration when there is no Application, but
        // isStarted and isOpenLock have already been set by then.
        if (application == null || BaseCommonUtil.getApplication() == null)
            return;
        showLock(true);
        LockScreenSDK.getInstance().postLockEvent(new LockEvent() {
            @Override
            public void onHomeKeyPressed(Context context) {

                try {
                    Activity topActivity = BaseCommonUtil.getTopActivity();

                    // Acts as a one-shot skip. The first home press after the splash only clears
                    // the flag and returns, so no ad activity is finished and action 300 is not
                    // dispatched.
                    if (VictoryConfig.hasShownSplash) {
                        VictoryConfig.hasShownSplash = false;
                        CommonLog.logError(VictoryConfig.hasShownSplash + "----onHomeKeyPressed--不往下执行--");
                        return;
                    }
                    if (topActivity != null) {
                        if (topActivity instanceof TTFullScreenExpressVideoActivity ||
                                topActivity instanceof PortraitADActivity ||
                                topActivity instanceof TTDelegateActivity
                                || topActivity instanceof FeedDownloadActivity
                                || topActivity instanceof KsFullScreenVideoActivity) {
                            topActivity.finish();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Clears the flag again in case getTopActivity threw before the check above could
                // reset it.
                if (VictoryConfig.hasShownSplash) {
                    VictoryConfig.hasShownSplash = false;
                }
                BaseCommonUtil.activityLifecycleImpl.homeKeyPressed = true;
                VitroHelper.dispatchAction(new VitroInfo(context, 300));
            }

            @Override
            public void onEvent(String activityStr) {
                Map<String, Object> map = new HashMap<>();
                map.put("targetActivity", activityStr);
                CommonTracking.trackUmengEventWithParams(application, "ActivityTransfer", map);
            }

            @Override
            public void onReceiveLockStarted(Context context, int lockSource) {
                if (!SystemHelper.isMainProcess()) {
                    return;
                }
                try {
                    postLockMessage();
                    isLockShow = true;
                    // Source 2 is shown with chargeView and every other source with lockView. If
                    // the needed view is null, the outer catch swallows the error, but isLockShow
                    // is already true.
                    if (lockSource == 2) {
                        chargeView.refresh(false, false);

                        CommonTracking.trackUmengEvent("ChargeScreenLockerShow");

                    } else {
                        lockView.refresh(false, false);
                        // Source 0 is tracked as the default locker and any other non-charge
                        // source as the feed locker.
                        if (lockSource == 0) {
                            CommonTracking.trackUmengEvent("DefaultScreenLockerShow");
                        } else {
                            CommonTracking.trackUmengEvent("FeedScreenLockerShow");
                        }
                        CommonTracking.trackUmengEvent("ScreenLockerShow");
                    }
                    //恢复图片加载
                    try {
                        Glide.with(application).resumeRequests();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAutoEndLock(Activity activity, int lockSource) {
                if (!shouldGoNext(lockSource)) return;

                // isPendingCharge is set by onFinish. The next auto end only consumes it and sets
                // isLocking, without tracking or dispatching action 100 a second time.
                if (isPendingCharge) {
                    isLocking = true;
                    isPendingCharge = false;
                } else {
                    CommonTracking.trackUmengEvent("ScreenLockerComplete");
                    VitroHelper.dispatchAction(new VitroInfo(activity, 100));
                }
            }

            @Override
            public void onReceiveScreenOn(Context context) {

                CommonLog.logError("------------------onScreenOfff--------------");
                if (lockView != null) {
                    // Both views are null-checked because startLock may have returned before
                    // showLock created them.
                    lockView.scrollToTop();
                }
                if (chargeView != null) {
                    chargeView.scrollToTop();
                }
                if (isOpenLock) {

                    if (BaseCommonUtil.isNetworkAvailable(context)) {
                        CommonTracking.trackUmengEvent("ScreenLockTransfer");
                    }

                }
                // Event 1010 is posted on every screen-on, whatever isOpenLock is.
                EventBusUtils.postEvent(new EventMessage(1010));
            }

            @Override
            public void onFinish(Activity activity, int lockSource) {
                CommonLog.logError("锁屏", "onLockFinish:" + lockSource);

                // The charge lock activity is finished before the shouldGoNext check, so it closes
                // even when configuration stops further handling.
                if (lockSource == 2) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }

                if (!shouldGoNext(lockSource)) return;

                CommonLog.logError("继续Finish");
                isLocking = false;
                CommonTracking.trackUmengEvent("ScreenLockerFinish");
                isPendingCharge = true;
                VitroHelper.dispatchAction(new VitroInfo(activity, 100));
            }

            @Override
            public void onFreeToFinish(Context context) {//此处为一像素的Activity

                CommonTracking.trackUmengEvent("ScreenLockerOnePixel");

            }

            @Override
            public boolean isLockShowing(Context context) {
                // Defaults to true when the key has never been written.
                return MMKVUtil.getDefaultValue("KEY_HOME_RECENT_APPS", true);
            }

            @Override
            public void onLock(Context context) {
                EventBusUtils.postEvent(new EventMessage(1007));
            }

            @Override
            public boolean isLockEnabled(Context context) {
                return MMKVUtil.getDefaultValue("key_home_gesture", true);
            }

            @Override
            public boolean isLockEnabled() {
                return MMKVUtil.getDefaultValue(VictoryConstants.START_BACKGROUND_USE_METHOD, false);
            }

            @Override
            public int getKSAdPosId() {
                CommonTracking.trackUmengEvent("ScreenLockerRefresh");
                CommonLog.logError("锁屏", "lock刷新");
                // The lock view is refreshed as a side effect here, except when the charge lock is
                // the current source.
                if (LiBaActivity.getLockSource() != 2) {
                    lockView.refresh(false, true);
                }

                // A non-positive lockType falls back to 3, so a lockType of 0 returns 3.
                return lockType > 0 ? lockType : 3;
            }

            @Override
            public void onCreateFeedActivity(Context context) {

            }

            @Override
            public void onDestroyFeedActivity(Context context) {

            }

            @Override
            public void onPowerConnected() {
                ClientPowerManager.getInstance().onChargeStarted();
                // The charge start is always recorded, but without a network nothing else happens.
                if (!LockManager.isNetworkConnected(BaseCommonUtil.getApplication())) {
                    CommonLog.logError("没有网");
                    return;
                }
                // The current lock activity is closed and BackEngine started only when the screen
                // is off or a lock is pending.
                if (!SystemHelper.isScreenOn(BaseCommonUtil.getApplication()) || LiBaActivity.isLockPending()) {
                    LiBaActivity activity = LiBaActivity.currentInstance;
                    if (activity != null) {
                        activity.finish();
                    }
                    BackEngine.getInstance().start(BaseCommonUtil.getApplication(), 5);
                }
            }

            @Override
            public void onBatteryChanged() {
                if (chargeView != null) {
                    BatteryUtil.BatteryInfo info = BatteryUtil.getBatteryInfo(application);
                    chargeView.updateBatteryInfo(info);
                }
            }

            @Override
            public void closeLock() {

                // When charging stops, only a charge lock activity is closed.
                if (LiBaActivity.getLockSource() == 2) {
                    if (LiBaActivity.currentInstance != null)
                        LiBaActivity.currentInstance.finish();
                }
                ClientPowerManager.getInstance().onChargeStopped();

            }

            @Override
            public void onAction(Context context, Intent intent) {

                String action = intent.getAction();

                // Only package added or removed broadcasts are forwarded, with the intent, as
                // action 500.
                if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED) ||
                        TextUtils.equals(action, Intent.ACTION_PACKAGE_REMOVED)) {
                    VitroHelper.dispatchAction(new VitroInfo(context, intent, 500));
                }
            }
        });
    }

    public void showLock(boolean isCreate) {
        // Defaults to 1. A value of 0 selects LockView and any other value selects NewLockView.
        int lockType = MMKVUtil.getDefaultValue("key_lock_view_type", 1);

        // When the mode and type match and this is not the first call, the current views stay in
        // place.
        if(LockScreenSDK.getInstance().getLockMode() == lockType && !isCreate){//类型未变且非创建时，无需重新加载View
            return ;
        }
        CommonLog.logError("配置的类型：" + lockType);
        if (lockType == 0) {
            lockView = new LockView(application, isOpenLock);
        } else {
            lockView = new NewLockView(application, isOpenLock);
        }
        if (isCreate) {
            // chargeView is created once and reused on later create calls, while lockView is
            // rebuilt on every call that gets past the check above.
            if (chargeView == null) {
                chargeView = new ChargeView(application);
            }
            LockScreenSDK.getInstance().init(application, lockView, chargeView, lockType, isOpenLock);

            CommonLog.logError("isOpenLock" + isOpenLock);
        } else {
            // Without isCreate only the lock view is replaced in the SDK, and the charge view
            // stays in place.
            LockScreenSDK.getInstance().setCustomView(lockView, lockType);
        }

        //关闭当前的LockActivity
        if (LiBaActivity.currentInstance != null && !LiBaActivity.isLockPending()) {
            CommonLog.logError("关闭lock");
            LiBaActivity.currentInstance.finish();
        }
    }

    public void postLockMessage() {

        EventBusUtils.postEvent(new EventMessage(1006));
    }

    /**
     * 是否继续处理下一步
     */
    private boolean shouldGoNext(int lockSource) {
        CommonLog.logError("type类型" + lockSource);
        boolean isGoNext = true;
        if (lockSource == 2) {

            CommonLog.logError("是否继续向下" + MMKVUtil.getDefaultValue("key_charge_lock_go_next", 1));

            // The charge source proceeds only when key_charge_lock_go_next is 1, which is its
            // default. Every other source always proceeds.
            isGoNext = MMKVUtil.getDefaultValue("key_charge_lock_go_next", 1) == 1;
        }
        return isGoNext;
    }

    public void openVirusMonitor(Context mContext, boolean isCreate) {
        // While the float window is showing, no ad is loaded. Otherwise the success and error
        // callbacks both lead to the same logging, so the ad result does not change the flow.
        if (FloatWindow.getInstance().isShowing) {
            onContextReady(mContext);
        } else {
            CommonLog.logError("VitroHelper", "---------openVirusMonitor---8-");
            VictoryAdHelper.loadAdPos22(null, true,
                    new OnAggregationListener() {
                        @Override
                        public void onAdStatus(Integer status) {
                            logVirusMonitor(mContext, isCreate);
                        }

                        @Override
                        public void onAggregationError(Integer code, Integer error) {
                            logVirusMonitor(mContext, isCreate);
                        }
                    });
        }
    }

    public void logVirusMonitor(Context mContext, boolean isCreate) {
        CommonLog.logError("VitroHelper", "---------openVirusMonitor---9-" + isCreate);
    }

    private void onEventResult(int event, String msg) {

    }


    private void onStateChanged(Context context, int lastState, String attachId) {
    }


    public void onAttach(Context context) {
    }

    public void onMonitorStart(Context context, boolean isState, int type) {
    }


    private void onContextReady(Context context) {

    }

}
