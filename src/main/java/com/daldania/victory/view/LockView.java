/*
 * Lock-screen view that inflates a data-bound layout, fills a LockInfo model with the date,
 * weekday and lunar-date tip from LockScreenSDK, and wires clicks for the flashlight, camera and
 * weather area. refresh re-reads those date fields at most once every three seconds, starts a
 * location request, then calls loadAd. loadAd picks an ad id from Build.DEVICE and hands the
 * binding's frameLayoutOne container to VictoryAdHelper. setupView must run first, through the
 * constructor with isInit true, because refresh and loadAd use the lockInfo, lockScreenSdk and
 * binding it creates.
 */
package com.daldania.victory.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.galmetra.control.rxpermissions2.Permission;
import com.galmetra.control.rxpermissions2.RxPermissions;
import com.daldania.ad.cache.AdCache;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.CommonToast;
import com.daldania.lock.LockScreenSDK;
import com.daldania.victory.R;
import com.daldania.victory.databinding.ViewCleanLockBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.manager.PermissionsManager;
import com.daldania.victory.model.LockInfo;
import com.daldania.victory.model.WeatherInfo;
import com.daldania.victory.utils.LocationUtils;

import io.reactivex.functions.Consumer;

public class LockView extends AbsLockView {

    public static final String KEY_BEAN = "key_bean";
    public ViewCleanLockBinding binding;
    /**
     * Time in milliseconds of the last refresh that got past the throttle; it starts at 0, so the
     * first refresh goes through.
     */
    public long lastRefreshTime;
    public long elapsedTime = 0L;
    public LockInfo lockInfo;
    public LockScreenSDK lockScreenSdk;

    /**
     * With isInit false only the superclass is set up: no layout is inflated, and binding,
     * lockInfo and lockScreenSdk stay null.
     */
    public LockView(Context context, boolean isInit) {
        super(context);
        if (!isInit) {
            return;
        }
        setupView();
    }

    public static ViewCleanLockBinding getBinding(LockView view) {
        return view.binding;
    }

    private void setupView() {
        lockInfo = new LockInfo();
        lockScreenSdk = LockScreenSDK.getInstance();

        // Inflates the layout with attachToParent true, so the binding's root becomes a child of
        // this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_clean_lock, this, true);

        // getDateParts is read by index, element 0 as the date and element 1 as the weekday, so it
        // must return at least two entries.
        String[] timeParts = lockScreenSdk.getDateParts();
        String tip = lockScreenSdk.getLunarDate();

        lockInfo.date = timeParts[0]; //获取当前时间
        lockInfo.week = timeParts[1]; //获取现在是星期几
        lockInfo.tip = tip;

        binding.setLockInfo(lockInfo);

        // The flashlight branch flips the view's selected state before toggling so the icon
        // follows the light. The weather branch returns early unless lockInfo, its weather and a
        // non-empty pubTime are all present.
        binding.setListener(view -> {
            int id = view.getId();
            if (id == R.id.fra_flashlight) {//闪光灯
                view.setSelected(!view.isSelected());
                lockScreenSdk.toggleFlashlight();
            } else if (id == R.id.fra_camera) {//相机
                lockScreenSdk.openCamera();
            } else if (id == R.id.ll_weather) {//天气
                if (lockInfo == null) {
                    return;
                }
                WeatherInfo pushWeatherInfo = lockInfo.weather;
                if (pushWeatherInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(pushWeatherInfo.pubTime)) {
                    return;
                }
                CommonLog.logError("=====天气的点击====");
            }
        });
        // Camera clicks here check the CAMERA permission and launch the image-capture intent,
        // rather than calling the SDK's openCamera.
        binding.setListener(v -> {
            int id = v.getId();
            if (id == R.id.fra_flashlight) {
                //开启和关闭闪光灯
                v.setSelected(!v.isSelected());
                CommonLog.logError("===============");
                lockScreenSdk.toggleFlashlight();
            } else if (id == R.id.fra_camera) {
                boolean has = PermissionsManager.hasPermission(v.getContext(), Manifest.permission.CAMERA);
                if (has) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
                    // context that is not an Activity, which the view's context may be.
                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(cameraIntent);
                } else {
                    // The request is bound to the current top activity, which must be a
                    // FragmentActivity for this cast to succeed; requestEach emits one Permission
                    // result for CAMERA.
                    RxPermissions rxPermissions = new RxPermissions((FragmentActivity) BaseCommonUtil.getTopActivity());
                    rxPermissions.requestEach(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        v.getContext().startActivity(cameraIntent);
                                    } else {
                                        CommonToast.showToast("打开失败");
                                    }
                                }
                            });
                }
            } else if (id == R.id.ll_weather) {//天气
                if (lockInfo == null) {
                    return;
                }
                WeatherInfo pushWeatherInfo = lockInfo.weather;
                if (pushWeatherInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(pushWeatherInfo.pubTime)) {
                    return;
                }
            }
        });
    }

    @Override
    public void refresh(boolean onlyAd, boolean isCleanClick) {
        long nowTime = System.currentTimeMillis();
        // 3秒内不刷新
        if (nowTime - lastRefreshTime <= 3000) {
            return;
        }
        lastRefreshTime = nowTime;
        lockScreenSdk = LockScreenSDK.getInstance();
        String[] timeParts = lockScreenSdk.getDateParts();
        String tip = lockScreenSdk.getLunarDate();
        lockInfo.date = timeParts[0]; //获取当前时间
        lockInfo.week = timeParts[1]; //获取现在是星期几
        lockInfo.tip = tip;
        binding.setLockInfo(lockInfo);

        //获取经纬度
        LocationUtils.requestLocation(getContext());
        // The ad request follows the location request on every accepted refresh, and onlyAd is
        // passed through to both the ad helper and the error callback.
        loadAd(onlyAd);


    }

    public void loadAd(boolean onlyAd) {
        // Default ad id, replaced by a device-specific one when Build.DEVICE exactly matches one
        // of two names; every other device keeps the default.
        int adId = 330;
        if (Build.DEVICE.equals("HWCLT")) {//华为
            adId = 290;
        } else if (Build.DEVICE.equals("cmi")) {
            adId = 345;
        }
        VictoryAdHelper.showFeedLockAd(BaseCommonUtil.getTopActivity(), adId, onlyAd, binding.frameLayoutOne, new OnAggregationListener() {

            @Override
            public void onAggregationError(Integer sourceId, Integer errorCode) {
                // With onlyAd true, a failure leaves the container as it is. Otherwise the
                // container stays visible only while AdCache reports entry 24 enabled and not yet
                // shown, and is hidden in every other case.
                if (onlyAd) return;
                if (AdCache.isEnabled(24) && !AdCache.isShown(24)) {
                    getBinding(LockView.this).frameLayoutOne.setVisibility(View.VISIBLE);
                } else {
                    getBinding(LockView.this).frameLayoutOne.setVisibility(View.GONE);
                }
            }
        });
    }
}
