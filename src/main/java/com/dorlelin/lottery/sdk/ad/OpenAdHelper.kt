/*
 * Wraps TTAdSdk for rewarded videos: it builds the SDK config and ad slot, initialises the SDK at
 * most once per process, and loads and plays a video. The video's events are turned into
 * Dependcies.ADCallback calls. The companion's initialized flag is shared state, and init must run
 * before showRewardVideo, because getAdManager throws until the flag is set. A load error or a
 * video error reports onAdReward, showing the ad reports onAdShow, and reward verification reports
 * onAdClose; every other event is ignored.
 */
package com.dorlelin.lottery.sdk.ad

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.dorlelin.lottery.sdk.Dependcies
import com.dorlelin.lottery.sdk.common.SdkConfig

class OpenAdHelper {

    companion object {

        /**
         * Set once by initSdk and never reset, so only the first TTAdConfig reaches TTAdSdk.init;
         * a later config with another appId has no effect.
         */
        private var initialized = false

        private fun initSdk(context: Context, ttAdConfig: TTAdConfig) {
            if (!initialized) {
                TTAdSdk.init(context, ttAdConfig)
                initialized = true
            }
        }


        /**
         * 创建广告SDK配置
         */
        fun createConfig(appId: String): TTAdConfig {
            // Every setting except appId is fixed, so configs built here differ only in appId.
            return TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("一起聊天吧")
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //关闭调试模式
                .directDownloadNetworkType(
                    4,
                    5,
                    3
                ) //允许直接下载的网络状态集合
                .supportMultiProcess(true) //是否支持多进程
                .needClearTaskReset()
                .asyncInit(true) //异步初始化
                .build()
        }

        /**
         * 创建广告位配置
         */
        fun createAdSlot(codeId: String): AdSlot {
            // Only codeId varies; the reward name and amount, user id, sizes and orientation are
            // the same for every slot.
            return AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2) //请求广告数量
                .setExpressViewAcceptedSize(
                    500f,
                    500f
                ) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("碎片") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setUserID("user123") //用户id
                .setOrientation(16842948) //期望视频的播放方向
                .setMediaExtra("") //用户透传的信息
                .build()
        }

        /**
         * 激励播放
         */
        fun showRewardVideo(activity: Activity, callback: Dependcies.ADCallback, adSlot: AdSlot) {

            // Throws RuntimeException if init has not run, before any permission request or load
            // is made.
            val adManager = getAdManager()
            adManager.requestPermissionIfNecessary(activity)
            val mTTAdNative = adManager.createAdNative(activity)
            // Results arrive later through this listener, not as a return value.
            mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

                // A load failure reaches the host as onAdReward, the same call a video error
                // gives, and is logged after the callback runs.
                override fun onError(code: Int, message: String) {
                    callback.onAdReward()
                    SdkConfig.logger.log("code=$code,message=$message")
                }

                override fun onRewardVideoCached() {

                }

                // The listeners are attached before showRewardVideoAd so that no show event is
                // missed, and the ad plays at once in the activity that started the load.
                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    //广告加载完成，设置回调后展示
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            callback.onAdShow()
                        }

                        override fun onAdVideoBarClick() {
                            //广告的下载bar点击回调
                        }

                        override fun onAdClose() {

                        }

                        override fun onVideoComplete() {
                        }

                        override fun onVideoError() {
                            callback.onAdReward()
                        }

                        // Calls onAdClose whatever rewardVerify, rewardAmount or errorCode hold,
                        // while the SDK's own onAdClose above leaves the host callback untouched.
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String, errorCode: Int, errorMsg: String) {
                            callback.onAdClose()
                        }

                        override fun onSkippedVideo() {
                        }
                    })
                    // Every method of this download listener is empty, so app-download progress is
                    // never passed to the host.
                    ad.setDownloadListener(object : TTAppDownloadListener {
                        override fun onIdle() {}
                        override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {

                        }

                        override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                        }

                        override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                        ) {
                        }

                        override fun onInstalled(fileName: String, appName: String) {
                        }

                        override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                        }
                    })
                    ad.showRewardVideoAd(activity)
                }
            })
        }

        fun init(context: Context, ttAdConfig: TTAdConfig) {
            initSdk(context, ttAdConfig)
        }

        /**
         * Checks the initialized flag before handing out TTAdSdk's manager, so calls made before
         * init fail here with a RuntimeException.
         */
        fun getAdManager(): TTAdManager {
            if (!initialized) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            return TTAdSdk.getAdManager()
        }
    }


}
