/*
 * Shows one of five Wi-Fi status popups, picking the layout from a state code and filling its
 * data-bound views in the constructor. Values pass between popups through the static fields
 * CleanConfig.totalSizeMb and CleanConfig.selectedCount. The network-change popup writes a random
 * speed, it and the weak popup each draw a new boost percentage, and the speed-optimize and
 * success popups read them, so their numbers depend on which popup ran earlier. The weak and
 * speed-optimize popups start their animations by posting delayed messages to the handler, whose
 * tick cases reschedule themselves until their caps are reached. dismissDialog drops every pending
 * message so no tick runs after the dialog closes.
 */
package com.daldania.victory.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.base.BaseDialog;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.config.CleanConfig;
import com.daldania.victory.config.WifiChangeConfig;
import com.daldania.victory.databinding.MonitorDialogWifiDisconnectBinding;
import com.daldania.victory.databinding.MonitorDialogWifiSpeedOptimizeBinding;
import com.daldania.victory.databinding.MonitorDialogWifiSuccessBinding;
import com.daldania.victory.databinding.MonitorDialogWifiWeakBinding;
import com.daldania.victory.databinding.NetworkChangeConnectBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.utils.DateUtils;
import com.daldania.victory.utils.NetSpeedUtils;
import com.daldania.victory.utils.NumberUtils;
import com.daldania.victory.utils.StringUtil;
import com.daldania.victory.vitro.VitroHelper;

public class MonitorWiFiDialog extends BaseDialog {
    /**
     * The state codes choose the layout in resolveLayoutId; 4 and 5 are also reused as handler
     * message codes that start each popup's animation, so they must stay distinct from the tick
     * codes 100 and 101.
     */
    public static final int STATE_WEAK = 4;
    public static final int STATE_SPEED_OPTIMIZE = 5;
    public static final int STATE_DISCONNECT = 7;
    public static final int STATE_SUCCESS = 6;
    public static final int STATE_NETWORK_CHANGE = 8;
    public static final int MSG_TICK_PROGRESS = 100;
    public static final int MSG_TICK_NUMBER = 101;
    /**
     * Assigned only in resolveLayoutId; inside the constructor the parameter of the same name
     * shadows this field, so the branches there test the parameter.
     */
    public int state;
    public MonitorDialogWifiSuccessBinding successBinding;
    public MonitorDialogWifiWeakBinding weakBinding;
    public MonitorDialogWifiSpeedOptimizeBinding speedOptimizeBinding;
    public View.OnClickListener clickListener;
    public Object wifiName;
    /**
     * Seek bar position for the speed-optimize sweep, raised by 3 on each progress tick and not
     * applied past 240.
     */
    public int progress;
    public int tickCount;
    public int stepCount;
    /**
     * speedPeace caps the animated boost figure (animatedSpeed) and speedMax caps the displayed
     * current speed (speedPro); both counters climb toward their caps on each number tick.
     */
    public double speedPeace;
    public double animatedSpeed;
    public double speedMax;
    public double speedPro;
    public MonitorDialogWifiDisconnectBinding disconnectBinding;
    public Context dialogContext;

    /**
     * wifiName is stored before initViews so the binding receives it, and handler already exists
     * here because field initializers run right after the super call.
     */
    public MonitorWiFiDialog(Context context, int state, Object wifiName) {
        super(context, state);
        dialogContext = context;
        this.wifiName = wifiName;
        initViews();
        // The cast throws ClassCastException if wifiName is not a String; a null passes through.
        String extra = (String) wifiName;
        Window window = dialog.getWindow();
        ScreenUtils.getScreenWidth(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f; // 背景变暗程度，0.0~1.0，0为不变暗，1为全黑
        window.setAttributes(lp);
        if (state == STATE_WEAK) {
            int ren;
            // Lower bounds are inclusive and upper bounds exclusive. Anything below 1 falls
            // through to the 70–80 branch.
            if (CleanConfig.totalSizeMb >= 1 && CleanConfig.totalSizeMb < 2) {
                // Example: totalSizeMb 2.5 takes this branch's sibling below, so ren comes from
                // randomInRange(10, 20).
                ren = NumberUtils.randomInRange(5, 10);
            } else if (CleanConfig.totalSizeMb >= 2 && CleanConfig.totalSizeMb < 3) {
                ren = NumberUtils.randomInRange(10, 20);
            } else if (CleanConfig.totalSizeMb >= 3 && CleanConfig.totalSizeMb < 5) {
                ren = NumberUtils.randomInRange(60, 70);
            } else {
                ren = NumberUtils.randomInRange(70, 80);
            }
            String ren_t = "超越全国<font color='#FDFF3D'>" + ren + "%</font>的用户！";
            // The cast assumes binding was inflated from the weak layout; the other branches make
            // the same assumption for their own layouts.
            weakBinding = (MonitorDialogWifiWeakBinding) binding;
            weakBinding.tvWifiSurpass.setText(Html.fromHtml(ren_t));


            //推荐提速百分比 10~25%
            CleanConfig.selectedCount = NumberUtils.randomInRange(10, 25);
            weakBinding.headerText.setText("一键提速" + CleanConfig.selectedCount + "%");

            // After 500 ms message code 4 swings the pointer and sets the scale to one random
            // value from 30 to 45.
            handler.sendEmptyMessageDelayed(STATE_WEAK, 500);
        } else if (state == STATE_SPEED_OPTIMIZE) {
            CommonTracking.trackUmengEvent("WIFIScanBoostPopupShow");
            speedOptimizeBinding = (MonitorDialogWifiSpeedOptimizeBinding) binding;
            speedOptimizeBinding.tvCurrentSpeed.setText("" + CleanConfig.totalSizeMb);
            speedOptimizeBinding.tvElevateSpeed.setText("0");
            // Example: totalSizeMb 3.0 and selectedCount 20 give speedMax 3.0 + 3.0 × 20 × 0.01 =
            // 3.6 and speedPeace 3.0 × 20 × 10.0 = 600.
            speedMax = CleanConfig.totalSizeMb + (CleanConfig.totalSizeMb * CleanConfig.selectedCount * 0.01);
            speedPro = CleanConfig.totalSizeMb;
            speedPeace = speedPro * CleanConfig.selectedCount * 10.0;
            CommonLog.logError("===-=======-================-======speedMax=" + speedMax + "speedPro=" + speedPro + "speedPeace=" + speedPeace);
            // Message code 5 arrives after 500 ms and starts the pointer swing plus both tick
            // loops.
            handler.sendEmptyMessageDelayed(STATE_SPEED_OPTIMIZE, 500);
        } else if (state == STATE_SUCCESS) {
            successBinding = (MonitorDialogWifiSuccessBinding) binding;
            successBinding.tvWifiSpeedPercent.setText(CleanConfig.selectedCount + "%");
            // The listener acts only on the error callback: a null adType changes nothing, adType
            // 1 adds a 10 dp top and 15 dp bottom margin to the ad container, and any non-null
            // type makes llWifiSpeed visible.
            VictoryAdHelper.loadAdPos20((Activity) context, false, successBinding.flContainer, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer aggregationType, Integer adType) {
                    if (adType == null) {
                        return;
                    }
                    if (adType == 1) {
                        ((LinearLayout.LayoutParams) successBinding.flContainer.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(10f), 0, DensityUtils.dpToPx(15f));
                    }
                    successBinding.llWifiSpeed.setVisibility(View.VISIBLE);
                }
            });
        } else if (state == STATE_DISCONNECT) { //wifi断开连接
            // The same timestamp is saved in VitroHelper and used for the duration text below, so
            // both agree.
            long disconnectTime = VitroHelper.lastDisconnectTime = System.currentTimeMillis();
            disconnectBinding = (MonitorDialogWifiDisconnectBinding) binding;
            // TextUtils.isEmpty treats null and "" alike, so the second row is hidden when there
            // is no Wi-Fi name.
            if (!TextUtils.isEmpty(extra)) {
                disconnectBinding.secondLayout.setVisibility(View.VISIBLE);
            } else {
                disconnectBinding.secondLayout.setVisibility(View.GONE);
            }

            // A stored connect time of 0, which is also the default when the key is absent, shows
            // a fixed placeholder instead of a duration.
            long connectTime = MMKVUtil.getDefaultValue("key_wifi_connect_time", 0L);
            if (connectTime == 0) {
                disconnectBinding.firstText.setText("未知");
            } else {
                String disconnectMsg = DateUtils.formatDuration(disconnectTime, connectTime);
                disconnectBinding.firstText.setText(disconnectMsg);
            }
            String str = "WIFI已断开，<font color= '#FF0000'>请注意手机流量消耗</font>";
            disconnectBinding.secondText.setText(StringUtil.fromHtmlCompat(str));
            // With no network available the constructor stops here, so neither ad slot below is
            // requested.
            if (!BaseCommonUtil.isNetworkAvailable(context)) {
                return;
            }
            VictoryAdHelper.loadAdPos21((Activity) context, false, disconnectBinding.adContainer, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer aggregationType, Integer adType) {
                    if (adType == null) {
                        return;
                    }
                    if (adType == 1) {
                        ((LinearLayout.LayoutParams) disconnectBinding.adContainer.getLayoutParams()).setMargins(0, DensityUtils.dpToPx(10f), 0, DensityUtils.dpToPx(15f));
                    }
                    disconnectBinding.firstLayout.setVisibility(View.VISIBLE);
                }
            });
            // This slot is requested on the current top activity, not the dialog's context; on
            // error, if PreLoadHelper reports an ad of type 23, WifiChangeConfig.enabled is
            // switched on.
            VictoryAdHelper.loadAdPos23(BaseCommonUtil.getTopActivity(), true, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer aggregationType, Integer adType) {
                    if (PreLoadHelper.hasAdType(23)) {
                        WifiChangeConfig.enabled = true;
                    }
                }
            });
        } else if (state == STATE_NETWORK_CHANGE) { // wifi连接
            VitroHelper.lastConnectTime = System.currentTimeMillis();
            NetworkChangeConnectBinding connectBinding = (NetworkChangeConnectBinding) binding;
            // Both ad listeners here are empty, so a failed load leaves the layout as it is.
            VictoryAdHelper.loadAdPos18((Activity) context, false, connectBinding.frameFeedLayout, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer aggregationType, Integer adType) {
                }
            });
            VictoryAdHelper.loadAdPos19(BaseCommonUtil.getTopActivity(), true, new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer aggregationType, Integer adType) {

                }
            });
            //设置信号强度

            String desc = NetSpeedUtils.getSignalLevelText(context);
            connectBinding.wifiStrengthText.setText(desc);
            //设置wifi名字
            connectBinding.wifiNameText.setText(extra);
            //设置wifi速度
            int speed = NumberUtils.randomInRange(10, 150);
            // Example: speed 37 becomes 37 × 0.1 = 3.7 after one-decimal formatting, and that
            // value is what the later popups read.
            CleanConfig.totalSizeMb = Double.valueOf(StringUtil.formatOneDecimal(speed * 0.1));
            // The description line appears only for speeds below 2, that is for draws below 20.
            int speedVisibility = CleanConfig.totalSizeMb < 2 ? View.VISIBLE : View.GONE;
            connectBinding.netSpeedDescText.setVisibility(speedVisibility);

            connectBinding.listener.setText(CleanConfig.totalSizeMb + "Mb/s");
            // The scale bar takes the raw 10–150 integer, not the converted Mb/s value.
            connectBinding.wifiScaleBar.setProgress(speed);
            // Start and end angles are equal, so the pointer is held at an angle equal to speed,
            // for example 37 degrees for a draw of 37.
            rotateForever(connectBinding.wifiPointImage, speed, speed);

            //推荐提速百分比 10~25%
            CleanConfig.selectedCount = NumberUtils.randomInRange(10, 25);
        }


    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TICK_PROGRESS:
                    // Example: starting from 0, the 80th tick sets 240; the next raises progress
                    // to 243 and returns without posting again, ending the loop.
                    progress += 3;
                    if (progress > 240) {
                        return;
                    }
                    speedOptimizeBinding.seekBar.setProgress(progress);
                    handler.sendEmptyMessageDelayed(MSG_TICK_PROGRESS, 10);
                    break;

                case MSG_TICK_NUMBER:
                    // Example with speedPeace 600: ticks show 108, 216, 324, 432 and 540; the
                    // sixth reaches 648, is not displayed, and stops this half of the condition.
                    animatedSpeed += 108;
                    if (animatedSpeed < speedPeace) {
                        speedOptimizeBinding.tvElevateSpeed.setText("" + StringUtil.formatOneDecimal(animatedSpeed));
                    }

                    speedPro += 0.1;
                    if (speedPro < speedMax) {
                        speedOptimizeBinding.tvCurrentSpeed.setText("" + StringUtil.formatOneDecimal(speedPro));
                    }

                    // This is rescheduled only until both values reach their caps.
                    if (animatedSpeed < speedPeace || speedPro < speedMax) {
                        handler.sendEmptyMessageDelayed(MSG_TICK_NUMBER, 100);
                    }

                    break;

                case STATE_SPEED_OPTIMIZE:
                    // The pointer swings from 0 to 240 degrees over 1350 ms while both tick loops
                    // begin 10 ms later.
                    rotateFor(speedOptimizeBinding.imgWifiPoint, 0, 240, 1350);
                    handler.sendEmptyMessageDelayed(MSG_TICK_PROGRESS, 10);
                    handler.sendEmptyMessageDelayed(MSG_TICK_NUMBER, 10);
                    break;
                case STATE_WEAK: {
                    // The same random value drives the pointer angle and the scale progress so the
                    // two stay in step.
                    int random_signl = NumberUtils.randomInRange(30, 45);
                    rotateView(weakBinding.imgWifiPoint, 0, random_signl);
                    weakBinding.msbWifiScale.setProgress(random_signl);
                }
                break;
            }


        }
    };

    /**
     * Rotates once about the view's centre at constant speed and keeps the end angle after
     * finishing.
     */
    public void rotateFor(final View view, float startAngle, final float endAngle, long duration) {
        // 创建旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(startAngle, endAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration); // 动画持续时间（毫秒）
        rotateAnimation.setInterpolator(new LinearInterpolator()); // 线性插值器
        rotateAnimation.setFillAfter(true); // 保持动画结束后的状态
        rotateAnimation.setRepeatCount(0);

        view.startAnimation(rotateAnimation);
    }

    /**
     * Like rotateFor but with the default interpolator and a fixed 800 ms duration.
     */
    public void rotateView(View v, float fromDegrees, float toDegrees) {
        RotateAnimation rotate = new RotateAnimation(
                fromDegrees, toDegrees,                     // 起始角度角度
                Animation.RELATIVE_TO_SELF, 0.5f, // pivotX 旋转中心（相对 View）
                Animation.RELATIVE_TO_SELF, 0.5f  // pivotY
        );
        rotate.setDuration(800);                 // 动画时长（毫秒）
        rotate.setFillAfter(true);               // 停在终点角度
        rotate.setRepeatCount(0);                // 不重复
        v.startAnimation(rotate);                // 开始动画
    }


    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public int getState() {
        return state;
    }

    @Override
    public int resolveLayoutId(int state) {
        // Stores the state for getState and canDismiss; any unlisted code returns layout id 0.
        this.state = state;
        int layoutId = 0;
        switch (state) {
            case STATE_WEAK:
                layoutId = R.layout.monitor_dialog_wifi_weak;
                break;

            case STATE_SPEED_OPTIMIZE:
                layoutId = R.layout.monitor_dialog_wifi_speed_optimize;
                break;

            case STATE_DISCONNECT:
                layoutId = R.layout.monitor_dialog_wifi_disconnect;
                break;

            case STATE_SUCCESS:
                layoutId = R.layout.monitor_dialog_wifi_success;
                break;
            case STATE_NETWORK_CHANGE:
                layoutId = R.layout.network_change_connect;
                break;
        }
        return layoutId;
    }

    /**
     * REVERSE with INFINITE repeats plays the rotation forward and back every 500 ms;
     * AnimationSet(false) lets the rotation keep its own linear interpolator.
     */
    public void rotateForever(View v, float fromDegrees, float toDegrees) {
        RotateAnimation rotate = new RotateAnimation(
                fromDegrees, toDegrees,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );

        rotate.setDuration(500); // 动画时长
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setFillAfter(true);
        rotate.setRepeatCount(Animation.INFINITE); // 无限次循环
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(rotate);
        v.startAnimation(animationSet);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding this as listener routes layout clicks to onClick below.
        binding.setVariable(BR.listener, this);
        binding.setVariable(BR.wifiName, wifiName);

    }

    @Override
    public boolean canDismiss() {
        // Returns false for all five known states and true only for any other code.
        return state != STATE_WEAK &&
                state != STATE_SPEED_OPTIMIZE &&
                state != STATE_SUCCESS &&
                state != STATE_NETWORK_CHANGE &&
                state != STATE_DISCONNECT;
    }

    @Override
    public void onClick(View view) {
        // The external listener runs before the base class handles the same click.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
        super.onClick(view);
    }

    @Override
    public void dismissDialog() {
        // Passing null removes every pending message and callback, so tick loops cannot update
        // bindings of a dismissed dialog.
        handler.removeCallbacksAndMessages(null);
        super.dismissDialog();
    }
}
