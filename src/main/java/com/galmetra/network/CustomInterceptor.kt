/*
 * Rewrites outgoing GET and POST requests so they carry a shared set of device and app parameters
 * plus an MD5 "sign" value. intercept first resolves the URL and reads an API version from the
 * first path segment. It then collects device fields into a key-sorted map and merges that map
 * with the request's own query or form fields. signParams hashes the merged map, and intercept
 * rebuilds the request as a query string, a form POST or a multipart POST. Because the same sorted
 * map feeds both the merge and the hash, the signed string follows the same key order as the
 * parameters.
 */
package com.galmetra.network

import android.os.Build
import android.text.TextUtils
import android.util.Pair
import com.ishumei.smantifraud.SmAntiFraud
import com.orhanobut.logger.Logger
import com.galmetra.App
import com.galmetra.control.netstatus.NetCheckUtils
import com.galmetra.utils.DeviceUtils
import com.galmetra.utils.EncryptUtils
import com.galmetra.utils.OAIDHelper
import com.galmetra.utils.PubKeySignature
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

class CustomInterceptor : Interceptor {
    val tag = "CustomInterceptor"
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // The URL is resolved before anything else, so the version, query parameters and rebuilt
        // requests below all use the resolved URL.
        var request = chain.request().let { it.newBuilder().url(NetUtils.resolveWxUrl(it.url())).build() }
        val body = request.body()
        val method = request.method()
        val HttpUrl: HttpUrl = request.url()
        var version = if (HttpUrl.encodedPathSegments() != null) {
            parseApiVersion(HttpUrl.encodedPathSegments().get(0))
        } else {
            0
        }
        // The returned map is a TreeMap, so every later loop over params.keys runs in ascending
        // key order.
        val params = buildDeviceParams(version)

        try {
            if ("GET" == method) {
                val formUrl = HttpUrl.newBuilder()
                val oldParams: HashMap<String, String?> = HashMap()
                val existingQueryKeys = HttpUrl.queryParameterNames()
                for (key in existingQueryKeys) {
                    val value = HttpUrl.queryParameter(key)
                    oldParams.put(key, value)
                }

                // Device values that are empty, or whose key is already in the query, are not
                // appended. The caller's own query value is kept in the URL.
                for (key in params.keys) {
                    val v = params.get(key)
                    if (TextUtils.isEmpty(v)) continue
                    if (oldParams.containsKey(key)) continue
                    formUrl.addQueryParameter(key, v)
                }
                for (key in oldParams.keys) {
                    // Copying the query values into params lets them replace any device value with
                    // the same key, so the signature covers what the URL actually sends.
                    params.putAll(oldParams)
                }
                // The sign is computed before it is added, so the hash never includes its own
                // value.
                val signed = signParams(version, params)
                formUrl.addQueryParameter(signed.first, signed.second)

                request =
                    request.newBuilder().url(formUrl.build()).build()
            } else if ("POST" == method) {
                // Any non-multipart body takes this branch. Only a FormBody contributes its
                // fields. Any other body type is replaced by a form holding just the device params
                // and the sign.
                if (body != null && body !is MultipartBody) {
                    if (body is FormBody) {
                        val oldBody = body
                        val bodySize = oldBody.size()
                        for (i in 0 until bodySize) {
                            val key = oldBody.name(i)
                            val value = oldBody.value(i)
                            // Form fields are written into the sorted map and override device
                            // values with the same key.
                            params.put(key, value)
                        }
                    }
                    val signed = signParams(version, params)

                    val formBodyBuilder = FormBody.Builder()
                    // The sign is added after hashing, so it is sent as a form field but is not
                    // part of its own input.
                    params.put(signed.first, signed.second)
                    for (key in params.keys) {
                        val v = params.get(key)
                        if (TextUtils.isEmpty(v)) continue
                        formBodyBuilder.add(key, v)
                    }
                    val formBody = formBodyBuilder.build()

                    // The same sign value is also sent as the "Token" header.
                    request =
                        request.newBuilder().header("Token",signed.second).post(formBody)
                            .build()
                } else if (body is MultipartBody) {
                    val oldBody = body
                    val formBodyBuilder =
                        MultipartBody.Builder().setType(MultipartBody.FORM)
                    val bodySize = oldBody.size()
                    for (i in 0 until bodySize) {
                        // Original parts are copied unchanged. Their contents are not added to
                        // params, so they are not covered by the sign.
                        formBodyBuilder.addPart(oldBody.part(i))
                    }
                    val signed = signParams(version, params)
                    params.put(signed.first, signed.second)
                    for (key in params.keys) {
                        val v = params.get(key)
                        if (TextUtils.isEmpty(v)) continue
                        // Device params and the sign are appended as extra form-data parts after
                        // the original parts, in sorted key order, and empty values are skipped.
                        formBodyBuilder.addFormDataPart(key, v)
                    }

                    val formBody = formBodyBuilder.build()
                    request =
                        request.newBuilder().post(formBody).build()
                }
            }
        } catch (e: Exception) {
        }
        return chain.proceed(request)
    }

    private fun parseApiVersion(path: String): Int {
        // Matching is case-insensitive. Any segment other than "v1" or "v2" maps to 1.
        return when (path.lowercase()) {
            "v1" -> {
                1
            }
            "v2" -> {
                2
            }
            else -> {
                1
            }
        }
    }

    private fun buildDeviceParams(version: Int): MutableMap<String, String?> {
        // A TreeMap keeps keys sorted, which gives signParams a fixed order for the string it
        // builds.
        val params: TreeMap<String, String?> = TreeMap()
        try {

            val context = App.getAppContext()
            App.getChannel()

            // oaid
            if (!TextUtils.isEmpty(OAIDHelper.oaid)) {
                // Optional identifiers such as this one are added only when non-empty, so a
                // missing value leaves its key absent rather than blank.
                params.put("oaid", OAIDHelper.oaid)
            }
            // imei
            if (!TextUtils.isEmpty(DeviceUtils.imei)) {
                params.put("imei", DeviceUtils.imei)
            }
            // smid
            val smid = SmAntiFraud.getDeviceId()
            if (!TextUtils.isEmpty(smid)) {
                params.put("sm_device_id", smid)
            }
            // deviceId
            params.put("android_id", DeviceUtils.getAndroidId())
            //设备信息 ----------------------------------------------------------------
            params.put("device_platform", "android")
            params.put("device_vendor", Build.MANUFACTURER)
            params.put("device_brand", Build.BRAND)
            params.put("device_model", Build.MODEL)
            params.put("carrier", DeviceUtils.getNetworkOperatorName())
            if (DeviceUtils.hasSimCard()) {
                // The SIM flag is sent as "1" or "0", never left out.
                params["sim"] = "1"
            } else {
                params["sim"] = "0"
            }
            params.put(
                "resolution",
                App.screenWidth.toString() + "x" + App.screenHeight
            )
            params.put("mc", DeviceUtils.getMacAddress())
            params.put("os_version", Build.DISPLAY)
            params.put("os_api", Build.VERSION.SDK_INT.toString())


            params.put("phone_network", NetCheckUtils.getNetworkType(context))
            // The "et" value is Unix time in whole seconds. For example, 12345678 ms becomes
            // "12345".
            params.put("et", (System.currentTimeMillis() / 1000L).toString())
            params.put("vname", "1.1.0")
            params.put("vcode", 110.toString())
            params.put("channel", "10000")
            params.put("pkg", "com.daldania.bingo")
            params.put("app_id", "3")
            // "uid" is sent only while a current user id is non-empty.
            if (!TextUtils.isEmpty(App.getCurrentUserId()))
                params.put("uid", App.getCurrentUserId())
        } catch (e: Exception) {
        }
        // If any lookup throws, the map returned holds only the entries put before the failure.
        return params
    }

    private fun signParams(version: Int, params: Map<String, String?>): Pair<String, String> {
        val keys: Iterator<String> = params.keys.iterator()
        val paramsList = ArrayList<Pair<String, String?>>()
        var sb = StringBuilder()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = params[key]
            // Null or empty values are skipped, matching how intercept leaves them out of the
            // query or form.
            if (TextUtils.isEmpty(value)) continue
            paramsList.add(Pair(key, value))
            // Pairs are joined with no separator between them. For {a=1, b=2} the string is
            // "a=1b=2", and the public key is appended before hashing.
            sb.append(key).append("=").append(value)
        }
        val pk = PubKeySignature.getPublicKey(App.getAppContext())
        Logger.d("pubKey %s length %s", pk, pk.length)
        return when (version) {
            // Both branches build the same "sign" pair: the MD5 of the joined string followed by
            // the public key.
            1 -> Pair("sign", EncryptUtils.md5(sb.toString() + pk))
            else -> Pair("sign", EncryptUtils.md5(sb.toString() + pk))
        }
    }

}
