/*
 * Connects the TTAdSdk rewarded-video network to Dependcies: it holds a prebuilt AdSlot and
 * TTAdConfig and reports userIds and appKey as the channel and app ids. On showRewardAd it
 * initialises the SDK with the RewardSDK context and then plays a video through OpenAdHelper.
 */
package com.dorlelin.lottery.sdk.ad

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.dorlelin.lottery.sdk.Dependcies
import com.dorlelin.lottery.sdk.RewardSDK

open class OpenAdDependcies constructor(
    private var userIds: String = "",
    private val appKey: String, private val adslot: AdSlot, private val ttAdConfig: TTAdConfig
) :
    Dependcies {

    /**
     * This constructor builds the slot from codeId and the config from appId, using OpenAdHelper's
     * fixed settings for everything else.
     */
    constructor(
        userIds: String = "",
        appKey: String,
        appId: String,
        codeId: String
    ) : this(userIds, appKey, OpenAdHelper.createAdSlot(codeId), OpenAdHelper.createConfig(appId))


    override fun getChannelId(): String {
        return userIds
    }

    override fun getAppId(): String {
        return appKey
    }

    override fun showRewardAd(activity: Activity, callback: Dependcies.ADCallback) {
        val context: Context = RewardSDK.INSTANCE().context
        // This has to run before showRewardVideo, whose getAdManager throws until the SDK is
        // initialised; after the first call in the process it ignores ttAdConfig.
        OpenAdHelper.init(context, ttAdConfig)
        OpenAdHelper.showRewardVideo(activity, callback, adslot)
    }

    fun setUserIdsInternal(userIds: String) {
        this.userIds = userIds
    }


}
