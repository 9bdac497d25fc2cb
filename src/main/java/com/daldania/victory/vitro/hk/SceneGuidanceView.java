/*
 * A popup view that inflates a data-bound layout for a numbered scene type, wires its submit and
 * close buttons, and for most types loads a feed ad into the layout's banner frame. showScene must
 * run first: it resets both flags and sets viewType, which submit, hasBannerAd and
 * getCurrentViewType read later. A click reports to the OnEndListener and sets dismissed. Once a
 * click has set dismissed, finishWithAd does nothing, and finishWithAd itself sets adRequested, so
 * it loads its ad at most once per shown scene.
 */
package com.daldania.victory.vitro.hk;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.basecommon.track.CommonTracking;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.SharedPrefsUtil;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.helper.VictoryAdHelper;
import com.daldania.victory.model.HkSceneInfo;
import com.daldania.victory.vitro.VitroLog;
import com.daldania.victory.vitro.cache.VitroCache;

import java.util.HashMap;
import java.util.Map;

public class SceneGuidanceView extends RelativeLayout {

    public Context context;
    /**
     * Set by finishWithAd and cleared by showScene; together with dismissed it keeps finishWithAd
     * from requesting its ad twice.
     */
    public boolean adRequested;
    public LayoutInflater layoutInflater;
    public OnEndListener endListener;
    /**
     * Set by either button and by finishWithAd, and cleared on each showScene; while true,
     * finishWithAd returns at once.
     */
    public boolean dismissed = false;
    /**
     * Scene number from the last showScene call, read by submit for tracking, by hasBannerAd, and
     * by getCurrentViewType; it stays 0 until showScene runs.
     */
    public int viewType;

    public SceneGuidanceView(Context context) {
        super(context);
        dismissed =false;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public int getCurrentViewType(){
        return viewType;
    }
    public void setOnEndListener(OnEndListener listener) {
        this.endListener = listener;
    }
    public interface OnEndListener {
        public void onEnd(int type);//1表示点击了按钮，2表示点击了关闭
    }
    /**
     * Handed to the inflated layout through the clickListener binding variable, so it only reacts
     * to views whose ids match tv_submit and iv_close.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_submit) {
                submit();
            }else if(id==R.id.iv_close){
                dismissed = true;
                if(endListener!=null){
                    endListener.onEnd(2);
                }
            }
        }
    };

    /**
     * Sends one generic click event carrying viewType, then a per-type event; a type outside 1–9
     * gets only the generic event. Only type 6 does anything beyond tracking, and every path ends
     * in onEnd(1).
     */
    private void submit() {
        Application application = BaseCommonUtil.getApplication();
        SharedPrefsUtil.getBoolean(application, "key_first",true);
        dismissed = true;
        Map<String,Object> params= new HashMap<>();
        params.put("viewType",viewType);
        CommonTracking.trackUmengEventWithParams(application,"DesktopPopupBtnClick",params);

        VitroLog.logInfo("=======提交类型===currentViewType="+viewType);
        CommonLog.logError("====未配置====");
        switch (viewType){
            case 1:
                CommonTracking.trackUmengEvent("DesktopAntiVirusPopupBtnClick");
                break;
            case 2:
                CommonTracking.trackUmengEvent("DesktopJunkfilesPopupClick");
                break;
            case 3:
                CommonTracking.trackUmengEvent("DesktopBoosterPopupBtnClick");
                break;
            case 4:
                CommonTracking.trackUmengEvent("DesktopCPUCoolerPopupBtnClick");
                break;
            case 5:
                CommonTracking.trackUmengEvent("DesktopNeedScanPopupBtnClick");
                break;
            case 6://剪切板
                // Clipboard errors are caught here so the tracking below and the onEnd(1) callback
                // still run.
                try{
                    clearClipboard(context);
                }catch (Exception e){
                    e.printStackTrace();
                }
                CommonTracking.trackUmengEvent("DesktopShearPlateBtnClick");
                break;
            case 7:
                CommonTracking.trackUmengEvent("DesktopWechatCleanerBtnClick");
                break;
            case 8:
                CommonTracking.trackUmengEvent("DesktopUselessAPKBtnClick");
                break;
            case 9:
                CommonTracking.trackUmengEvent("DesktopUselessImgClick");
                break;

        }
        
        dismissed = true;

        // The listener is optional; without one the click only records events and marks the view
        // dismissed.
        if(endListener!=null){
            endListener.onEnd(1);
        }
    }





    /**
     * Picks one of three layouts by type: 2 and 5 use the bottom image layout, 3 and 8 the centred
     * "more" layout, and 1, 4, 6, 7 and 9 the centred image layout. The layout is then bound to a
     * new HkSceneInfo for the same type.
     */
    public void showScene(int sceneType){
        dismissed = false;
        adRequested = false;
        viewType = sceneType;
        int layoutId = 0;
        HkSceneInfo sceneInfo = new HkSceneInfo(sceneType);
        switch (sceneType){
            case 1:
                layoutId =R.layout.view_hk_img_scene_center;
                break;
            case 2:
                layoutId =R.layout.view_hk_img_scene_bottom;
                break;
            case 3://加速
                layoutId =R.layout.view_hk_more_scene_center;
                break;
            case 4://冷却
                layoutId =R.layout.view_hk_img_scene_center;
                break;
            case 5:
                layoutId =R.layout.view_hk_img_scene_bottom;
                break;
            case 6://剪切板
                layoutId =R.layout.view_hk_img_scene_center;
                break;
            case 7://微信缓存清理
                layoutId =R.layout.view_hk_img_scene_center;
                break;
            case 8://安装包清理
                layoutId =R.layout.view_hk_more_scene_center;
                break;
            case 9://图片清理
                layoutId =R.layout.view_hk_img_scene_center;
                break;

        }
        // attachToRoot is true, so the inflated layout is added as a child of this view rather
        // than returned unattached.
        ViewDataBinding  binding = DataBindingUtil.inflate(layoutInflater
                ,layoutId
                , this,true);
        //1.1 设置 监听
        binding.setVariable(BR.clickListener,clickListener);
        //0.1绑定数据
        binding.setVariable(BR.sceneInfo, sceneInfo);

        // The show is recorded before any ad loads, so it counts even when no banner appears.
        VitroCache.trackPopupShow(sceneType);

        //0.2 展示广告
        FrameLayout frameLayout = binding.getRoot().findViewById(R.id.frame_banner);
        VitroLog.logError("--------------加载信息流-------------"+frameLayout+"---"+hasBannerAd());
        // Both tests must pass: the layout must contain frame_banner and the type must allow a
        // banner. For example, type 3 loads an ad, while type 2 fails hasBannerAd and loads none.
        // The ad loads against the current top activity, not against this view's context.
        if(frameLayout!= null&& hasBannerAd()){
            VitroLog.logError("--------------加载信息流-------------");
            VictoryAdHelper.loadAdPos31( BaseCommonUtil.getTopActivity(),
                    frameLayout,new OnAggregationListener(){
                        @Override
                        public void onAggregationError(Integer posId, Integer errorCode) {
                            super.onAggregationError(posId, errorCode);
                        }
                    });

        }
    }

    /**
     * True for types 1, 3, 4, 6, 7, 8 and 9; types 2 and 5 and any number outside 1–9 give false.
     */
    public boolean hasBannerAd(){
        if(viewType==1||viewType==3||viewType==4
                ||viewType==8||viewType==9
                ||viewType==6||viewType==7
        ){
            return true;
        }
        return false;
    }

    /**
     * Re-sets the current primary clip and then sets the clipboard text to null; any exception
     * from either call is dropped, and a null manager skips both.
     */
    public void clearClipboard(Context ctx) {
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                clipboard.setText(null);
            } catch (Exception ex) {
            }
        }
    }



    /**
     * Only the first call after showScene, with no button click in between, loads the position-36
     * ad. The activity is finished only from onAggregationError, the one callback overridden here,
     * and only if it is not already finishing.
     */
    public void finishWithAd(Activity activity) {
        if(dismissed||adRequested) return;
        adRequested = true;
        dismissed = true;
        VictoryAdHelper.loadAdPos36(activity, false, new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer posId, Integer errorCode) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });
    }
}
