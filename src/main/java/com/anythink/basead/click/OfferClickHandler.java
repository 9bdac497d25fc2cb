/*
 * Carries out a click on an ad offer on a worker thread: it may try the offer's deep link first,
 * then builds the landing URL from the offer's template and the click geometry, follows HTTP 302
 * redirects where the getHeight() value asks for it, caches the resulting TrackingInfo in
 * ClickInfoCache, and opens the target as an installed app, market or app-scheme link, browser
 * page, in-app web page or APK download. The clicking flag blocks new clicks until a path
 * finishes, and cancel() is honoured only once openLandingPage is reached.
 */
package com.anythink.basead.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.anythink.basead.model.ClickParams;
import com.anythink.basead.model.ExtendedStatus;
import com.anythink.basead.model.PlacementOffer;
import com.anythink.basead.model.TrackingInfo;
import com.anythink.basead.extension.source.redirect.RedirectHelper;
import com.anythink.basead.ui.web.WebLandPageActivity;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.model.CachedOffer;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.model.TypedMessage;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.PermissionUtils;
import com.anythink.core.common.thread.ThreadManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

public final class OfferClickHandler {

    public final String tag = OfferClickHandler.class.getSimpleName();
    public static final int MODE_NONE = 0;
    public static final int MODE_DIRECT = 1;
    public final int modeZero = 0;
    public final int modeOne = 1;
    public final int modeTwo = 2;
    public final int modeTen = 10;
    public final int modeOneAlt = 1;
    public final int modeTwoAlt = 2;
    public final int modeThree = 3;
    public final int modeFour = 4;
    /**
     * True from click() until a finishing path clears it; while true, further click() calls return
     * at once.
     */
    public boolean clicking;
    public Context context;
    public BaseUnitInfo offer;
    public AdLoadInfo request;
    /**
     * Chosen in the constructor; for getHeight() 1 it makes the click open the video URL instead
     * of the built landing URL.
     */
    public boolean useWebLanding;
    /**
     * Set by cancel() and reset by each new click; checked only in openLandingPage.
     */
    public boolean cancelled;
    public static boolean tryDeepLink(OfferClickHandler offerClickHandler, ClickCallback callback) {
        return offerClickHandler.openDeepLink(callback);
    }

   public OfferClickHandler(Context context, AdLoadInfo request, BaseUnitInfo offer) {
        this.offer = offer;
        this.request = request;
        // Only the application context is kept, so the handler holds no Activity; this is why the
        // intents started here carry FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        AdRequest adRequest = request.adRequest;
        boolean webLanding = false;
        if (offer instanceof TypedMessage) {
            // Web landing is on only for a TypedMessage whose request is an OfferInfoImpl with web
            // landing mode 1, or for an AdSourceInfo with size type 1; anything else leaves it
            // false.
            if (adRequest instanceof OfferInfoImpl) {
                if (((OfferInfoImpl) adRequest).getWebLandingMode() == 1) {
                    webLanding = true;
                }
            }
        } else if (offer instanceof AdSourceInfo) {
            if (((AdSourceInfo) offer).getSizeType() == 1) {
                webLanding = true;
            }
        }
        this.useWebLanding = webLanding;
    }

    public final void click(ClickCallback callback) {
        click(null, callback);
    }

    /**
     * Returns without any callback while an earlier click is still in progress. onClickStart runs
     * on the caller's thread before the work is queued, and cancelled is reset so a cancel from a
     * previous click does not stop this one.
     */
    public final void click(final ClickParams clickParams, final ClickCallback callback) {
        if (this.clicking) {
            return;
        }
        if (callback != null) {
            callback.onClickStart();
        }
        this.clicking = true;
        this.cancelled = false;
        // The work runs on a ThreadManager worker because resolveRedirect makes blocking network
        // requests.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // 0: deep link is tried after the redirect, 1: deep link opened, 2: deep link failed
                int clickMode = (request.adRequest.getDeepLinkType() == 2) ? 0 : OfferClickHandler.tryDeepLink(OfferClickHandler.this, callback) ? 1 : 2;
                // Dispatch is skipped only when the deep link opened and the deep link type is 1.
                // Traced: type 2 gives mode 0 and openLandingPage retries the deep link after the
                // redirects; a failed link gives mode 2 and the landing page is opened; an opened
                // link with type 0 gives mode 1, so the URL is still built, cached and possibly
                // redirected, but openLandingPage opens nothing more.
                if (clickMode != 1 || request.adRequest.getDeepLinkType() != 1) {
                    dispatchClick(OfferClickHandler.this, clickMode, clickParams, callback);
                }
            }
        });
    }

    /**
     * Tracks DEEP_LINK_START with the payload cached for this offer, or empty if none, then opens
     * the click URL with {req_id} filled in and no error toast. On success it reports "1", clears
     * clicking, calls onClickEnd, tracks DEEP_LINK_SUCCESS and returns true; on failure it reports
     * "0" and returns false, and an empty click URL returns false with no report.
     */
    private boolean openDeepLink(ClickCallback callback) {
        String requestId = "";
        String appId = "";
        ExtendedStatus status = new ExtendedStatus(request.requestId, appId);
        TrackingInfo info = loadClickInfo();
        String extraPayload = "";
        if (info != null) {
            extraPayload = info.payload;
        }
        status.extra = extraPayload;
        OfferTracker.track(OfferTracker.DEEP_LINK_START, offer, status);
        if (!TextUtils.isEmpty(offer.getClickUrl())) {
            // quoteReplacement keeps any $ or backslash in the request id literal; a null request
            // id is replaced by the empty string.
            String resolvedUrl = offer.getClickUrl().replaceAll("\\{req_id\\}", Matcher.quoteReplacement(request.requestId != null ? request.requestId : requestId));
            if (IntentUtils.openUrlOrMarket(context, resolvedUrl, false)) {
                EventReporter.reportDeepLinkResult(request.placementId, offer.getRequestId(), offer.getAdFormat(), resolvedUrl, "1");
                this.clicking = false;
                if (callback != null) {
                    callback.onClickEnd();
                }
                OfferTracker.track(OfferTracker.DEEP_LINK_SUCCESS, offer, status);
                return true;
            }
            EventReporter.reportDeepLinkResult(request.placementId, offer.getRequestId(), offer.getAdFormat(), resolvedUrl, "0");
        }
        return false;
    }

    private void performClick(int mode, ClickParams clickParams, ClickCallback callback) {
        String redirectedUrl;
        String landingUrl = this.offer.getLandingUrl();
        String requestId = "";
        String urlTemplate = landingUrl != null ? this.offer.getLandingUrl() : requestId;
        if (this.request.requestId != null) {
            requestId = this.request.requestId;
        }
        String resultUrl = urlTemplate.replaceAll("\\{req_id\\}", Matcher.quoteReplacement(requestId));
        if (clickParams != null) {
            resultUrl = resultUrl.replaceAll("\\{__REQ_WIDTH__\\}", clickParams.reqWidth == 0 ? "__REQ_WIDTH__" : clickParams.reqWidth + "").replaceAll("\\{__REQ_HEIGHT__\\}", clickParams.reqHeight == 0 ? "__REQ_HEIGHT__" : clickParams.reqHeight + "").replaceAll("\\{__WIDTH__\\}", clickParams.width + "").replaceAll("\\{__HEIGHT__\\}", clickParams.height + "").replaceAll("\\{__DOWN_X__\\}", clickParams.downX + "").replaceAll("\\{__DOWN_Y__\\}", clickParams.downY + "").replaceAll("\\{__UP_X__\\}", clickParams.upX + "").replaceAll("\\{__UP_Y__\\}", clickParams.upY + "");
        }
        TrackingInfo info = (!(this.offer instanceof CachedOffer) || ((CachedOffer) this.offer).getSourceType() != 42 || this.offer.getHeight() != 4) ? new TrackingInfo(resultUrl, "", "") : new TrackingInfo("", "", "");

        saveClickInfo(info);

        switch (this.offer.getHeight()) {
            case 1:
                if (!resultUrl.startsWith("http")) {
                    openLandingPage(resultUrl, mode, callback);
                    return;
                }
                redirectedUrl = "";
                boolean shouldOpenLandingPage = true;
                if (this.useWebLanding) {
                    openLandingPage(this.offer.getVideoUrl(), mode, callback);
                    shouldOpenLandingPage = false;
                }
                String finalUrl = resolveRedirect(resultUrl);
                if (shouldOpenLandingPage) {
                    openLandingPage(TextUtils.isEmpty(finalUrl) ? info.eventType : finalUrl, mode, callback);
                    return;
                }
                return;
            case 2:
            case 3:
                if ((this.offer instanceof CachedOffer) && ((CachedOffer) this.offer).getSourceType() == 42 && !TextUtils.isEmpty(this.offer.getClickUrl())) {
                    redirectedUrl = resolveRedirect(resultUrl);
                    String payload = RedirectHelper.parsePayload(redirectedUrl);
                    info.trackingUrl = redirectedUrl;
                    info.payload = payload;
                    saveClickInfo(info);
                } else {
                    redirectedUrl = "";
                }
                openLandingPage(TextUtils.isEmpty(redirectedUrl) ? info.eventType : redirectedUrl, mode, callback);
                return;
            case 4:
                if ((this.offer instanceof CachedOffer) && ((CachedOffer) this.offer).getSourceType() == 42 && TextUtils.isEmpty(info.eventType)) {
                    TrackingInfo newInfo = RedirectHelper.parseTrackingInfo(this.request, this.offer, resultUrl);
                    if (newInfo != null) {
                        info.eventType = newInfo.eventType;
                        info.payload = newInfo.payload;
                    }
                }

                String resolvedUrl = resolveRedirect(info.eventType);
                redirectedUrl = "";
                info.trackingUrl = resolvedUrl;
                saveClickInfo(info);
                openLandingPage(TextUtils.isEmpty(resolvedUrl) ? info.eventType : resolvedUrl, mode, callback);
                return;
            default:
                String noRedirectUrl = "";
                openLandingPage(TextUtils.isEmpty(noRedirectUrl) ? info.eventType : noRedirectUrl, mode, callback);
                return;
        }
    }

    /**
     * Builds the click URL, caches a TrackingInfo for it and picks a path by the offer's
     * getHeight() value: 1 opens non-http URLs directly and otherwise follows redirects, 2 and 3
     * follow redirects only for source type 42 offers with a click URL, 4 resolves the URL held in
     * info.eventType, and any other value opens info.eventType as is. Each path ends in
     * openLandingPage with the given mode.
     */
    public static void dispatchClick(OfferClickHandler offerClickHandler, int mode, ClickParams clickParams, ClickCallback callback) {
        String redirectedUrl;
        String landingUrl = offerClickHandler.offer.getLandingUrl();
        String requestId = "";
        // requestId is still empty at this point, so a null landing URL yields an empty template
        // rather than null.
        String urlTemplate = landingUrl != null ? offerClickHandler.offer.getLandingUrl() : requestId;
        if (offerClickHandler.request.requestId != null) {
            requestId = offerClickHandler.request.requestId;
        }
        String resultUrl = urlTemplate.replaceAll("\\{req_id\\}", Matcher.quoteReplacement(requestId));
        if (clickParams != null) {
            // A zero reqWidth or reqHeight drops only the braces, e.g. "{__REQ_WIDTH__}" becomes
            // "__REQ_WIDTH__"; the other six placeholders always get the number, so width 320
            // turns "{__WIDTH__}" into "320".
            resultUrl = resultUrl.replaceAll("\\{__REQ_WIDTH__\\}", clickParams.reqWidth == 0 ? "__REQ_WIDTH__" : clickParams.reqWidth + "").replaceAll("\\{__REQ_HEIGHT__\\}", clickParams.reqHeight == 0 ? "__REQ_HEIGHT__" : clickParams.reqHeight + "").replaceAll("\\{__WIDTH__\\}", clickParams.width + "").replaceAll("\\{__HEIGHT__\\}", clickParams.height + "").replaceAll("\\{__DOWN_X__\\}", clickParams.downX + "").replaceAll("\\{__DOWN_Y__\\}", clickParams.downY + "").replaceAll("\\{__UP_X__\\}", clickParams.upX + "").replaceAll("\\{__UP_Y__\\}", clickParams.upY + "");
        }
        // For a source type 42 offer with getHeight() 4 the info starts empty so case 4 can fill
        // it from the URL; every other offer starts with the built URL.
        TrackingInfo info = (!(offerClickHandler.offer instanceof CachedOffer) || ((CachedOffer) offerClickHandler.offer).getSourceType() != 42 || offerClickHandler.offer.getHeight() != 4) ? new TrackingInfo(resultUrl, "", "") : new TrackingInfo("", "", "");

        // Saved before the switch so paths that never update the info still leave it cached; the
        // later saves below overwrite the same key.
        offerClickHandler.saveClickInfo(info);

        switch (offerClickHandler.offer.getHeight()) {
            case 1:
                // Non-http targets, such as app schemes, are opened without any redirect lookup.
                if (!resultUrl.startsWith("http")) {
                    offerClickHandler.openLandingPage(resultUrl, mode, callback);
                    return;
                }
                redirectedUrl = "";
                boolean shouldOpenLandingPage = true;
                // The video URL is opened right away; shouldOpenLandingPage then keeps the
                // redirect result below from opening a second page.
                if (offerClickHandler.useWebLanding) {
                    offerClickHandler.openLandingPage(offerClickHandler.offer.getVideoUrl(), mode, callback);
                    shouldOpenLandingPage = false;
                }
                String finalUrl = offerClickHandler.resolveRedirect(resultUrl);
                if (shouldOpenLandingPage) {
                    // resolveRedirect returns empty on any failure, in which case info.eventType
                    // is opened instead.
                    offerClickHandler.openLandingPage(TextUtils.isEmpty(finalUrl) ? info.eventType : finalUrl, mode, callback);
                    return;
                }
                return;
            case 2:
            case 3:
                // Only source type 42 offers with a click URL resolve redirects here; the final
                // URL and the payload RedirectHelper reads from it overwrite the cached info,
                // while other offers open info.eventType.
                if ((offerClickHandler.offer instanceof CachedOffer) && ((CachedOffer) offerClickHandler.offer).getSourceType() == 42 && !TextUtils.isEmpty(offerClickHandler.offer.getClickUrl())) {
                    redirectedUrl = offerClickHandler.resolveRedirect(resultUrl);
                    String payload = RedirectHelper.parsePayload(redirectedUrl);
                    info.trackingUrl = redirectedUrl;
                    info.payload = payload;
                    offerClickHandler.saveClickInfo(info);
                } else {
                    redirectedUrl = "";
                }
                offerClickHandler.openLandingPage(TextUtils.isEmpty(redirectedUrl) ? info.eventType : redirectedUrl, mode, callback);
                return;
            case 4:
                // When the info started empty, RedirectHelper builds eventType and payload from
                // the request, offer and URL; if it returns null they stay empty, and the redirect
                // lookup below fails at once and returns empty.
                if ((offerClickHandler.offer instanceof CachedOffer) && ((CachedOffer) offerClickHandler.offer).getSourceType() == 42 && TextUtils.isEmpty(info.eventType)) {
                    TrackingInfo newInfo = RedirectHelper.parseTrackingInfo(offerClickHandler.request, offerClickHandler.offer, resultUrl);
                    if (newInfo != null) {
                        info.eventType = newInfo.eventType;
                        info.payload = newInfo.payload;
                    }
                }

                // The resolved URL is cached as trackingUrl before opening, where openApkOrUrl
                // reads the cache back.
                String resolvedUrl = offerClickHandler.resolveRedirect(info.eventType);
                redirectedUrl = "";
                info.trackingUrl = resolvedUrl;
                offerClickHandler.saveClickInfo(info);
                offerClickHandler.openLandingPage(TextUtils.isEmpty(resolvedUrl) ? info.eventType : resolvedUrl, mode, callback);
                return;
            default:
                String noRedirectUrl = "";
                offerClickHandler.openLandingPage(TextUtils.isEmpty(noRedirectUrl) ? info.eventType : noRedirectUrl, mode, callback);
                return;
        }
    }

    /**
     * Returns what saveClickInfo last stored for this offer's format and request id, or null if
     * nothing was stored.
     */
    private TrackingInfo loadClickInfo() {
        return ClickInfoCache.getInstance().getClickInfo(this.offer.getAdFormat(), this.offer.getRequestId());
    }

    // Follows up to 10 HTTP 302 redirects; stops at store, APK or non-http targets.
    private String resolveRedirect(String url) {
        HttpURLConnection conn = null;
        String result = url;
        // Each pass requests the current URL. A 200 returns it; a 302 to a market host, an ".apk"
        // URL or a non-http scheme returns that location without requesting it; another 302 loops
        // to the new location; any other status or an exception reports the failure and returns
        // empty, as does running out of 10 passes. Example: A answers 302 to B, B answers 302 to a
        // store link, so that link is returned after two requests.
        for (int i = 0; i < 10; i++) {
            try {
                conn = (HttpURLConnection) new URL(result).openConnection();
                conn.setRequestMethod("GET");
                // Redirects are followed by hand so each Location can be checked before it is
                // requested.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.connect();
                int code = conn.getResponseCode();
                boolean isRedirected = false;

                // Only 302 counts as a redirect; 301, 303 or 307 fall through to the failure
                // report.
                if (code == 302) {
                    String location = conn.getHeaderField("Location");
                    // A relative Location is resolved against the URL that was just requested.
                    result = (location == null || location.matches("[a-zA-Z][a-zA-Z0-9+.\\-]*:.*")) ? location : new URL(conn.getURL(), location).toString();
                    if (!IntentUtils.isMarketUrl(result)) {
                        if (result.contains(".apk") || !result.startsWith("http")) {
                            isRedirected = true;
                        } else {
                            if (conn != null) {
                                conn.disconnect();
                            }
                            continue;
                        }
                    } else {
                        isRedirected = true;
                    }
                }

                if (isRedirected || code == 200) {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    return result;
                }

                EventReporter.reportRedirectFailure(this.request.placementId, this.offer.getRequestId(), this.offer.getAdFormat(), url, result, String.valueOf(code), "");

                if (conn != null) {
                    conn.disconnect();
                }
                return "";
            } catch (Exception e) {
                EventReporter.reportRedirectFailure(this.request.placementId, this.offer.getRequestId(), this.offer.getAdFormat(), url, result, "", e.getMessage());
                if (conn != null) {
                    conn.disconnect();
                }
                return "";
            } catch (Throwable th) {
                if (conn != null) {
                    conn.disconnect();
                }
                throw th;
            }
        }
        return "";
    }

    /**
     * Overwrites any info cached for this offer's format and request id.
     */
    private void saveClickInfo(TrackingInfo trackingInfo) {
        ClickInfoCache.getInstance().putClickInfo(this.offer.getAdFormat(), this.offer.getRequestId(), trackingInfo);
    }

    /**
     * Last step of a click. If cancelled it only ends the click; mode 1 opens nothing more, and
     * mode 0 first retries the deep link. Otherwise an installed package named by getIconUrl() is
     * launched if possible, and failing that landingUrl, or the video URL when it is empty, is
     * opened the way the getHeight() value selects, after which clicking is cleared and onClickEnd
     * called.
     */
    private void openLandingPage(String landingUrl, int mode, ClickCallback callback) {
        if (this.cancelled) {
            this.clicking = false;
            if (callback != null) {
                callback.onClickEnd();
                return;
            }
            return;
        }

        boolean notHttp = false;
        if (mode != 1) {
            // With mode 0 a successful deep link has already ended the click inside openDeepLink.
            if (mode != 0 || !openDeepLink(callback)) {
                if (!TextUtils.isEmpty(this.offer.getIconUrl())) {
                    // getIconUrl() is used as a package name; the launch result is tracked with
                    // the cached payload, and a launched app ends the click before any URL is
                    // opened.
                    boolean isPackageOpened = launchPackage(this.context, this.offer.getIconUrl());
                    ExtendedStatus status = new ExtendedStatus(this.request.requestId, "");
                    TrackingInfo info = loadClickInfo();
                    String payload = "";
                    if (info != null) {
                        payload = info.payload;
                    }
                    status.extra = payload;

                    if (isPackageOpened) {
                        OfferTracker.track(OfferTracker.APP_LAUNCHED, this.offer, status);
                        this.clicking = false;
                        if (callback != null) {
                            callback.onClickEnd();
                            return;
                        }
                        return;
                    }
                    OfferTracker.track(OfferTracker.APP_LAUNCH_FAILED, this.offer, status);
                }

                if (TextUtils.isEmpty(landingUrl)) {
                    landingUrl = this.offer.getVideoUrl();
                }
                // With no URL at all, a short toast with the basead_click_fail string is posted to
                // the UI thread and the click ends; errors while showing it are ignored.
                if (TextUtils.isEmpty(landingUrl)) {
                    Log.e(Constants.TAG, "Offer click result is null.");
                    SdkManager.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                Context gContext = context;
                                Toast.makeText(gContext, PermissionUtils.getResId(gContext, "basead_click_fail", "string"), 0).show();
                            } catch (Throwable ignored) {
                            }
                        }
                    });
                    this.clicking = false;
                    if (callback != null) {
                        callback.onClickEnd();
                        return;
                    }
                    return;
                }

                switch (this.offer.getHeight()) {
                    case 1:
                        // Case 1: an http URL tries the market path silently and falls back below
                        // when that fails; a non-http URL is opened with the error toast enabled,
                        // and nothing else is tried if it fails.
                        if (landingUrl != null && !landingUrl.startsWith("http")) {
                            notHttp = true;
                        }
                        if (!IntentUtils.openUrlOrMarket(this.context, landingUrl, notHttp) && !notHttp) {
                            // Open type 2 shows the page in WebLandPageActivity; any other value
                            // uses the external VIEW intent.
                            if (this.request.adRequest.getOpenType() == 2) {
                                PlacementOffer placementOffer = new PlacementOffer();
                                placementOffer.offer = this.offer;
                                placementOffer.settings = this.request;
                                placementOffer.adSource = landingUrl;
                                WebLandPageActivity.launch(this.context, placementOffer);
                            } else {
                                IntentUtils.openUrl(this.context, landingUrl);
                            }
                        }
                        break;
                    case 2:
                        IntentUtils.openUrl(this.context, landingUrl);
                        break;
                    case 3:
                        // Case 3 always uses the in-app web page, whatever the open type.
                        PlacementOffer webPageOffer = new PlacementOffer();
                        webPageOffer.offer = this.offer;
                        webPageOffer.settings = this.request;
                        webPageOffer.adSource = landingUrl;
                        WebLandPageActivity.launch(this.context, webPageOffer);
                        break;
                    case 4:
                        openApkOrUrl(landingUrl);
                        break;
                    default:
                        if (this.request.adRequest.getOpenType() == 2) {
                            PlacementOffer placementOffer = new PlacementOffer();
                            placementOffer.offer = this.offer;
                            placementOffer.settings = this.request;
                            placementOffer.adSource = landingUrl;
                            WebLandPageActivity.launch(this.context, placementOffer);
                        } else {
                            IntentUtils.openUrl(this.context, landingUrl);
                        }
                        break;
                }
                // Reached after each getHeight() branch, including ones whose open failed
                // silently.
                this.clicking = false;
                if (callback != null) {
                    callback.onClickEnd();
                }
            }
        }
    }

    /**
     * Only URLs containing ".apk" go to the APK download (OfferTracker). When it returns false,
     * or for any other URL, the URL is opened in the browser.
     */
    private void openApkOrUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains(".apk") || !OfferTracker.startApkDownload(this.context, this.request, this.offer, loadClickInfo(), url)) {
            IntentUtils.openUrl(this.context, url);
        }
    }

    /**
     * Returns false when the package has no launch intent, as when it is not installed, or when
     * starting it throws; NEW_TASK is needed because the handler passes its application context.
     */
    public static boolean launchPackage(Context context, String packageName) {
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                return true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }

    /**
     * Only openLandingPage checks the flag: deep link tries and redirect requests already running
     * continue, then the click ends without opening anything.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * onClickStart is called on the thread that calls click(), before the work is queued;
     * onClickEnd comes from the worker thread.
     */
    public interface ClickCallback {
        void onClickEnd();

        void onClickStart();
    }
}
