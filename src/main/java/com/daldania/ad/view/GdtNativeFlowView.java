/*
 * Renders one native ad from a list into an inflated layout wrapped in a NativeAdContainer, moving
 * on to the next ad in the list when one fails. The constructor inflates the layout, wraps it and
 * calls renderAd at index 0. renderAd fills a FeedInfo from the current ad, binds it to the layout
 * and registers event listeners. For video ads it then attaches a MediaView; for other ads it
 * loads the poster with Glide. An ad error advances currentIndex and renders again, so ads are
 * tried in order until the list runs out. At that point the preload entry is removed and the
 * aggregation listener gets an error. destroyAd and resumeAd act on the list and the current
 * index.
 */
package com.daldania.ad.view;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.R;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.FeedInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeFlowView {

    /**
     * Advanced only by onADError, and read by resumeAd to resume the ad that is currently shown.
     */
    public int currentIndex = 0;  //记录当前渲染的是哪一个广告
    public ViewDataBinding binding;
    public List<NativeUnifiedADData> nativeAds;
    public Parameters parameters;
    public int position;
    public AdData adData;
    public View rootView;
    public MediaView mediaView;
    public NativeAdContainer adContainer;
    public ImageView posterView;

    public View getAdContainer() {
        return adContainer;
    }

    /**
     * parameters may be null, in which case the default layout is used and listener callbacks are
     * skipped.
     */
    public GdtNativeFlowView(int position, List<NativeUnifiedADData> datas, AdData adData, Parameters parameters) {
        this.nativeAds = datas;
        this.parameters = parameters;
        this.position = position;
        this.adData = adData;
        int adFlowRes = 0;
        if (parameters != null) {
            adFlowRes = parameters.nativeRes;
        }
        // Falls back to native_csj_adv_flow when parameters is null or its nativeRes is 0.
        if (adFlowRes == 0) {
            adFlowRes = R.layout.native_csj_adv_flow;
        }
        // With a null parent the attachToRoot flag has no effect, and the binding root is the
        // inflated view itself.
        binding = DataBindingUtil.inflate(LayoutInflater.from(BaseCommonUtil.getApplication()), adFlowRes, null, true);
        rootView = binding.getRoot();
        // Callers receive this container through getAdContainer; it is full width and wraps its
        // content's height.
        adContainer = new NativeAdContainer(BaseCommonUtil.getApplication());
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        posterView = rootView.findViewById(R.id.img_poster);
        // The layout sits inside the container, which bindAdToView receives below.
        adContainer.addView(rootView);
        currentIndex = 0;
        renderAd();
    }

    /**
     * Renders the ad at currentIndex, or ends the chain when no ad is left, and reschedules itself
     * from onADError.
     */
    private void renderAd() {
        // A null list, an empty list or an index past the end all take the error path. Example:
        // with 3 ads, after three errors currentIndex is 3, and the preload is removed and
        // onAggregationError(2, 2) is sent.
        if (nativeAds != null && currentIndex < nativeAds.size()) {
           LuBanLog.logMessage("广点通渲染数据，总共" + nativeAds.size() + "个，取的是第" + currentIndex + "条");
        }else{
            PreLoadHelper.removePreLoad(parameters, adData);
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(2, 2);
            }
            return;
        }
        final NativeUnifiedADData data = nativeAds.get(currentIndex);
        // Only the root view is registered as clickable for the SDK.
        List<View> clickView = new ArrayList();
        clickView.add(rootView);
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.title = data.getTitle();
        feedInfo.desc = data.getDesc();
        feedInfo.btnText = resolveButtonText(data);
        feedInfo.iconUrl = data.getIconUrl();
        feedInfo.from = position;
        int patternType = data.getAdPatternType();
        // fra_container is the frame that receives the MediaView for video ads.
        FrameLayout frameLayout = binding.getRoot().findViewById(R.id.fra_container);
        // When re-rendering after an error, this drops the previous ad's MediaView so the next ad
        // gets a fresh one.
        if (mediaView != null) {
            frameLayout.removeView(mediaView);
            mediaView = null;
        }
        // Pattern types 1 and 4 are shown as images with FeedInfo type 2, and type 2 as video with
        // type 1. Any other value leaves imgUrl, covertUrl and type at FeedInfo's defaults.
        switch (patternType) {
            case 1: //图片广告
                feedInfo.imgUrl = data.getImgUrl();
                feedInfo.covertUrl = feedInfo.imgUrl;
                feedInfo.type = 2;
                break;
            case 2: //视频广告
                mediaView = new MediaView(BaseCommonUtil.getApplication());
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                frameLayout.addView(mediaView);
                feedInfo.covertUrl = data.getImgUrl();
                feedInfo.imgUrl = null;
                feedInfo.type = 1;
                break;
            case 4: //图片广告
                feedInfo.imgUrl = data.getImgUrl();
                feedInfo.covertUrl = feedInfo.imgUrl;
                feedInfo.type = 2;
                break;
        }
        // On each render that reaches this point, the listener gets onAggregationResult first and
        // then onAggregationError(2, 2).
        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onAggregationResult(feedInfo);
            parameters.mOnAggregationListener.onAggregationError(2, 2);
        }
        // Captured here because the Glide callback below uses it to choose the poster height.
        int screenHeight = ScreenUtils.getScreenHeight(BaseCommonUtil.getApplication());
        binding.setVariable(com.daldania.ad.BR.flowInfo, feedInfo);
        // Binds the ad to the container before the event listener is set; each render binds a new
        // listener for its own ad.
        data.bindAdToView(BaseCommonUtil.getApplication(), adContainer, null, clickView);
        data.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADError(AdError adError) {
                try {
                    AdEventHepler.reportError(1, 2, adError.getErrorCode(), parameters, adData, adError.getErrorMsg());
                    LuBanLog.logMessage("广点通渲染报错code" + adError.getErrorCode() + "msg:" + adError.getErrorMsg());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Runs even when reporting throws, so a failed ad always hands over to the next
                // one in the list.
                currentIndex++;
                renderAd();
            }

            @Override
            public void onADExposed() {
                // 广告曝光
                AdEventHepler.reportClose(2, position, adData);
                // On exposure, the ad is reported through reportClose, its preload entry is
                // dropped and the listener's onAdClick is called with type 2.
                PreLoadHelper.removePreLoad(parameters, adData);
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAdClick(2, parameters, adData);
                }
            }

            @Override
            public void onADClicked() {
                // 广告被点击
               AdEventHepler.reportClick(2, position, adData);
            }

            @Override
            public void onADStatusChanged() {
                //广告状态发生变化的回调，针对下载类广告有用，比如开始下载，下载完成等。

                feedInfo.btnText = resolveButtonText(data);
                // Rebinding pushes the refreshed button text to the layout, for example "下载中45%"
                // while a download is at 45%.
                binding.setVariable(com.daldania.ad.BR.flowInfo, feedInfo);
            }
        });
        // Video ads play automatically and muted in the feed, with sound on the detail page, a
        // cover image, a progress bar and no user controls.
        if (patternType == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(true);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(true);
            builder.setEnableUserControl(false);
            // startVideo is called before the MediaView is bound.
            data.startVideo();
            data.bindMediaView(mediaView, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int duration) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {
                    // Repeats the exposure handling of onADExposed: reportClose, removal of the
                    // preload entry and onAdClick.
                    PreLoadHelper.removePreLoad(parameters, adData);
                    AdEventHepler.reportClose(2, position, adData);
                    PreLoadHelper.removePreLoad(parameters, adData);
                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onAdClick(2, parameters, adData);
                    }
                }

                @Override
                public void onVideoClicked() {
                    AdEventHepler.reportClick(2, position, adData);
                }

                @Override
                public void onVideoCompleted() {

                }

                @Override
                public void onVideoError(AdError adError) {
                    // A video error only drops the preload entry; unlike onADError, it does not
                    // move on to the next ad.
                    PreLoadHelper.removePreLoad(parameters, adData);
                }

                @Override
                public void onVideoStop() {

                }
            });

        }else {

            // Posters load only for non-video ads that have an image URL. The post call defers the
            // load until the root view has been laid out, so its width is usually known.
            if (posterView != null && !TextUtils.isEmpty(feedInfo.imgUrl)) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(posterView)
                                .load(feedInfo.imgUrl)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide handle the failure as usual.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
                                        // An unmeasured root view (width 0) falls back to 320dp.
                                        int width = rootView.getWidth();
                                        if (width == 0) {
                                            width = DensityUtils.dp2px(320);
                                        }
                                        // Example: a width of 1000 gives a height of 560. When
                                        // from is 26 and the screen is at most 1920 px tall, the
                                        // height becomes 400 with centre-crop scaling.
                                        int height =(int)(width * 0.56f);
                                        if (screenHeight <= 1920 && feedInfo.from == 26) {
                                            posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                            height =(int)(width * 0.4f);
                                        }
                                        // The height is 0 only for very narrow widths, for example
                                        // 1 × 0.56 truncates to 0, which falls back to 320dp ×
                                        // 0.56.
                                        if (height == 0) {
                                            height =(int)(DensityUtils.dp2px(320) * 0.56f);
                                        }
                                        layoutParams.width = width == 0 ? DensityUtils.dp2px(320) : width;
                                        layoutParams.height =height;
                                        posterView.setLayoutParams(layoutParams);
                                        // Returning false lets Glide still set the drawable on
                                        // posterView after the resize.
                                        return false;
                                    }
                                })
                                .into(posterView);
                    }
                });
            }
        }
    }

    /**
     * Destroys every ad in the list. A null list is ignored silently.
     */
    public void destroyAd(){
        // The null-list case is covered by the catch, and any exception from one destroy stops the
        // loop for the remaining ads.
        try {
            for (NativeUnifiedADData nativeAd : nativeAds) {
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes only the ad at currentIndex; a null list or an index past the end is caught and
     * printed.
     */
    public void resumeAd(){
        try {
            NativeUnifiedADData nativeAd = nativeAds.get(currentIndex);
            if (nativeAd != null) {
                nativeAd.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps an app ad's download status to button text, for example status 4 with progress 45 gives
     * "下载中45%". Non-app ads and unlisted statuses get "立即查看".
     */
    private String resolveButtonText(NativeUnifiedADData data) {
        String text = "立即查看";
        if (data.isAppAd()) {
            switch (data.getAppStatus()) {
                case 0:
                    text = "下载";
                    break;
                case 1:
                    text = "启动";
                    break;
                case 2:
                    text = "更新";
                    break;
                case 4:
                    text = "下载中" + data.getProgress() + "%";
                    break;
                case 8:
                    text = "安装";
                    break;
                case 16:
                    text = "下载失败，重新下载";
                    break;
                default:
                    text = "立即查看";
            }
        } else {
            text = "立即查看";
        }
        return text;
    }
}
