/*
 * Implements the SDK entry points: init stores the host's Dependcies and Context and initialises
 * SdkConfig, startLotteryPage opens LotteryWebViewActivity on lotteryUrl, and setLogEnabled
 * switches SdkConfig's debug flag. init must run before startLotteryPage, because context is
 * lateinit and reading it earlier throws UninitializedPropertyAccessException.
 */
package com.dorlelin.lottery.sdk

import android.content.Context
import com.dorlelin.lottery.sdk.common.SdkConfig
import com.dorlelin.lottery.sdk.lottery.ui.LotteryWebViewActivity

class RewardSDKApiImpl : RewardSDKApi {

    lateinit var dependcies: Dependcies

    lateinit var context: Context

    private var logOpen: Boolean = false
    private val lotteryUrl = "https://bigwheel.example/#/act"

    override fun init(context: Context, dependcies: Dependcies) {
        // The log line reads channelId and appId from the argument, so they are logged before the
        // fields are assigned.
        SdkConfig.logger.log("init,dependcies=$dependcies,userId=${dependcies.channelId},appkey=${dependcies.appId}")
        this.dependcies = dependcies
        this.context = context
        SdkConfig.instance.init(context)
    }

    override fun startLotteryPage() {
        SdkConfig.logger.log("startLotteryPage")
        LotteryWebViewActivity.start(context, lotteryUrl)
    }

    override fun setLogEnabled(isOpen: Boolean) {
        logOpen = isOpen
        SdkConfig.instance.setDebug(isOpen)
        SdkConfig.logger.log("setLog,isOpen=$isOpen")
    }

}
