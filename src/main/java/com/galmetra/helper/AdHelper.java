/*
 * Holds one shared helper that resolves ad positions and loads feed and draw-feed ads through the
 * ad SDK into in-memory pools. Positions come from the static strategy cache, filled lazily from
 * AdStrategy.get(), or from hard-coded fallbacks. A load runs as an Observable: the SDK callback
 * puts every returned ad into either the single expendQueue or a per-position queue from
 * getOrCreateQueue, then emits one AdExpend tagged with its position. loadAd blocks overlapping
 * loads through loadDisposable and retries a failed load up to maxRetry times. release disposes
 * every stored subscription and empties the per-position pools.
 */
package com.galmetra.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.orhanobut.logger.Logger;
import com.qq.e.R;
import com.galmetra.App;
import com.galmetra.adapter.adapter.ArticleInfoAdapter;
import com.galmetra.bean.AdExpend;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.bean.ad.AdStrategy;
import com.galmetra.bean.ad.AdStrategyItem;
import com.galmetra.network.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdHelper {

    /**
     * 一些枚举
     */
    public static final String CHANNEL_TOUTIAO = "TOUTIAO";
    public static final String CHANNEL_BAIDU = "BAIDU";
    public static final String CHANNEL_QQ = "QQ";
    public static final String CHANNEL_QQ_TEMPLATE = "qqTemplate";

    /**
     * 广告运营策略缓存
     */
    public static AdStrategy cachedStrategy;

    /**
     * 广告广告缓存池
     */
    public ConcurrentLinkedQueue<AdExpend> expendQueue = new ConcurrentLinkedQueue<>();

    /**
     * 多个广告缓存池,key值还是由position构成的
     */
    public ConcurrentHashMap<String, ConcurrentLinkedQueue<AdExpend>> expendQueues = new ConcurrentHashMap<>();

    /**
     * Failed loads in a row since the last success; loadAd retries while this is below maxRetry,
     * and a success resets it to 0.
     */
    public int retryCount;
    /**
     * With 1, a failed load is retried once: the first failure sees retryCount 0 and reloads, a
     * second failure sees 1 and stops.
     */
    public int maxRetry = 1;
    /**
     * When true, loadAd returns at once without starting a load.
     */
    public boolean disabled = false;
    public static final String TAG = "AdHelper";

    /**
     * Subscriptions kept so disposeAll can cancel them; disposeAll disposes and nulls each one
     * that is still active.
     */
    public Disposable splashDisposable;
    public Disposable rewardDisposable;
    public Disposable adDisposable;
    public Disposable interstitialDisposable;
    public Disposable bannerDisposable;
    public Disposable nativeDisposable;
    /**
     * Also the in-flight marker: loadAd starts no new load while this is non-null and not
     * disposed, and each terminal callback of a load clears it.
     */
    public Disposable loadDisposable;
    public Disposable expressDisposable;
    public Disposable preloadDisposable;
    public Disposable drawAdDisposable;

    /**
     * 内部类式 holder
     */
    public static class HelpHolder {
        /**
         * Created once, when HelpHolder is first used, because the JVM initializes a nested class
         * lazily and under its own lock.
         */
        public static final AdHelper INSTANCE = new AdHelper();

        public static AdHelper getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the holder's single instance, so every caller shares its pools, retry counter and
     * subscriptions.
     */
    public static AdHelper getInstance() {
        AdHelper notifyHelper = HelpHolder.getInstance();
        return notifyHelper == null ? new AdHelper() : notifyHelper;
    }

    /**
     * Builds a new hard-coded position on each call, so a caller may change the returned object
     * without affecting other callers.
     */
    public static AdPosition getInterstitialPosition() {
        AdPosition position = new AdPosition();
        position.appId = "a601376e6c53cd";
        position.positionId = "b5facd9011abfc";
        position.channel = "topon";
        return position;
    }

    /**
     * feed广告的 position 初始化
     *
     * @return position
     */
    public static AdPosition getFeedPosition() {
        AdPosition position = new AdPosition();
        position.appId = "a601376e6c53cd";
        position.positionId = "b5facd786c3a5c";
        position.channel = "topon";
        return position;
    }

    /**
     * Prefers the reward_video entry of the cached strategy, loading the strategy first if the
     * cache is empty, and falls back to a fixed position when the strategy, its entry or the
     * entry's position is missing.
     */
    public AdPosition getRewardVideoPosition() {
        if (cachedStrategy == null) {
            cachedStrategy = AdStrategy.get();
        }
        AdPosition position = null;
        if (cachedStrategy != null) {
            AdStrategyItem item = cachedStrategy.reward_video;
            if (item != null && item.adPosition != null) {
                position = item.adPosition;
            }
        }

        if (position == null) {
            position = new AdPosition();
            position.appId = "a601376e6c53cd";
            position.positionId = "b601378def1330";
            position.channel = "topon";
        }
        return position;
    }

    public static AdPosition getRewardPosition() {
        AdPosition position = new AdPosition();
        position.appId = "a601376e6c53cd";
        position.positionId = "b601378f7dcd73";
        position.channel = "topon";
        return position;
    }

    /**
     * Same lookup as getRewardVideoPosition but for the splash entry and with no fallback: it
     * returns null when nothing is configured, so callers must check.
     */
    public AdPosition getSplashPosition() {
        if (cachedStrategy == null) {
            cachedStrategy = AdStrategy.get();
        }
        if (cachedStrategy != null) {
            AdStrategyItem item = cachedStrategy.splash;
            if (item != null && item.adPosition != null) {
                return item.adPosition;
            }
        }
        return null;
    }

    /**
     * Static entry point that cancels all pending loads on the shared instance and empties its
     * per-position pools.
     */
    public static void release() {
        getInstance().disposeAll();
    }

    /**
     * Only subscriptions that are non-null and not yet disposed are disposed and set to null. Only
     * the per-position pools in expendQueues are cleared; the single expendQueue keeps its ads.
     */
    private void disposeAll() {
        if (splashDisposable != null && !splashDisposable.isDisposed()) {
            splashDisposable.dispose();
            splashDisposable = null;
        }

        if (rewardDisposable != null && !rewardDisposable.isDisposed()) {
            rewardDisposable.dispose();
            rewardDisposable = null;
        }

        if (drawAdDisposable != null && !drawAdDisposable.isDisposed()) {
            drawAdDisposable.dispose();
            drawAdDisposable = null;
        }

        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
            adDisposable = null;
        }

        if (interstitialDisposable != null && !interstitialDisposable.isDisposed()) {
            interstitialDisposable.dispose();
            interstitialDisposable = null;
        }

        if (bannerDisposable != null && !bannerDisposable.isDisposed()) {
            bannerDisposable.dispose();
            bannerDisposable = null;
        }

        if (nativeDisposable != null && !nativeDisposable.isDisposed()) {
            nativeDisposable.dispose();
            nativeDisposable = null;
        }

        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        if (expressDisposable != null && !expressDisposable.isDisposed()) {
            expressDisposable.dispose();
            expressDisposable = null;
        }
        if (preloadDisposable != null && !preloadDisposable.isDisposed()) {
            preloadDisposable.dispose();
            preloadDisposable = null;
        }
        if (expendQueues != null) {
            expendQueues.clear();
        }
    }

    /**
     * Unlike the position getters this never returns null: if AdStrategy.get() yields nothing, an
     * empty AdStrategy is created and cached, so later calls reuse it instead of asking again.
     */
    public static AdStrategy getStrategy() {
        if (cachedStrategy == null) {
            cachedStrategy = AdStrategy.get();
        }

        if (cachedStrategy == null) {
            cachedStrategy = new AdStrategy();
        }
        return cachedStrategy;
    }

    /**
     * Passing null does not clear the cache; it reloads it from AdStrategy.get(), which can leave
     * it null.
     */
    public static void setStrategy(AdStrategy strategy) {
        if (strategy != null) {
            cachedStrategy = strategy;
        } else {
            cachedStrategy = AdStrategy.get();
        }
    }

    public AdPosition ensureStrategy() {
        if (cachedStrategy == null) {
            cachedStrategy = AdStrategy.get();
        }
        return null;
    }

    private void onAdLoaded() {

    }

    private Observable<AdExpend> fetchFeedAd(final AdPosition position) {
        return fetchDrawFeedAd(position, false);
    }

    /**
     * Synchronized one-argument form that always loads into the per-position pools; the failure
     * handler below uses it for the retry.
     */
    private synchronized void loadAd(final AdPosition position) {
        loadAd(position, false);
    }


    /**
     * Starts a regular feed ad load unless ads are disabled or a load is already running, and
     * observes the result through the RxSchedulers main-thread transformer.
     */
    private void loadAd(final AdPosition position, final boolean usingGlobalQueue) {

        if (disabled) {//广告功能停用保护
            return;
        }

        // Without this check a second call would overwrite loadDisposable and lose the handle to
        // the load still running.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {//防止并发
            return;
        }
        loadDisposable = fetchFeedAd(position, usingGlobalQueue)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(new Consumer<AdExpend>() {
                    @Override
                    public void accept(AdExpend feedAd) throws Exception {
                        // Each terminal callback disposes and clears the handle so the concurrency
                        // check above lets the next load start.
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }

                        loadDisposable = null;
                        onAdLoaded();
                        // A success restores the full retry budget for the next run of failures.
                        retryCount = 0;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }

                        // Cleared before retrying, otherwise the nested loadAd would hit the
                        // concurrency check and return without loading.
                        loadDisposable = null;
                        // The retry goes through loadAd(position), so it targets the per-position
                        // pools even when the failed load used the global queue; retryCount is
                        // raised only after that call.
                        if (retryCount < maxRetry) {//加载失败之后重试一次
                            loadAd(position);
                            retryCount++;
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }
                        loadDisposable = null;
                    }
                });
    }

    /**
     * Returns the pool for a position, creating and registering an empty one on first use. The key
     * joins the channel with the hash codes of appId and positionId, so channel topon gives
     * topon_<appId hash>_<positionId hash>. If building the key throws, as with a null appId, the
     * key keeps its initial value and all such positions share one pool. Synchronized so two
     * threads cannot each create a pool for the same key and lose one of them.
     */
    private synchronized ConcurrentLinkedQueue<AdExpend> getOrCreateQueue(@NonNull AdPosition position) {
        String key = "";
        try {
            key = position.channel + "_" + position.appId.hashCode() + "_" + position.positionId.hashCode();
        } catch (Exception e) {
        }

        ConcurrentLinkedQueue<AdExpend> myPool = expendQueues.get(key);
        if (myPool == null) {
            myPool = new ConcurrentLinkedQueue<>();
            expendQueues.put(key, myPool);
            return myPool;
        }
        return myPool;
    }

    /**
     * Builds a cold Observable: each subscribe sets the position's appId and the app name on the
     * SDK ad manager and requests draw feed ads with a 1080x1920 image size.
     */
    private Observable<AdExpend> fetchDrawFeedAd(final AdPosition position, final boolean userGlobalQueue) {

        return Observable.create(new ObservableOnSubscribe<AdExpend>() {
            @Override
            public void subscribe(final ObservableEmitter<AdExpend> emitter) throws Exception {
                TTAdManager ttAdManager = TTAdManagerFactory.getInstance(App.getAppContext());
                ttAdManager.setAppId(position.appId);
                ttAdManager.setName(App.getFormattedString(R.string.app_name));
                final TTAdNative ttAdNative = ttAdManager.createAdNative(App.getAppContext());
                // A non-positive adCount means one ad: adCount 0 requests 1, adCount 3 requests 3.
                int adCount = position.adCount > 0 ? position.adCount : 1;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(position.positionId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)//必填参数
                        .setImageAcceptedSize(1080, 1920)//必填参数
                        .setUserID(App.getCurrentUserId())//用户ID,选填
                        .setOrientation(2)//期望视频的播放方向: 横版&竖版
                        .setMediaExtra("media_extra")//附加参数，选填
                        .build();
                ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                    @Override
                    public void onError(int errCode, String message) {
                        Logger.t(TAG).d("loadDrawFeedAd toutiao onError message %s ", message);
                        // The subscriber receives a plain Throwable holding only the SDK message;
                        // errCode is not passed on.
                        emitter.onError(new Throwable(message));
                        emitter.onComplete();
                    }

                    @Override
                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                        // A null or empty result becomes an error, so a load started by loadAd
                        // takes its retry path.
                        if (ads == null || ads.isEmpty()) {
                            emitter.onError(new Throwable("没有广告"));
                            emitter.onComplete();
                            return;
                        }
                        Logger.t(TAG).d("loadDrawFeedAd toutiao onDrawFeedAdLoad ads %s ", ads.size());
                        AdExpend adExpend = new AdExpend();
                        // With the global queue every ad goes to expendQueue and the emitted item
                        // is a fresh empty AdExpend; otherwise all ads join the position's pool
                        // and the emitted item is polled from its head, which can be an older ad
                        // left from an earlier load rather than one from this batch.
                        if (userGlobalQueue) {
                            for (int i = 0; i < ads.size(); i++) {
                                TTDrawFeedAd ad = ads.get(i);
                                expendQueue.add(new AdExpend(ad));
                            }
                        } else {
                            for (int i = 0; i < ads.size(); i++) {
                                TTDrawFeedAd ad = ads.get(i);
                                getOrCreateQueue(position).add(new AdExpend(ad));
                            }

                            ConcurrentLinkedQueue<AdExpend> myPool = getOrCreateQueue(position);
                            adExpend = myPool.poll();
                            // poll gives null when the pool is empty at this point, for example
                            // after release cleared expendQueues between the add and the lookup;
                            // an empty AdExpend is emitted instead.
                            if (adExpend == null) {
                                adExpend = new AdExpend();
                            }
                        }
                        // The position is set on whichever item is emitted, including a pooled ad
                        // from an earlier load.
                        adExpend.adPosition = position;
                        // One item is emitted per successful load however many ads arrived; the
                        // rest stay pooled for later polling.
                        emitter.onNext(adExpend);
                        emitter.onComplete();
                    }
                });

            }
        });
    }

    /**
     * Same flow as fetchDrawFeedAd but for regular feed ads with a 640x320 image size; this is the
     * source loadAd subscribes to.
     */
    private Observable<AdExpend> fetchFeedAd(final AdPosition position, final boolean userGlobalQueue) {

        return Observable.create(new ObservableOnSubscribe<AdExpend>() {
            @Override
            public void subscribe(final ObservableEmitter<AdExpend> emitter) throws Exception {
                TTAdManager ttAdManager = TTAdManagerFactory.getInstance(App.getAppContext());
                ttAdManager.setAppId(position.appId);
                ttAdManager.setName(App.getFormattedString(R.string.app_name));
                final TTAdNative ttAdNative = ttAdManager.createAdNative(App.getAppContext());
                int adCount = position.adCount > 0 ? position.adCount : 1;
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(position.positionId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)//必填参数
                        .setImageAcceptedSize(640, 320)//必填参数
                        .setUserID(App.getCurrentUserId())//用户ID,选填
                        .setOrientation(2)//期望视频的播放方向: 横版&竖版
                        .setMediaExtra("media_extra")//附加参数，选填
                        .build();
                ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int errCode, String message) {
                        Logger.t(TAG).d("loadFeedAd toutiao  onError message %s ", message);
                        emitter.onError(new Throwable(message));
                        emitter.onComplete();
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        if (ads == null || ads.isEmpty()) {
                            emitter.onError(new Throwable("没有广告"));
                            emitter.onComplete();
                            return;
                        }
                        Logger.t(TAG).d("loadFeedAd toutiao onFeedAdLoad ads %s ", ads.size());
                        AdExpend adExpend = new AdExpend();
                        if (userGlobalQueue) {
                            for (int i = 0; i < ads.size(); i++) {
                                TTFeedAd ad = ads.get(i);
                                expendQueue.add(new AdExpend(ad));
                            }
                        } else {
                            for (int i = 0; i < ads.size(); i++) {
                                TTFeedAd ad = ads.get(i);
                                getOrCreateQueue(position).add(new AdExpend(ad));
                            }

                            ConcurrentLinkedQueue<AdExpend> myPool = getOrCreateQueue(position);
                            adExpend = myPool.poll();
                            if (adExpend == null) {
                                adExpend = new AdExpend();
                            }
                        }
                        adExpend.adPosition = position;
                        emitter.onNext(adExpend);
                        emitter.onComplete();

                    }
                });

            }
        });
    }

    /**
     * Only in debug mode, attaches a long-press handler that shows a dialog listing the position's
     * appId, positionId, channel, adCount and minLimit. The handler returns false, so the long
     * press is reported as not consumed.
     */
    public static void setDebugInfoOnLongClick(final Context context, View view, final AdPosition position) {
        if (App.isDebugMode()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ListView viewContainer = (ListView) View.inflate(context, com.daldania.bingo.R.layout.fragment_list, null);
                    // keys and values are parallel lists in the same order for ArticleInfoAdapter;
                    // with a null position both stay empty and the dialog shows an empty list.
                    ArrayList<String> keys = new ArrayList<>();
                    ArrayList<String> values = new ArrayList<>();
                    if (position != null) {
                        keys.add(position.appId);
                        keys.add(position.positionId);
                        keys.add(position.channel);
                        keys.add(String.valueOf(position.adCount));
                        keys.add(String.valueOf(position.minLimit));

                        values.add("appId=" + position.appId);
                        values.add("positionId=" + position.positionId);
                        values.add("channel=" + position.channel);
                        values.add("adCount=" + position.adCount);
                        values.add("minLimit=" + position.minLimit);
                    }

                    viewContainer.setAdapter(new ArticleInfoAdapter(context, values, keys));
                    new AlertDialog.Builder(context)
                            .setTitle("广告")
                            .setView(viewContainer)
                            .show();
                    return false;
                }
            });
        }

    }
}
