/*
 * Keeps SDK-wide settings in a companion object: one shared logger that setDebug switches on or
 * off, and the shared-preferences file name, a @JvmField var that Java code can read and reassign
 * directly.
 */
package com.dorlelin.lottery.sdk.common

import android.content.Context
import com.dorlelin.lottery.sdk.common.utils.Logg

class SdkConfig {

    companion object {

        val logger: Logg = Logg()

        @JvmField
        var spFileName: String = "lch_rw_sdk_sp"

        @JvmStatic
        val instance: SdkConfig = SdkConfig()
    }

    fun getLogger(): Logg {
        return logger
    }

    fun getSpFileName(): String {
        return spFileName
    }

    fun setDebug(enable: Boolean) {
        logger.setEnabled(enable)
    }

    fun init(application: Context) {

    }
}
