// Stand-in for the Kuaishou self-rendered ad: image material, no content; reports shown and clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    KsNativeAd() { }

    public String getAppName() { return null; }

    public String getAdDescription() { return null; }

    public String getAppIconUrl() { return null; }

    public String getActionDescription() { return null; }

    public int getInteractionType() { return 0; }

    /** 2: image. */
    public int getMaterialType() { return 2; }

    public List<KsImage> getImageList() { return new ArrayList<>(); }

    public KsImage getVideoCoverImage() { return null; }

    public View getVideoView(Context context, boolean autoPlay) { return new FrameLayout(context); }

    public void setDownloadListener(KsAppDownloadListener l) { }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener l) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> l.onAdClicked(c, this));
        KsLoadManager.post(() -> l.onAdShow(this));
    }
}
