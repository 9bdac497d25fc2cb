/*
 * Builds the view for one native feed ad from a data-binding layout and hands it out for display
 * and tracking. The constructor inflates the layout chosen by Parameters or a default, binds the
 * FeedInfo to it, then posts two tasks that run after layout. One adds the ad's video view to the
 * container at a height derived from the width; the other loads the poster with Glide and resizes
 * it once the image arrives. getViews and getTrackViews return lists that include the root view
 * for the caller to register.
 */
package com.daldania.ad.view;

import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.daldania.ad.BR;
import com.daldania.ad.R;
import com.daldania.ad.model.FeedInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeFeedView {

    public FeedInfo feedInfo;
    public ViewGroup rootView;
    /**
     * Either list may come from its setter; the getters create it when null and append rootView on
     * every call, so repeated calls add duplicates.
     */
    public List<View> views;
    public List<View> trackViews;

    public NativeFeedView(final Parameters parameters, final FeedInfo feedInfo, final float ratio) {
        this.feedInfo=feedInfo;

        int nativeRes = parameters != null ? parameters.nativeRes : 0;
        // A missing or non-positive nativeRes falls back to the default layout.
        nativeRes = nativeRes > 0 ? nativeRes : R.layout.native_csj_adv_flow;

        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(BaseCommonUtil.getApplication()), nativeRes,null,false);
        //动态绑定数据
        binding.setVariable(BR.flowInfo, this.feedInfo);
        rootView = (ViewGroup) binding.getRoot();
        // The chosen layout must contain fra_container, as container is dereferenced on the next
        // line.
        final FrameLayout container = (FrameLayout)rootView.findViewById(R.id.fra_container);
        // Read now and captured by the poster callback below.
        final int  screenHeight= ScreenUtils.getScreenHeight(container.getContext());
        if(this.feedInfo.videoView != null){

            final View parentView = parameters != null ? parameters.parentView : rootView;
            // Posting defers sizing until the parent has been laid out, so getWidth returns its
            // real width.
            parentView.post(new Runnable() {
                @Override
                public void run() {
                    int width = parentView.getWidth();
                    // Default height is 56% of the width, e.g. 1000 px gives 560; a ratio above 1
                    // replaces it with width / ratio, so 1000 at 1.78 gives 561, while a ratio of
                    // 1 or less keeps the default.
                    int height = (int)(width*0.56);
                    LuBanLog.logMessage(String.valueOf(ratio) + "=1==自渲染视频=w==" + String.valueOf(width) + "==h===" + String.valueOf(height));
                    if(ratio>1.0f){

                        height=(int)(width/ratio);
                    }
                    LuBanLog.logMessage("=2==自渲染视频=w==" + String.valueOf(width) + "==h===" + String.valueOf(height));
                    container.addView(feedInfo.videoView,width,height);
                }
            });

        }
        //image
        final ImageView poster =(ImageView) rootView.findViewById(R.id.img_poster);
        // Without a poster view or an image URL nothing is loaded; the video task above is already
        // posted and still runs.
        if(poster == null || TextUtils.isEmpty(this.feedInfo.imgUrl)){

            return;
        }
        // Posted to the root view's queue so the load starts after layout.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(poster).load(feedInfo.imgUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure in its usual way.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                ViewGroup.LayoutParams lp = poster.getLayoutParams();
                                // The poster follows the root view's width; only when the root has
                                // not been laid out does it fall back to paramWidth in dp.
                                int width = rootView.getWidth();
                                // The default width, in dp like every Parameters.width, is written
                                // back into parameters, so later views sharing them reuse it.
                                float paramWidth = parameters != null ? parameters.width : 0;
                                if(paramWidth <= 0){
                                    // The default is 280 dp, replaced with 250 or 320 dp on two
                                    // specific Build.DEVICE names.
                                    float widthDp = 280;
                                    if (Build.DEVICE.equals("HWCLT")) {
                                        widthDp = 250;
                                    } else if (Build.DEVICE.equals("osborn")) {
                                        widthDp = 320;
                                    }

                                    paramWidth = widthDp;
                                    if (parameters != null) {
                                        parameters.width = widthDp;
                                    }
                                }
                                if (width == 0) {
                                    width = DensityUtils.dp2px(paramWidth);
                                }
                                // Height is 56% of the width, e.g. 1080 gives 604; on a screen
                                // exactly 1920 px tall it is 40% (432) with center-crop so the
                                // image fills the shorter box.
                                int height = (int) (width * 0.56f);
                                if (screenHeight == 1920) {
                                    poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    height = (int) (width * 0.4f);
                                }
                                lp.width = width==0?DensityUtils.dp2px(320f):width;
                                lp.height = height;
                                poster.setLayoutParams(lp);
                                // Returning false lets Glide still set the drawable into the
                                // poster, now at the new size.
                                return false;
                            }
                        }).into(poster);

            }
        });

    }
    public ViewGroup getRootView() {
        return rootView;
    }

    public List<View> getViews() {
        // Each call appends rootView again, including to a list passed in through setViews.
        if (views ==null){
            views =new ArrayList<>();
        }
        views.add(rootView);
        return views;
    }

    public void setTrackViews(List<View> trackViews) {
        this.trackViews = trackViews;
    }

    public List<View> getTrackViews() {
        // Same appending rule as getViews: each call adds rootView again, including to a list
        // given through setTrackViews.
        if (trackViews==null){
            trackViews =new ArrayList<>();
        }
        trackViews.add(rootView);
        return trackViews;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }
}
