/*
 * Loads and plays one GDT rewarded video per showAd call, turning the library's listener events
 * into Dependcies.ADCallback calls. Each call builds a fresh RewardVideoAD and listener, so no
 * state carries over between calls. The listener starts playback itself once loading succeeds, so
 * the caller only starts the load. The callback gets onAdShow when the video appears and onAdClose
 * when it plays to the end. It gets onAdReward when the video is closed before the end or when
 * loading or playing fails.
 */
package com.dorlelin.lottery.sdk.ad

import android.app.Activity
import com.dorlelin.lottery.sdk.Dependcies
import com.dorlelin.lottery.sdk.common.SdkConfig
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import java.util.Locale

object GDTAdHelper {


    /**
     * 获取广告
     */
    fun showAd(
        activity: Activity,
        appId: String,
        posID: String,
        callback: Dependcies.ADCallback
    ) {
        // Declared nullable before the listener so the listener can reach the ad object that is
        // built after it; it is assigned before loadAD runs, so onADLoad finds it set.
        var rewardVideoAD: RewardVideoAD? = null
        val adListener = object : RewardVideoADListener {
            // This flag is fresh for each showAd call and starts false; onADClose reads it to tell
            // a video that played to the end from one closed early.
            var videoCompleted = false

            override fun onADLoad() {
                SdkConfig.logger.log("onADLoad")
                rewardVideoAD?.showAD()
            }

            override fun onVideoCached() {
                SdkConfig.logger.log("onVideoCached")
            }

            override fun onADShow() {
                SdkConfig.logger.log("onADShow")
                callback.onAdShow()
            }

            override fun onADExpose() {
                SdkConfig.logger.log("onADExpose")
            }

            override fun onReward(extras: Map<String, Any>) {
                SdkConfig.logger.log("onReward")
            }

            override fun onADClick() {
                SdkConfig.logger.log("onADClick")
            }

            override fun onVideoComplete() {
                SdkConfig.logger.log("onVideoComplete")
                videoCompleted = true
                // After a full play, the host hears onAdClose here, and the later onADClose finds
                // videoCompleted true and adds nothing.
                callback.onAdClose()
            }

            override fun onADClose() {
                SdkConfig.logger.log("onADClose")
                // 视频未播放完成就关闭
                if (!videoCompleted) {
                    callback.onAdReward()
                }
            }

            // A failed load or play is reported as onAdReward, the cancel that a video closed early
            // gives too, as OpenAdHelper does.
            override fun onError(adError: AdError) {
                val msg = String.format(
                    Locale.getDefault(),
                    "onError, error code: %d, error msg: %s",
                    adError.errorCode,
                    adError.errorMsg
                )
                SdkConfig.logger.log("onError,msg=$msg")
                callback.onAdReward()
            }
        }
        rewardVideoAD = RewardVideoAD(activity, appId, posID, adListener) // 初始化RewardVideoAD，appId参数传入您的AppId。posId 参数传入广告位ID
        // Nothing is shown yet; playback waits for onADLoad.
        rewardVideoAD.loadAD()
    }

}
