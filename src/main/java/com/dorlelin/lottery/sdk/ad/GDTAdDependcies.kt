/*
 * Connects the GDT rewarded-video network to Dependcies by reporting userIds and appKey as the
 * channel and app ids. showRewardAd is forwarded to GDTAdHelper with gdtAppId and postId.
 */
package com.dorlelin.lottery.sdk.ad

import android.app.Activity
import com.dorlelin.lottery.sdk.Dependcies

/**
 * 广点通广告切入实现
 */
open class GDTAdDependcies constructor(
    var userIds: String = "",
    private val appKey: String, val gdtAppId: String, val postId: String
) :
    Dependcies {

    override fun getChannelId(): String {
        return userIds
    }

    override fun getAppId(): String {
        return appKey
    }

    /**
     * gdtAppId goes to the ad network. appKey is only what getAppId returns.
     */
    override fun showRewardAd(activity: Activity, callback: Dependcies.ADCallback) {
        GDTAdHelper.showAd(activity, gdtAppId, postId, callback)
    }

    /**
     * Changes what later getChannelId calls return; since userIds is also a public var, both paths
     * write the same field.
     */
    fun setUserIdsInternal(userIds: String) {
        this.userIds = userIds
    }

}
