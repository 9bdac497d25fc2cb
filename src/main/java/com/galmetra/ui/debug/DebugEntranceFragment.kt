/*
 * Debug screen whose buttons exercise app features by hand and log what they produce. One button
 * runs the NetUtils signing helpers on an empty parameter list and logs each result under the
 * "encrypt_test" tag. Others show a toast, open UpdateDialog with a sample Version, and start
 * PlayerActivity with a sample CenterPopup. Creating the view also logs a two-entry device-info
 * array.
 */
package com.galmetra.ui.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orhanobut.logger.Logger
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.daldania.bingo.R
import com.galmetra.App
import com.galmetra.activity.PlayerActivity
import com.galmetra.bean.CenterPopup
import com.galmetra.bean.Version
import com.galmetra.network.NetUtils
import com.galmetra.ui.TitleBarFragment
import com.galmetra.ui.dialog.UpdateDialog
import com.galmetra.utils.PubKeySignature
import com.galmetra.utils.ToastUtils
import com.galmetra.widget.DivideTextView
import java.util.ArrayList

class DebugEntranceFragment : TitleBarFragment() {


    override fun createContentView(
        context: Context,
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_entrance_other, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty list is passed in, so the logged output shows what the helpers produce with no
        // caller parameters.
        view.findViewById<View>(R.id.tv_encrypt_test)!!.setOnClickListener {

            val pArray: ArrayList<Pair<String, String?>> = arrayListOf()
            val aesKey = PubKeySignature.getAesKey(App.getAppContext())
            val encryptParams = NetUtils.signParams(pArray)
            // signString is given the output of signParams, so its log line shows that helper
            // applied to the previous result.
            val decryptParams = NetUtils.signString(encryptParams)

            val p = NetUtils.buildSecureParams(pArray)
            Logger.t("encrypt_test").d("aesKey %s", aesKey)
            Logger.t("encrypt_test").d("encryptParams %s", encryptParams)
            Logger.t("encrypt_test").d("decryptParams %s", decryptParams)
            Logger.t("encrypt_test").d("p %s", p)

        }

        view.findViewById<View>(R.id.test_showToast)!!.setOnClickListener {
            ToastUtils.showMessage("测试showSuccessToast")
        }

        view.findViewById<View>(R.id.tv_download)!!.setOnClickListener {
            // Every Version field is filled with fixed sample values, so the dialog can be checked
            // without a server response.
            var version = Version().apply {
                apk_size = "14M"
                app_version = "v5.5.0.1"
                description =
                    "新版本来了，新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了新版本来了"
                title = "新版本来了"
                url = "http://apk.example/apk/mytt-c1001_mytt-v5.5.0.1(2).apk"
                is_coerce = 0
            }
            val dialog = UpdateDialog(activity, version)
            dialog.show()
        }


        // This id is looked up from the com.galmetra.bwguesssong R class, not the
        // com.daldania.bingo one used for the other views.
        view.findViewById<DivideTextView>(com.galmetra.bwguesssong.R.id.tv_test_lottie)!!.setOnClickListener {
            val intent = Intent(activity, PlayerActivity::class.java)
            // The CenterPopup is put under the "item" extra key, which PlayerActivity must read
            // with the same key.
            intent.putExtra(
                "item", CenterPopup(
                    "http://static.example/image/sp/2019/04/11/5caeb50e0a889.zip",
                    "https://www.baidu.com/", false
                )
            )
            startActivity(intent)
        }
        // This runs once each time the view is created, not on a click.
        Logger.d("deviceInfo %s", getDeviceInfo(context))
    }


    /**
     * Returns an array of exactly two entries: a device id, then a MAC value.
     */
    fun getDeviceInfo(context: Context?): Array<String?>? {
        val arr = arrayOfNulls<String>(2)
        try {
            // With a null context both entries stay null. If a call throws, any entry not yet
            // filled stays null.
            if (context != null) {
                arr[0] = DeviceConfig.getDeviceIdForGeneral(context)
                arr[1] = DeviceConfig.getMac(context)
            }
        } catch (e: Exception) {
        }
        return arr
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
