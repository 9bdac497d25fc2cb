/*
 * Signs each outgoing OkHttp request and attaches the stored Authorization token. It also records
 * the server clock from each response's Date header into NetConfig.time and MMKV. The added fields
 * (nonce, time, channel, version, OS version, app id) and the signature always go into the URL
 * query string. The signature is computed over one of three inputs: the JSON body for JSON POSTs,
 * the sorted query parameters for GETs that have some, or only the added fields otherwise.
 * intercept chooses between local and server time, calls signAndProceed, and on a 409 re-signs
 * with the server time that the first attempt just recorded.
 */
package com.daldania.common.interceptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.basecommon.utils.SystemUtils;
import com.daldania.basecommon.utils.TokenUtils;
import com.daldania.network.NetConfig;
import com.daldania.network.request.RequestCovert;
import com.daldania.network.utils.NetworkUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * <p>
 * Desc:ok请求的interceptor
 */

public class CommonInterceptor implements Interceptor {
    /**
     * The retry fields are instance state shared by every request through this interceptor, so the
     * count carries over from one call to the next instead of being per request.
     */
    public int maxRetryCount = 3;//最大重试次数
    public int retryCount = 0;//重试次数计数 避免死循环

    public static final String APP_ID_PARAM = "app_id";//分配的应用id
    public static final String NONCE_PARAM = "nonce";//随机字符串
    public static final String TIME_PARAM = "time";//请求时的时间戳 10位，单位秒
    public static final String SIGN_PARAM = "sign";//签名
    public static final String CID_PARAM = "c_id";//渠道id
    public static final String VERSION_CODE_PARAM = "version_code";// 应用version_code
    public static final String OS_VERSION_PARAM = "os_version";// 设备系统版本号
    public static final String DEVICE_PARAM = "device";// 设备型号
    /**
     * cId is overwritten on every signing, while versionCode and osVersion are filled on first use
     * and then reused.
     */
    public String cId;
    public String versionCode;
    public String osVersion;
    public static final String AUTHORIZATION_HEADER = "Authorization";
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String MEDIA_JSON = "json";


    @Override
    public Response intercept(Chain chain) throws IOException {
        TokenUtils.checkToken();
        //当前时间戳
        Request unSignRequest = chain.request();
        // Seconds since the epoch, to match the 10-digit time field.
        long currentTime = System.currentTimeMillis() / 1000;
        boolean needResign = false;
        // A time of 0 means no server Date has been recorded yet. Otherwise the recorded server
        // time is used once the local clock drifts more than 100 seconds from it: local 1000 and
        // server 1150 give a drift of 150, so the request is signed with 1150.
        if (Math.abs(currentTime - NetConfig.time) > 100 && NetConfig.time > 0) {
            needResign = true;
        }
        Response response = signAndProceed(unSignRequest, needResign, chain, BaseCommonUtil.getContext());
        if (response == null) {
            return null;
        }
        // Each intercept call retries at most once, and the retried response is returned whatever
        // its code. The count is reset only from the first attempt's result. After three calls
        // that each retried a 409, the fourth 409 resets the count to 0 without retrying.
        if (response.code() == 409) {
            if (retryCount < maxRetryCount) {
                retryCount++;
                // The first response is closed before proceeding again so its body and connection
                // are released.
                response.close();
                response = signAndProceed(unSignRequest, true, chain, BaseCommonUtil.getContext());
            } else {
                retryCount = 0;
            }
        } else {
            retryCount = 0;
        }
        return response;
    }

    private Response signAndProceed(Request request, boolean needResign, Chain chain, Context applicationContext) throws IOException {
        RequestBody body = request.body();
        //随机数
        long time;
        // A fresh nonce is made on each attempt, so a 409 retry is not sent with the same nonce.
        String nonce = UUID.randomUUID().toString();
        //当前时间戳
        if (needResign) {
            time = NetConfig.time;
        } else {
            time = System.currentTimeMillis() / 1000;
        }
        // Guards the needResign path when no server time has been recorded.
        if (time == 0) {
            time = System.currentTimeMillis() / 1000;
        }
        Request.Builder requestBuilder = request.newBuilder();
        boolean json = isJsonPost(request);
        String sign = "";
        cId = "10000";
        if (TextUtils.isEmpty(versionCode)) versionCode = SystemUtils.getVersionCode() + "";
        if (TextUtils.isEmpty(osVersion)) osVersion = Build.VERSION.RELEASE + "";
        if (json) {
            try {
                // The body is read out only to build the signed copy below. The fields added to
                // that copy are never written back into the body that is sent; they travel in the
                // query string instead.
                String replaceBodyStr = RequestCovert.bodyToString(body);
                request = requestBuilder.post(body).build();
                //使用json进行请求
                JSONObject params;
                params = new JSONObject(replaceBodyStr);
                params.put(NONCE_PARAM, nonce);
                params.put(TIME_PARAM, "" + time);
                params.put(CID_PARAM, "" + cId);
                params.put(VERSION_CODE_PARAM, "" + versionCode);
                params.put(OS_VERSION_PARAM, "" + osVersion);
                params.put(APP_ID_PARAM, "3");
                sign = NetworkUtil.getNetSign(String.valueOf(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String method = request.method();
        if (method.equals(METHOD_GET)) {
            //get请求
            HttpUrl httpUrl = request.url().newBuilder().build();
            Set<String> strings = httpUrl.queryParameterNames();
            int size = strings.size();
            if (size > 0) {
                // The TreeMap keeps keys sorted. With a repeated query key only its first value is
                // taken. An added field with the same name as an existing parameter replaces it in
                // the signed map.
                TreeMap<String, String> params = new TreeMap<>();
                for (String key : strings) {
                    String value = httpUrl.queryParameter(key);
                    params.put(key, value);
                }
                params.put(NONCE_PARAM, nonce);
                params.put(TIME_PARAM, "" + time);
                params.put(CID_PARAM, cId + "");
                params.put(VERSION_CODE_PARAM, "" + versionCode);
                params.put(OS_VERSION_PARAM, "" + osVersion);
                params.put(APP_ID_PARAM, "3");
                sign = NetworkUtil.getNetSign(params);
            }
        }
        //sign签名
        if (TextUtils.isEmpty(sign)) {
            TreeMap<String, Object> params = new TreeMap<>();
            params.put(NONCE_PARAM, nonce);
            params.put(TIME_PARAM, time);
            params.put(VERSION_CODE_PARAM, "" + versionCode);
            params.put(CID_PARAM, cId);
            params.put(OS_VERSION_PARAM, "" + osVersion);
            params.put(APP_ID_PARAM, "3");
            sign = NetworkUtil.getNetSign(params);
        }

        //url里的参数
        Map<String, String> map = new HashMap<>();
        map.put(NONCE_PARAM, nonce);
        map.put(TIME_PARAM, "" + time);
        map.put(VERSION_CODE_PARAM, "" + versionCode);
        map.put(CID_PARAM, "" + cId);
        map.put(OS_VERSION_PARAM, "" + osVersion);
        map.put(APP_ID_PARAM, "3");
        map.put(SIGN_PARAM, sign);
        Request signedRequest = buildSignedRequest(request.url().newBuilder(), requestBuilder, map);
        Request.Builder builder = signedRequest.newBuilder();
        Request signRequest = addAuthHeader(builder);
        Response proceed = chain.proceed(signRequest);
        // The Date header is read on every response, including a 409, which is how the retry gets
        // server time. The header is parsed with the Date(String) constructor. On a parse failure
        // the previously stored time is kept.
        Headers headers = proceed.headers();
        for (int i = 0; i < headers.size(); i++) {
            if (headers.name(i).equals("Date")) {
                try {
                    //解析时间
                    String value = headers.value(i);
                    Date date = new Date(value);
                    long serverTime = date.getTime() / 1000;
                    NetConfig.time = serverTime;
                    MMKVUtil.put("nettime", serverTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return proceed;
    }

    @NonNull
    private Request addAuthHeader(Request.Builder builder) {
        try {
            String auth = TokenUtils.getStoredToken();
            if (!TextUtils.isEmpty(auth)) {
                builder.addHeader(AUTHORIZATION_HEADER, auth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Appends each entry as a query parameter and rebuilds the request with the new URL. It
     * returns null only for an empty map.
     */
    private Request buildSignedRequest(HttpUrl.Builder urlBuilder, Request.Builder requestBuilder, Map<String, String> param) {
        int size = param.size();
        if (size > 0) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpUrl httpUrl = urlBuilder.build();
            return requestBuilder.url(httpUrl).build();
        }
        return null;
    }


    /**
     * 判断是否是json请求参数
     */
    private boolean isJsonPost(Request request) {
        if (request == null) {
            return false;
        }
        String method = request.method();
        if (!TextUtils.equals(method, METHOD_POST)) {
            return false;
        }
        RequestBody requestBody = request.body();
        if (requestBody == null) {
            return false;
        }
        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype();
        if (TextUtils.equals(subtype, MEDIA_JSON)) {
            return true;
        }
        return false;
    }

}
