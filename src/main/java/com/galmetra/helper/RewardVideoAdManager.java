/*
 * Plays rewarded video ads through one shared instance. When a play ends, it submits the reward
 * payload to the server, forwards the response to an optional JS callback and shows the matching
 * result dialog. A play call stores the payload, the guess-song flags and the callback in instance
 * fields. The ad engine's listener, or the ad's close callback, reads them later in
 * handleRewardCallback, so a new play overwrites what a still-running earlier play will see. The
 * end-of-play paths run pendingAction once and then set it to null.
 */
package com.galmetra.helper;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.reyun.tracking.sdk.Tracking;
import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.Base64Utils;
import com.daldania.basecommon.utils.CommonLog;
import com.galmetra.App;
import com.galmetra.activity.MyActivity;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.control.BusProvider;
import com.galmetra.control.myjsbridge.CallBackFunction;
import com.galmetra.event.RefreshGuessSongEvent;
import com.galmetra.event.RefreshTaskEvent;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.event.RefreshWebViewData;
import com.galmetra.event.ShowCoinAnimEvent;
import com.galmetra.event.WithdrawIconAnimEvent;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.JsonUtils;
import com.galmetra.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RewardVideoAdManager {
    public static final String SOURCE_TOUTIAO = "TouTiao";
    public static final String SOURCE_QQ = "QQ";
    public final String tag = RewardVideoAdManager.class.getSimpleName();
    /**
     * Last ad created by loadRewardVideo. It is reused while it is unshown and more than one
     * second from expiry; otherwise it is replaced.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Reward payload of the current play. When it is empty, the play ends without any server
     * submit.
     */
    public String rewardInfo;
    /**
     * Task tied to the current reward. The value act_time_limit makes the result dialog open the
     * time-limited activity instead of the coin animation.
     */
    public String taskId;
    /**
     * Wall-clock time of the last showAD call. onADClose reads it to tell a close within 5000 ms
     * from a longer view.
     */
    public long lastShowTime;
    public boolean refreshGuessSong;
    /**
     * Receives the whole submit response as JSON. Each play replaces it, with null when the caller
     * passes none.
     */
    public CallBackFunction jsCallback;
    public boolean isRelive; //起死回生
    /**
     * One-shot action for the end of a play. It is cleared after running so it cannot fire twice,
     * and setting a new one before it ran replaces it.
     */
    public Action0 pendingAction;

    public boolean autoRefreshGuessSong = true;

    public long rewardStartTime;

    /**
     * Posts a task refresh only for a non-empty taskId and then clears it, so a second call posts
     * nothing.
     */
    private void finishTask() {
        if (!TextUtils.isEmpty(taskId)) {
            BusProvider.post(new RefreshTaskEvent(taskId));
        }
        taskId = "";
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Keeps the text before the first underscore, e.g. "a_b_c" gives "a". Null, empty or
     * underscore-free values come back unchanged.
     */
    private String stripUnderscoreSuffix(String value) {
        if (!TextUtils.isEmpty(value) && value.contains("_")) {
            value = value.split("_")[0];
        }
        return value;
    }

    /**
     * Ends a play that earned a reward. The adPosition argument is not read. All other inputs come
     * from the fields set by the last playRewardVideo call.
     */
    private void handleRewardCallback(Activity activity, AdPosition adPosition) {
        CommonLog.logError("点击事件", "==onRewardCallback====video_reward_info==" + rewardInfo);
        // Without a payload there is nothing to submit, so only the guess-song refresh and the
        // pending action run.
        if (TextUtils.isEmpty(rewardInfo)) {
            if (refreshGuessSong) { // 猜歌页面
                BusProvider.post(new RefreshGuessSongEvent(isRelive));
            }

            if (pendingAction != null) {
                pendingAction.call();
                pendingAction = null;
            }
            return;
        }

        CommonLog.logError("点击事件", "==onRewardCallback====v2==");
        // The payload travels as URL-safe Base64 with no line breaks, built from the platform
        // default charset bytes.
        String reward_info = new String(Base64
                .encode(rewardInfo.getBytes(),
                        Base64.URL_SAFE | Base64.NO_WRAP));
        ApiClient.Companion.createService()
                .submitVideoReward(reward_info)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(response -> {
                    SubmitResponse items = response.getItems();
                    CommonLog.logError("点击事件",
                            "==onRewardCallback====3==" + response + "-items.popup_type---" + items.popup_type);
                    if (jsCallback != null) {
                        jsCallback.onCallBack(JsonUtils.toJson(response));
                    }
                    BusProvider.post(new RefreshWebViewData());

                    // For popup 0, finishTask runs inside the dialog action. taskId therefore
                    // still holds its value when the action compares it, and it stays set until
                    // the user confirms. The pendingAction below already runs right after show.
                    if ("0".equals(items.popup_type)) {
                        CustomDialog.create(activity)
                                .showGuessRewardVideoResult(
                                        items, new Action0() {
                                            @Override
                                            public void call() {
                                                // The time-limited task fetches its activity and
                                                // opens a second dialog. A failed fetch is only
                                                // logged, and no coin animation or guess-song
                                                // refresh is posted on this branch.
                                                if ("act_time_limit".equals(taskId)) {
                                                    ApiClient
                                                            .Companion
                                                            .createService()
                                                            .getTimeLimitActivity()
                                                            .compose(RxSchedulers.mainThreadTransformer())
                                                            .subscribe(model -> {
                                                                CustomDialog.create(activity).showLimitTimeAct(model.items).show();
                                                            }, throwable -> {
                                                                Logger.t(tag).d("throwable %s", throwable.getMessage());
                                                            });
                                                } else {
                                                    BusProvider.post(new ShowCoinAnimEvent());
                                                    if (refreshGuessSong) { // 猜歌页面
                                                        BusProvider.post(new RefreshGuessSongEvent(isRelive));
                                                    }
                                                }
                                                finishTask();
                                            }
                                        })
                                .show();

                    } else if ("1".equals(items.popup_type)) {
                        // For popup 1, the task is finished right after show. The coin animation
                        // and guess-song refresh wait for the dialog action.
                        CustomDialog.create(activity)
                                .showRedPacketResult(items, new Action0() {
                                    @Override
                                    public void call() {
                                        BusProvider.post(new ShowCoinAnimEvent());

                                        if (refreshGuessSong) { // 猜歌页面
                                            BusProvider.post(new RefreshGuessSongEvent(isRelive));
                                        }
                                    }
                                })
                                .show();
                        finishTask();
                    } else {
                        // Any other popup type shows no dialog and ends the task at once.
                        CommonLog.logError("点击事件", refreshGuessSong + "==onRewardCallback====4==" + response + "-items.popup_type---" + items.popup_type);
                        if (refreshGuessSong) { // 猜歌页面
                            BusProvider.post(new RefreshGuessSongEvent(isRelive));
                        }
                        finishTask();
                    }
                    // Posted after every successful submit, whatever the popup type.
                    BusProvider.post(new RefreshUserInfoEvent());
                    BusProvider.post(new WithdrawIconAnimEvent(true));
                    if (pendingAction != null) {
                        pendingAction.call();
                        pendingAction = null;
                    }
                }, throwable -> {
                    // On failure taskId is cleared directly, so no RefreshTaskEvent is posted.
                    Logger.e(throwable, "playRewardVideo");
                    CommonLog.logError("点击事件", refreshGuessSong + "==onRewardCallback====5=throwable=");
                    if (refreshGuessSong) { // 猜歌页面
                        BusProvider.post(new RefreshGuessSongEvent(isRelive));
                    }
                    taskId = "";
                    if (pendingAction != null) {
                        pendingAction.call();
                        pendingAction = null;
                    }
                });
    }


    /**
     * Holds the single instance. It is created when the holder class is first initialized, which
     * happens on first use rather than at RewardVideoAdManager load.
     */
    public static class SingletonHolder {
        public static final RewardVideoAdManager INSTANCE = new RewardVideoAdManager();

        public static RewardVideoAdManager getInstance() {
            return INSTANCE;
        }
    }

    public void setAutoRefreshGuessSong(boolean autoRefreshGuessSong) {
        this.autoRefreshGuessSong = autoRefreshGuessSong;
    }

    public void setPendingAction(Action0 pendingAction) {
        this.pendingAction = pendingAction;
    }

    private RewardVideoAdManager() {

    }

    public static RewardVideoAdManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Same as the full overload with no JS callback.
     */
    public Disposable playRewardVideo(Activity activity, boolean refreshGuessSong, boolean isRelive, String video_reward_info, AdPosition ad_position) {
        return playRewardVideo(activity, refreshGuessSong, isRelive, video_reward_info, ad_position, null);
    }

    /**
     * Stores this play's state, then either hands the ad to the aggregation engine or ends the
     * play at once. It returns null on every path, so callers get nothing to dispose.
     */
    public Disposable playRewardVideo(Activity activity, boolean refreshGuessSong, boolean isRelive, String video_reward_info, AdPosition ad_position, CallBackFunction callBackFunction) {
        CommonLog.logError("点击事件==========" + refreshGuessSong + "--------is_relive---" + isRelive + "---video_reward_info-" + video_reward_info + "---ad_position-" + ad_position);
        this.rewardInfo = video_reward_info;
        this.isRelive = isRelive;
        jsCallback = callBackFunction;

        this.refreshGuessSong = refreshGuessSong;

        // An ad runs only when a position with a non-empty channel is given; otherwise the else
        // branch ends the play without any reward.
        if (ad_position != null && !TextUtils.isEmpty(ad_position.channel)) {
            String rewardAd = ad_position.info;

            // An empty info field ends the play the same way as a missing position.
            if (TextUtils.isEmpty(rewardAd)) {
                CommonLog.logError("点击事件###base64解析的结果###数据是null####");
                if (refreshGuessSong) {
                    BusProvider.post(new RefreshGuessSongEvent(isRelive));
                }
                if (pendingAction != null) {
                    pendingAction.call();
                    pendingAction = null;
                }
                return null;
            }
            // info holds Base64 text of the JSON that Gson parses into NetAdInfo.
            String rewardAdInfo = Base64Utils.decodeBase64ToString(rewardAd);
            CommonLog.logError("点击事件###base64解析的结果#######" + rewardAdInfo);

            Gson gson = new Gson();
            NetAdInfo netAdInfo = gson.fromJson(rewardAdInfo, NetAdInfo.class);
            CommonLog.logError("点击事件###位置#######" + netAdInfo.position);

            Parameters params = new Parameters(activity, netAdInfo.position);
            // This listener is the only hook set on the params, and it decides whether the play
            // earns a reward.
            params.setOnAggregationListener(new OnAggregationListener() {
                @Override
                public void onAggregationError(Integer sdkType, Integer code) {
                    // sdkType 1 first requests a replacement ad before the loaded state is
                    // checked.
                    if (sdkType != null && sdkType == 1) {
                        preloadNewAd(activity);
                    }
                    boolean isReward = PreLoadHelper.isLoaded(netAdInfo.position);
                    CommonLog.logError("是否给奖励---isReward----" + isReward);
                    // A reward is submitted for any non-null sdkType other than 1, or for sdkType
                    // 1 when the position reports as loaded. E.g. sdkType 2 always submits;
                    // sdkType 1 with nothing loaded, or a null sdkType, only refreshes and runs
                    // the pending action.
                    if (sdkType != null && (sdkType != 1 || isReward)) {
                        handleRewardCallback(activity, null);
                    } else {
                        if (refreshGuessSong) {
                            BusProvider.post(new RefreshGuessSongEvent(isRelive));
                        }

                        if (pendingAction != null) {
                            pendingAction.call();
                            pendingAction = null;
                        }

                    }
                }
            });
            // The result comes back only through the listener above.
            AggregationEngine.getOnPlayListener().execute(netAdInfo, params);
        } else {
            if (refreshGuessSong) {
                // 猜歌页面
                BusProvider.post(new RefreshGuessSongEvent(isRelive));
            }

            if (pendingAction != null) {
                pendingAction.call();
                pendingAction = null;
            }
        }

        Logger.t(tag).d("playRewardVideo %s", ad_position);
        return null;
    }

    /**
     * Requests another ad with a listener that ignores its result.
     */
    private void preloadNewAd(Activity activity) {
        NewAdHelper.showPredAd(activity, false, new OnAggregationListener() {
            @Override
            public void onAggregationError(Integer sdkType, Integer code) {
            }
        });
    }

    /**
     * Plain play with both guess-song flags off and no JS callback.
     */
    public Disposable playRewardVideo(Activity activity, String video_reward_info, AdPosition ad_position) {
        return playRewardVideo(activity, false, false, video_reward_info, ad_position);
    }

    /**
     * Returns a cold Observable whose work starts on subscribe. It emits one pair, the position
     * plus whether the video cached, then completes. On the reuse path it emits nothing.
     */
    private Observable<Pair<AdPosition, Boolean>> loadRewardVideo(Activity activity, AdPosition position) {
        return new Observable<Pair<AdPosition, Boolean>>() {
            @Override
            public void subscribeActual(Observer<? super Pair<AdPosition, Boolean>> observer) {

                // Reuse needs the ad to be unshown and more than 1000 ms before its expiry on the
                // elapsedRealtime clock. E.g. expiry 60000 at time 59500 gives 59500 < 59000,
                // which is false, so a new ad loads.
                if (rewardVideoAd != null && !rewardVideoAd.hasShown()
                        && SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000) {
                    lastShowTime = System.currentTimeMillis();
                    rewardVideoAd.showAD();
                } else {
                    if (activity instanceof MyActivity) {
                        ((MyActivity) activity).showDialog("加载中...", true);
                    }
                    // The new ad replaces the field before loading, so later checks see this
                    // instance.
                    rewardVideoAd = new RewardVideoAD(activity, position.appId, position.positionId, new RewardVideoADListener() {

                        @Override
                        public void onADClick() {
                            Tracking.setAdClick("gdt", position.positionId);

                            Logger.t(tag).d("qq onADClick  ");
                        }

                        @Override
                        public void onADClose() {
                            Logger.t(tag).d("qq onADClose  ");
                            // A close within 5000 ms of showAD counts as a failed play and grants
                            // nothing. E.g. shown at t and closed at t+3000 gives only a debug
                            // toast; closed at t+6000 submits the reward.
                            if (System.currentTimeMillis() - lastShowTime < 5000) {
                                ToastUtils.showDebugToast("播放失败");
                            } else {
                                handleRewardCallback(activity, position);
                            }
                        }

                        @Override
                        public void onADExpose() {
                            Logger.t(tag).d("qq onADExpose  ");
                        }

                        @Override
                        public void onADLoad() {
                            Logger.t(tag).d("qq onADLoad  ");
                        }

                        @Override
                        public void onADShow() {
                            Tracking.setAdShow("gdt", position.positionId, "1");
                            Logger.t(tag).d("qq onADShow  ");
                        }

                        @Override
                        public void onError(AdError error) {
                            Tracking.setAdShow("gdt", position.positionId, "0");

                            // A load error reports false and completes, then closes the loading
                            // dialog.
                            observer.onNext(new Pair<>(position, false));
                            observer.onComplete();

                            if (activity instanceof MyActivity) {
                                ((MyActivity) activity).dismissDialog();
                            }
                            Logger.t(tag).d("qq onVideoAdFailed %s ", error.getErrorMsg());
                        }

                        @Override
                        public void onVideoCached() {
                            Logger.t(tag).d("qq onVideoCached  ");

                            // Caching reports true, then shows the ad if it is still valid,
                            // recording lastShowTime for the close check.
                            observer.onNext(new Pair<>(position, true));
                            observer.onComplete();

                            if (activity instanceof MyActivity) {
                                ((MyActivity) activity).dismissDialog();
                            }

                            if (rewardVideoAd != null && !rewardVideoAd.hasShown()
                                    && SystemClock.elapsedRealtime() < rewardVideoAd.getExpireTimestamp() - 1000) {
                                lastShowTime = System.currentTimeMillis();
                                rewardVideoAd.showAD();
                                if (App.isDebugMode()) {
                                    ToastUtils.showTestStayToast(com.galmetra.utils
                                            .StringUtils.nullToEmpty("channel->" + position.channel +
                                                    "\r\n" +
                                                    "appId-> " + position.appId +
                                                    "\r\n" +
                                                    "positionId->" + position.positionId));
                                }
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Logger.t(tag).d("qq onVideoComplete  ");
                        }

                        @Override
                        public void onReward(Map<String, Object> extras) {
                        }
                    });

                    // Loading is asynchronous; the outcome arrives through onVideoCached or
                    // onError.
                    rewardVideoAd.loadAD();
                }
            }
        };
    }

    public void release() {

    }
}
