/*
 * Builds one of four monitoring popups from a small type code, 1 to 4, that is passed in place of
 * a layout id. resolveLayoutId records that code in dialogType and maps it to a real layout. The
 * constructor then binds click handling and dialogData through initViews, casts the shared binding
 * to the matching generated class, and starts that variant's animations and icons. The uninstall
 * and clean-success variants also request a native ad, and its error callback reveals an ad area.
 * The uninstall variant stores a random count in VictoryConfig.launchCount, which the
 * clean-success variant later reads for its title. Clicks go first to an optional external
 * listener, then to per-variant handling, and in most cases on to the base class.
 */
package com.daldania.victory.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.base.BaseDialog;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.ScreenUtils;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.config.VictoryConfig;
import com.daldania.victory.databinding.DialogCleanIngBinding;
import com.daldania.victory.databinding.DialogCleanSuccessBinding;
import com.daldania.victory.databinding.DialogRealTimeProtectBinding;
import com.daldania.victory.databinding.DialogUninstallGarbageBinding;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.utils.AnimUtils;
import com.daldania.victory.utils.NumberUtils;
import com.daldania.victory.utils.SystemUtil;

/**
 * @Description: 监控类型的弹窗
 */
public class MonitorBusDialog extends BaseDialog{

    /**
     *
     * @param context
     * @param layoutResId
     * @param obj ：layoutResId对应的描述信息，例如包名
     *
     */
    public MonitorBusDialog(Context context, int layoutResId,Object obj) {
        super(context, layoutResId);
        // Must be assigned before initViews so the binding's dialogData variable receives it. It
        // is the same object cast to String just below, so a non-String obj throws
        // ClassCastException there, while null passes.
        dialogData = obj;
        initViews();
        packageName = (String) obj;
        // dimAmount already holds 0.7 here, because field initializers run once the super
        // constructor returns and before this body continues.
        Window window = dialog.getWindow();
        // layoutResId is still the raw type code, not the inflated layout, so it is compared
        // against the TYPE_ constants. An unknown code matches no branch, and only the generic
        // setup above applies.
        if (layoutResId == TYPE_UNINSTALL_GARBAGE) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);

            uninstallBinding = (DialogUninstallGarbageBinding) binding;
            uninstallBinding.radarLayout.startAnim();
            // The value is drawn between 30 and 80, for example 47, which shows as 47个. It is kept
            // in the static VictoryConfig.launchCount so the clean-success variant can show the
            // same number later.
            int launchCount = NumberUtils.randomInRange(30,80);
            VictoryConfig.launchCount = launchCount;
            uninstallBinding.shiftyText.setNumberString(String.valueOf(launchCount));
            uninstallBinding.shiftyText.setPostfixString("个");
            loadIcon(R.drawable.ic_launcher,uninstallBinding.imgIcon);
            loadIcon(R.drawable.icon_uninstall_garbage_ic,uninstallBinding.imgSpinner);

            //请求聚合原生广告
            VictoryAdHelper.loadAdPos15((Activity) context,false,((DialogUninstallGarbageBinding)binding).fraAdContainer,new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer traceId, Integer adId) {
                    // Only the error callback is overridden, and a null adId leaves the ad area
                    // hidden. Any other id shows llAdv, and id 1 first gives the container a 12dp
                    // top and 15dp bottom margin. That cast holds only while the container's
                    // parent is a LinearLayout.
                    if(adId == null){
                        return;
                    }
                    if(adId == 1){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getUninstallBinding(MonitorBusDialog.this).fraAdContainer.getLayoutParams();
                        layoutParams.setMargins(0,DensityUtils.dp2px(12),0,DensityUtils.dp2px(15));
                    }
                    getUninstallBinding(MonitorBusDialog.this).llAdv.setVisibility(View.VISIBLE);
                }
            });
        }
        else if (layoutResId == TYPE_REAL_TIME_PROTECT) {
            // The window is stretched to the full screen width and docked to the bottom, forming a
            // bottom sheet.
            int screenWidth = ScreenUtils.getScreenWidth(context);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = screenWidth;
            params.dimAmount = dimAmount;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);

            protectBinding = (DialogRealTimeProtectBinding) binding;
            // The icon and the label both come from the package name passed as obj, so this
            // variant expects obj to name an installed package.
            protectBinding.imgAppIcon.setImageDrawable(SystemUtil.getAppIcon(packageName));
            protectBinding.tvUninstallApp.setText(SystemUtil.getAppName(packageName));
            protectBinding.radarLayout.startAnim();
            loadIcon(R.drawable.ic_launcher, protectBinding.imgShield);

        }
        else if (layoutResId == TYPE_CLEAN_ING) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);

            cleaningBinding = (DialogCleanIngBinding) binding;
            // The counter runs up to 100 with a % suffix over 2000 ms, the same timing passed to
            // both fan rotations below.
            cleaningBinding.tvCleanPercent.setDuration(2000);
            cleaningBinding.tvCleanPercent.setNumberString("100");
            cleaningBinding.tvCleanPercent.setPostfixString("%");
            AnimUtils.rotateClockwise(cleaningBinding.imgClearTrashFanBg, 2000);
            AnimUtils.rotateClockwise(cleaningBinding.imgClearTrashFan, 2000);
            loadIcon(R.drawable.ic_launcher, cleaningBinding.imgClearScanIcon);

        }
        else if (layoutResId == TYPE_CLEAN_SUCCESS) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);

            cleanSuccessBinding = (DialogCleanSuccessBinding) binding;
            cleanSuccessBinding.radarLayout.startAnim();
            // The background is loaded as an animated GIF directly rather than through loadIcon,
            // so it skips the crop and rounded-corner transform.
            Glide.with(context).asGif()
                    .load(R.drawable.home_gif_clean_success_ic)
                    .into(cleanSuccessBinding.imgBackground);
            // Reads the count the uninstall variant stored and wraps it in a colored font tag.
            // With 47 the text reads 已删除 47个 残留文件, with the number highlighted.
            String title = "已删除<font color='#FDFF3D'>" + VictoryConfig.launchCount + "个</font>残留文件";
            cleanSuccessBinding.setTitle(title);
            loadIcon(R.drawable.ic_launcher,cleanSuccessBinding.imgAppIcon);

            //请求聚合原生广告
            VictoryAdHelper.loadAdPos17((Activity)context,false,((DialogCleanSuccessBinding)binding).fraAdContainer,new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer traceId, Integer adId) {
                    // Same handling as the uninstall ad callback, except that id 1 gets a 10dp top
                    // margin instead of 12dp.
                    if (adId == null) {
                        return;
                    }
                    if(adId == 1){
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getCleanSuccessBinding(MonitorBusDialog.this).fraAdContainer.getLayoutParams();
                        layoutParams.setMargins(0, DensityUtils.dp2px(10),0,DensityUtils.dp2px(15));
                    }
                    getCleanSuccessBinding(MonitorBusDialog.this).llAdv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    //dialogData：layoutResId对应的Object数据
    public Object dialogData;
    //类型对应的布局ID
    public int dialogType;
    //实时监控，弹窗数据
    public String packageName;
    //卸载弹窗，布局
    public DialogUninstallGarbageBinding uninstallBinding;
    //实时监控应用安装，弹窗，布局
    public DialogRealTimeProtectBinding protectBinding;
    //清理中弹窗，布局
    public DialogCleanIngBinding cleaningBinding;
    //清理成功，布局
    public DialogCleanSuccessBinding cleanSuccessBinding;
    // handler -> runnable
    public Handler handler = new Handler();
    public Runnable runnable;
    public int progress;
    public int total;
    // 蒙层透明度
    public float dimAmount = 0.7f;
    // 删除deleteCount文件 卸载弹窗
    public static final int TYPE_UNINSTALL_GARBAGE = 1;
    // 实时监控应用安装 底部弹窗
    public static final int TYPE_REAL_TIME_PROTECT = 2;
    // 清理中，加载动画，弹窗
    public static final int TYPE_CLEAN_ING = 3;
    // 清理成功，弹窗
    public static final int TYPE_CLEAN_SUCCESS = 4;

     //是否可以关闭
    @Override
    public boolean canDismiss() {
        // Returns false for every one of the four known type codes, so only a dialog built with
        // some other code reports that it can be dismissed.
        if (dialogType == TYPE_UNINSTALL_GARBAGE || dialogType == TYPE_REAL_TIME_PROTECT || dialogType == TYPE_CLEAN_ING || dialogType == TYPE_CLEAN_SUCCESS) {
            return false;
        }
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Exposes this dialog to the layout as clickListener and passes dialogData. dialogData
        // must already be assigned before this runs, or the layout receives null.
        binding.setVariable(BR.clickListener, this);
        binding.setVariable(BR.dialogData, dialogData);
    }

    public int getDialogType() {
        return dialogType;
    }


    /**
     * 点击事件监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The listener from setOnClickListener sees every click first, before any internal
        // handling or closing.
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        int id = v.getId();
        // The two settings icons toggle a hint view. Each branch uses a binding that only its own
        // variant assigns, so these ids must appear only in that variant's layout. These ids are
        // not in the chain below, so the clicks also fall through to super.onClick.
        if (id == R.id.img_dialog_uninstall_setting) {
            if (uninstallBinding.tvSkip.getVisibility() == View.VISIBLE){
                uninstallBinding.tvSkip.setVisibility(View.GONE);
            } else {
                uninstallBinding.tvSkip.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.img_dialog_install_setting){
            if (protectBinding.tvProtectTitle.getVisibility() == View.VISIBLE){
                protectBinding.tvProtectTitle.setVisibility(View.GONE);
            } else {
                protectBinding.tvProtectTitle.setVisibility(View.VISIBLE);
            }
        }
        // Starting the app records a tracking event and switches the button to a launching state.
        // This branch skips super.onClick, so the base class never sees the click.
        if (id == R.id.ll_start_app) {
            CommonTracking.trackUmengEvent("InstallAPKPopupStartAppBtnClick");
            ((DialogRealTimeProtectBinding)binding).imgProtect.setVisibility(View.VISIBLE);
            ((DialogRealTimeProtectBinding)binding).tvStart.setText("启动中");
        } else if (id == R.id.img_dialog_close) {
            // Closing the uninstall variant requests another ad on the current top activity, with
            // empty callbacks, before the base class handles the click.
            if (dialogType == TYPE_UNINSTALL_GARBAGE) {
                VictoryAdHelper.loadAdPos16(BaseCommonUtil.getTopActivity(), false, new OnAggregationListener() {
                    @Override
                    public void onAggregationError(Integer traceId, Integer adId) {

                    }

                    @Override
                    public void onAdClick(Integer traceId, Parameters parameters, AdData adData) {

                    }
                });
            }
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public int resolveLayoutId(int layoutResId) {
        // Keeps the caller's type code before the parameter is overwritten with the real layout.
        // Codes outside 1 to 4 yield layout 0.
        dialogType = layoutResId;
        if (layoutResId == TYPE_UNINSTALL_GARBAGE) {
            layoutResId = R.layout.dialog_uninstall_garbage;
        } else if (layoutResId == TYPE_REAL_TIME_PROTECT) {
            layoutResId = R.layout.dialog_real_time_protect;
        } else if (layoutResId == TYPE_CLEAN_ING) {
            layoutResId = R.layout.dialog_clean_ing;
        } else if (layoutResId == TYPE_CLEAN_SUCCESS) {
            layoutResId = R.layout.dialog_clean_success;
        } else {
            layoutResId = 0;
        }
        return layoutResId;
    }

    /**
     * 卸载弹窗
     * @return
     */
    public static DialogUninstallGarbageBinding getUninstallBinding(MonitorBusDialog dialog){
        // Static accessor used by the anonymous ad callback. It returns null for a dialog of any
        // other variant.
        return dialog.uninstallBinding;
    }


    /**
     * 清理成功弹窗
     * @return
     */
    public static DialogCleanSuccessBinding getCleanSuccessBinding(MonitorBusDialog dialog){
        // Used by the clean-success ad callback. The field is assigned only in the
        // TYPE_CLEAN_SUCCESS branch, so any other variant yields null.
        return  dialog.cleanSuccessBinding;
    }


    /**自定义监听器*/
    public View.OnClickListener clickListener;
    /**
     * Replaces any earlier listener, and passing null turns off the forwarding at the top of
     * onClick.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    /**
     * 加载ICON图标
     * @param resID
     * @param imageView
     */
    private void loadIcon(int resID, ImageView imageView) {
        // Center-crops first and then rounds the corners with a 5dp radius, in that order. The
        // drawable is fetched from resources and loaded by Glide as a bitmap.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(5)));
        Glide
                .with(context)
                .asBitmap()
                .transform(multi)
                .load(context.getResources().getDrawable(resID))
                .into(imageView);
    }
}
