package com.dorlelin.lottery.sdk

import android.content.Context

/**
 * SDK 接口
 */
interface RewardSDKApi {
    /**
     * 初始化SDK
     */
    fun init(context: Context, dependcies: Dependcies)

    /**
     * 显示抽奖界面
     */
    fun startLotteryPage()

    /**
     * 开启日志
     */
    fun setLogEnabled(isOpen: Boolean)
}
