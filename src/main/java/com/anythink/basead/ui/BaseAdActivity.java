package com.anythink.basead.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.basead.BaseAdConstants;
import com.anythink.basead.model.ClickParams;
import com.anythink.basead.model.ErrorCodes;
import com.anythink.basead.model.PlacementOffer;
import com.anythink.basead.model.StatusBase;
import com.anythink.basead.callback.CallbackManager;
import com.anythink.basead.click.OfferClickHandler;
import com.anythink.basead.click.OfferTracker;
import com.anythink.basead.preload.ResourceFileHelper;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.res.ResourceCache;
import com.anythink.core.common.util.Md5Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays a video offer full screen (its first preloaded file) and tells the show's callbacks
 * (CallbackManager, under the request id) of show, play start and end, click and close. The
 * impression (8), video start (1) and end (5) and the click (9) are tracked. Back closes as the
 * close button does. The offer's placementId carries the scenario and loadTime the orientation,
 * as VideoAd fills them.
 */
public class BaseAdActivity extends Activity {

    static final Map<String, PlacementOffer> SHOWS = new ConcurrentHashMap<>();

    public static void start(Context context, PlacementOffer placementOffer) {
        SHOWS.put(placementOffer.requestId, placementOffer);
        context.startActivity(new Intent(context, BaseAdActivity.class)
                .putExtra(BaseAdConstants.Extras.EXTRA_REQUEST_INFO, placementOffer.requestId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private PlacementOffer show;
    private CallbackManager.Callback callback;
    private OfferClickHandler clickHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String requestId = getIntent().getStringExtra(BaseAdConstants.Extras.EXTRA_REQUEST_INFO);
        show = requestId != null ? SHOWS.remove(requestId) : null;
        callback = requestId != null ? CallbackManager.getInstance().get(requestId) : null;
        if (show == null || callback == null) {
            finish();
            return;
        }
        setRequestedOrientation(show.loadTime == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        File video = videoFile(show.offer);
        if (video == null) {
            callback.onAdLoadFailed(ErrorCodes.create(ErrorCodes.VIDEO_ERROR_CODE, ErrorCodes.VIDEO_URL_MISSING_MSG));
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        VideoView player = new VideoView(this);
        root.addView(player, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        TextView closeButton = new TextView(this);
        closeButton.setText("X");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setPadding(32, 16, 32, 16);
        closeButton.setOnClickListener(v -> {
            callback.onAdClosed();
            finish();
        });
        root.addView(closeButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.setOnClickListener(v -> click());
        setContentView(root);

        player.setOnCompletionListener(mp -> {
            track(OfferTracker.VIDEO_END);
            callback.onVideoEnd();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            callback.onAdLoadFailed(ErrorCodes.create(ErrorCodes.VIDEO_PLAYER_CODE, ErrorCodes.VIDEO_PLAYER_ERROR_MSG));
            finish();
            return true;
        });
        player.setVideoPath(video.getPath());
        player.start();
        track(OfferTracker.IMPRESSION);
        callback.onAdShow();
        track(OfferTracker.VIDEO_START);
        callback.onVideoStart();
    }

    @Override
    public void onBackPressed() {
        callback.onAdClosed();
        super.onBackPressed();
    }

    private File videoFile(BaseUnitInfo offer) {
        List<String> urls = offer.collectUrls(show.settings.adRequest);
        if (urls == null || urls.isEmpty() || !ResourceFileHelper.isFileReady(urls.get(0))) {
            return null;
        }
        return new File(ResourceCache.getInstance(this).getCacheDirPath(1), Md5Utils.md5Hex(urls.get(0)) + ".0");
    }

    private void track(int event) {
        OfferTracker.track(event, show.offer, new StatusBase(show.requestId, show.placementId));
    }

    private void click() {
        callback.onAdClicked();
        ClickParams clickParams = new ClickParams(show.requestId, show.placementId);
        OfferTracker.track(OfferTracker.CLICK, show.offer, clickParams);
        if (clickHandler == null) {
            clickHandler = new OfferClickHandler(this, show.settings, show.offer);
        }
        clickHandler.click(clickParams, null);
    }
}
