/*
 * A RelativeLayout that plays one of four cleaning animations (ad cache, CPU cooling, junk files,
 * battery) and later a result screen for the same kind. startClean picks a kind from a static
 * rotation, inflates its layout, and schedules timers that report back through OnEndListener.
 * Meanwhile it checks for or requests ad slot 30 and records whether one is ready. The numbers
 * shown are drawn from random ranges and stored in static CleanConfig fields. startEnd then reads
 * those fields back to fill the result screen, so the matching animation must have run before it.
 */
package com.daldania.victory.vitro.hk;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.manager.FloatWindow;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.victory.R;
import com.daldania.victory.config.CleanConfig;
import com.daldania.victory.databinding.ViewHkAuto1Binding;
import com.daldania.victory.databinding.ViewHkAuto2Binding;
import com.daldania.victory.databinding.ViewHkAuto3Binding;
import com.daldania.victory.databinding.ViewHkAuto4Binding;
import com.daldania.victory.databinding.ViewHkAutoEndBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.model.HomeKeyPopEnd;
import com.daldania.victory.power.BatteryUtil;
import com.daldania.victory.utils.NumberUtils;
import com.daldania.victory.vitro.ScanAnimator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoCleanView extends RelativeLayout {
    /**
     * Shared by the CPU animation and the close button; it is cancelled and cleared before being
     * replaced so two scans never run on the same views.
     */
    public ScanAnimator scanAnimator;
    /**
     * Set only when init receives an Activity context; when it stays null, closing the result
     * screen dismisses the FloatWindow instead.
     */
    public Activity activity;
    /**
     * Becomes true once PreLoadHelper reports an ad of type 30, either right away in init or
     * inside the load error callback; both timers report this value.
     */
    public boolean preloaded = false;
    /**
     * Selects the branch in init and in the close handler: true shows the result layout, false
     * shows the running animation.
     */
    public boolean end = false;
    public int style;
    /**
     * Recreated on every init and nulled by whichever runnable fires first or by release, so later
     * code checks it for null.
     */
    public Handler handler;
    public float temperature = 0;
    public int firstDelay;
    public int cleanType;
    public int secondDelay;
    public LayoutInflater inflater;
    public OnEndListener listener;
    public static final int TYPE_AD = 11;
    public static final int TYPE_CPU = 12;
    public static final int TYPE_TRASH = 13;
    public static final int TYPE_BATTERY = 14;

    public boolean getEnd() {
        return end;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Static and shared by every instance: each startClean removes the kind it picks, so the four
     * kinds come up once each in random order before the array is refilled.
     */
    public static String[] types = new String[]{String.valueOf(TYPE_AD), String.valueOf(TYPE_CPU), String.valueOf(TYPE_TRASH),
            String.valueOf(TYPE_BATTERY)};

    /**
     * Picks the next kind and starts its animation. For example, with all four left and a draw of
     * 3, index 2 gives TYPE_TRASH; "13" is removed, leaving {"11","12","14"} for the next call. If
     * parsing or the draw throws, the kind falls back to TYPE_AD.
     */
    public void startClean(Context context, int firstDelay, int secondDelay, OnEndListener listener) {
        this.firstDelay = firstDelay;
        this.secondDelay = secondDelay;
        int type = TYPE_AD;
        try {
            // The empty check must come before the draw, because a zero-length array would make
            // the range 1..0.
            if (AutoCleanView.types.length == 0) {
                // all types have been shown once, start the loop again
                AutoCleanView.types = new String[]{String.valueOf(TYPE_AD), String.valueOf(TYPE_CPU), String.valueOf(TYPE_TRASH),
                        String.valueOf(TYPE_BATTERY)};
            }
            int randomRunType = NumberUtils.randomInRange(1, types.length);
            type = Integer.valueOf(AutoCleanView.types[randomRunType - 1]);
            List<String> list = new ArrayList<>(Arrays.asList(AutoCleanView.types));
            list.remove(String.valueOf(type));
            AutoCleanView.types = list.toArray(new String[list.size()]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.style = type;
        init(false, context, firstDelay, secondDelay, style, listener);
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    /**
     * Reuses the delays stored by the last startClean on this instance; in end mode they are not
     * scheduled, only kept for the close handler.
     */
    public void startEnd(Context context, int style, OnEndListener listener) {
        init(true, context, firstDelay, secondDelay, style, listener);
    }

    public AutoCleanView(Context context) {
        super(context);
    }

    /**
     * Shared setup for both modes. In running mode two one-shot timers race. The secondDelay timer
     * reports only if an ad is preloaded by then. The firstDelay timer reports unconditionally.
     * Whichever reports first clears the handler, so the other never fires and the listener gets
     * one onEnd from them.
     */
    private void init(final boolean end, Context context, final int firstDelay, final int secondDelay, final int type, final OnEndListener listener) {
        inflater = LayoutInflater.from(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.end = end;
        this.cleanType = type;
        this.listener = listener;
        // A new Handler is built per init, so it binds to the calling thread's Looper.
        handler = new Handler();
        if (end) {
            showEnd(type);
        } else {
            showType(type);
            // The request is made only when no slot 30 ad is cached yet; only the error callback
            // is overridden, and it just re-checks the cache.
            if (PreLoadHelper.hasAdType(30)) {//加载好的广告
                preloaded = true;
                CommonLog.logError("VitroHelper", "-------------预加载成功---1---");
            } else {
                CommonLog.logError("VitroHelper", "-------------预加载成功---2---");
                VictoryAdHelper.loadAdPos30(true, new OnAggregationListener() {
                    @Override
                    public void onAggregationError(Integer position, Integer thirdId) {
                        if (PreLoadHelper.hasAdType(30)) {//加载好的广告
                            preloaded = true;
                        }
                    }
                });
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When nothing is preloaded yet, this timer does nothing and the firstDelay
                    // timer still reports later.
                    if (isPreloaded()) {
                        CommonLog.logError("VitroHelper", "-------------预加载成功---3--" + isPreloaded());
                        if (handler != null) {
                            // Removing every pending message here cancels the firstDelay runnable,
                            // and nulling the handler lets release and the other runnable skip it.
                            handler.removeCallbacksAndMessages(null);
                            handler = null;
                        }
                        CommonLog.logError("两个拼装的问题", "------------1----------------");
                        if (AutoCleanView.this.listener != null) {
                            AutoCleanView.this.listener.onEnd(false, cleanType, secondDelay, isPreloaded());
                        }
                    }
                }
            }, secondDelay);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    CommonLog.logError("两个拼装的问题", "------------2----------------");
                    CommonLog.logError("VitroHelper", "-------------预加载成功---4--" + isPreloaded());
                    if (AutoCleanView.this.listener != null) {
                        // Passes firstDelay as the value, so the listener can tell which timer
                        // ended the run.
                        AutoCleanView.this.listener.onEnd(false, cleanType, firstDelay, isPreloaded());
                    }
                }
            }, firstDelay);
        }
    }

    /**
     * Cancels both pending timers; animators and the scan are left running.
     */
    public void release() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates the layout for the kind, attaches it to this view, and starts a 2500 ms animation.
     * Each branch writes the figure the result screen will later show into CleanConfig.
     */
    private void showType(int type) {
        switch (type) {
            case TYPE_AD: {//广告
                final ViewHkAuto1Binding binding1 = DataBindingUtil.inflate(inflater, R.layout.view_hk_auto1, this,
                        true);
                binding1.setListener(clickListener);
                binding1.tvDesc.startAnimation("正在清理广告缓存...");

                int sizeXx = NumberUtils.randomInRange(1, 99);
                // Two decimals of noise plus a whole part: a draw of 40 and then 12 gives 12.40
                // MB.
                CleanConfig.garbageSizeMb = sizeXx * 0.01 + NumberUtils.randomInRange(1, 50);

                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        try {
                            float value = (Float) animation.getAnimatedValue();
                            if (value >= 1) {
                                value = 1;
                            }
                            // Counts the size up from zero in step with the animation; at value
                            // 0.5 of 12.40 the text reads "6.20". The clamps keep float overshoot
                            // from passing the stored total.
                            double tmpSize = CleanConfig.garbageSizeMb * value;
                            if (tmpSize > CleanConfig.garbageSizeMb) {
                                tmpSize = CleanConfig.garbageSizeMb;
                            }
                            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                            String sizeText = decimalFormat.format(tmpSize);

                            binding1.tvSize.setText("" + sizeText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                animator.setDuration(2500);
                animator.start();
                break;
            }
            case TYPE_CPU: {//cpu降温
                final ViewHkAuto2Binding binding2 = DataBindingUtil.inflate(inflater, R.layout.view_hk_auto2, this,
                        true);
                binding2.setListener(clickListener);
                //计算温度
                try {
                    // Reads the temperature from BatteryUtil; if that throws or yields 0, a random
                    // value from 40 to 70 is used.
                    temperature = (float) BatteryUtil.getBatteryInfo(getContext()).getTemperature();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //计算温度
                if (temperature == 0) {
                    temperature = NumberUtils.randomInRange(40, 70);
                }
                //产生15%-25%的温度变化
                int percentTm = NumberUtils.randomInRange(15, 25);
                // The drop is 15–25 % of the temperature, truncated: 40 °C at 20 % gives 8. It is
                // stored in CleanConfig for the result text.
                CleanConfig.pendingGarbageCount = (int) (temperature * percentTm * 0.01f);

                int hei = DensityUtils.dpToPx(148);
                int wid = DensityUtils.dpToPx(159);
                if (scanAnimator != null) {
                    scanAnimator.cancelScan();
                    scanAnimator = null;
                }
                scanAnimator = new ScanAnimator(binding2.ivScan, binding2.layoutTop);
                scanAnimator.startScan(wid, hei, 1000);

                // The start reading is the real or random temperature plus the drop, e.g. 40 + 8 =
                // 48, shown first as "48.0°C" because it is a float.
                final float targetTemp = this.temperature + CleanConfig.pendingGarbageCount;
                binding2.tvPro.setText(targetTemp + "°C");
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(2500);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        if (value >= 1) {
                            value = 1;
                        }
                        // Counts down from the start reading: at value 0.5 it shows 48 − 4 = 44.
                        // The last frame is forced to the whole base temperature so it ends
                        // exactly at 40.
                        int tmpValue = (int) ((int) targetTemp - CleanConfig.pendingGarbageCount * value);
                        if (value == 1) {
                            tmpValue = (int) temperature;
                        }
                        binding2.tvPro.setText(tmpValue + "°C");
                    }
                });
                animator.start();
                binding2.tvDesc.startAnimation("正在为CPU降温...");
                break;
            }
            case TYPE_TRASH://垃圾清理
                final ViewHkAuto3Binding binding3 = DataBindingUtil.inflate(inflater, R.layout.view_hk_auto3, this,
                        true);
                binding3.setListener(clickListener);


                // A random count from 22 to 300 is passed to the ring view and kept in
                // CleanConfig.wxCleanCount for the result text.
                int cleanCount = NumberUtils.randomInRange(22, 300);
                CleanConfig.wxCleanCount = cleanCount;

                binding3.ringProgress.start(100, 2500, binding3.sizeText, cleanCount);
                binding3.descView.startAnimation("清理垃圾文件中...");
                break;
            case TYPE_BATTERY://电池优化
                final ViewHkAuto4Binding binding4 = DataBindingUtil.inflate(inflater, R.layout.view_hk_auto4, this,
                        true);
                binding4.setListener(clickListener);

                // This random figure is what the result screen shows as extra standby minutes.
                CleanConfig.picCleanCount = NumberUtils.randomInRange(8, 30);

                ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
                progressAnimator.setDuration(2500);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        if (value >= 100) {
                            value = 100;
                        }
                        binding4.proText.setText(value + "%");
                    }
                });
                progressAnimator.start();
                binding4.descView.startAnimation("正在优化电池...");
                break;
        }
    }

    /**
     * Builds the result screen for the same kind from the CleanConfig values written by showType.
     * An unknown kind gets an empty title, key and content and icon 0. A banner ad for slot 29 is
     * then loaded into bannerFrame.
     */
    private void showEnd(int type) {
        final ViewHkAutoEndBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_hk_auto_end, this,
                true);
        HomeKeyPopEnd model = new HomeKeyPopEnd();
        int icon = 0;
        String content = "";
        String key = "";
        String title = "清理完成";

        switch (type) {
            case TYPE_AD:
                icon = R.drawable.icon_vitro_clean_success;
                DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                content = "成功清理<font color= '#FF0000'>" + decimalFormat.format(CleanConfig.garbageSizeMb) + "MB</font>广告垃圾";
                key = "广告清理";
                break;
            case TYPE_CPU:
                icon = R.drawable.icon_vitro_clean_success;
                content = "CPU温度下降<font color= '#FF0000'>" + CleanConfig.pendingGarbageCount + "°C</font>";
                key = "CPU降温";
                title = "降温完成";
                break;
            case TYPE_TRASH:
                icon = R.drawable.icon_vitro_clean_success;
                content = "成功清理<font color= '#FF0000'>" + CleanConfig.wxCleanCount + "个</font>文件";
                key = "垃圾清理";
                break;
            case TYPE_BATTERY:
                icon = R.drawable.icon_vitro_clean_success;
                // Falls back to 1–10 when no battery animation has set the count, so the text
                // never shows 0 minutes.
                if (CleanConfig.picCleanCount == 0) {
                    CleanConfig.picCleanCount = NumberUtils.randomInRange(1, 10);
                }
                content = "待机延长<font color= '#FF0000'>" + CleanConfig.picCleanCount + "</font>分钟";
                key = "电池优化";
                title = "优化完成";
                break;
            default:
                title = "";
                break;
        }

        model.key = key;
        model.title = title;
        model.content = content;
        // The model's count field carries the drawable resource id of the icon, not a number.
        model.count = icon;
        binding.setModel(model);
        binding.setListener(clickListener);
        binding.bannerFrame.setVisibility(View.VISIBLE);

        VictoryAdHelper.loadAdPos29(activity, binding.bannerFrame, new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer position, Integer thirdId) {

            }
        });
    }


    /**
     * Handles only the close button. On the result screen it finishes the Activity, or dismisses
     * the FloatWindow when there is none. During the animation it cancels the timers and reports
     * onEnd with secondDelay and the current preload state.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                try {
                    if (scanAnimator != null) {
                        scanAnimator.cancelScan();
                        scanAnimator = null;
                    }
                    if (end) {
                        if (activity != null) {
                            activity.finish();
                            activity = null;
                        } else {//FloatWindow
                            FloatWindow.getInstance().dismiss();
                        }
                    } else {
                        release();
                        if (listener != null) {
                            listener.onEnd(false, cleanType, secondDelay, isPreloaded());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Every call made here passes false as the first argument; value is the delay tied to what
     * ended the run.
     */
    public interface OnEndListener {
        void onEnd(boolean cancled, int cleanType, int value, boolean preload);
    }
}
