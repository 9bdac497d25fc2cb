/*
 * Keeps the last NetAdInfo for each ad position as JSON in MMKV, and tracks positions whose
 * network request failed. handleRequestError puts a failed position into pollingPool. On a timeout
 * (code -3) it also re-requests through AdRequest until the stored retry limit is passed.
 * saveNetAdInfo stores a successful result, takes the position out of the pool and resets its
 * retry count. retryPollingPool later polls every pooled position again with a fresh count.
 */
package com.daldania.ad.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.network.AdRequest;
import com.daldania.ad.utils.LuBanNetworkLog;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.network.model.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class AdSidCache {


    public static class Holder{

       /**
        * Created when Holder is first touched, so getInstance always returns this one object.
        */
       public static AdSidCache instance = new AdSidCache();
    }

    public static AdSidCache getInstance(){
        return Holder.instance;
    }

    /**
     * Prefix for the MMKV key; position 12 is stored under "ad_sid_prefix12".
     */
    public static final String SID_PREFIX = "ad_sid_prefix";

    /**
     * 轮询池
     */
    public Map<Integer, Parameters> pollingPool = new HashMap<>();


    /**
     * Number of timeout retries so far for each position; cleared on success and before each pool
     * retry.
     */
    public Map<Integer,Integer> retryCounts = new HashMap<>();

    public NetAdInfo getNetAdInfo(int position){
        String sidKey = AdSidCache.SID_PREFIX+position;
        String sidJson = MMKVUtil.getDefaultValue(sidKey,"");
        LuBanNetworkLog.logMessage("#play#---getNetAdInfo----------sidJson---"+sidJson);
        // Nothing stored for this position gives null, so callers must handle a missing NetAdInfo.
        if(TextUtils.isEmpty(sidJson)) return null;

        return new Gson().fromJson(sidJson, NetAdInfo.class);
    }

    /**
     * 保存网络sid
     * @param info 网络请求的sid
     */
    public void saveNetAdInfo(NetAdInfo info) {
        String sidKey = AdSidCache.SID_PREFIX+info.position;
        int position = info.position;
        String sidJson = new Gson().toJson(info);
        MMKVUtil.putDefaultValue(sidKey,sidJson);
        // The pool-end report fires only for positions that had actually failed before.
        if(pollingPool.containsKey(position)){
            pollingPool.remove(position);
            AdEventHepler.reportRequestEnd(position);
        }
        retryCounts.remove(position);

    }

    public void handleRequestError(Parameters advPosition, BaseResponse baseResponse) {
        pollingPool.put(advPosition.position,advPosition);
        AdEventHepler.reportRequestStart(advPosition.position);
        LuBanNetworkLog.logMessage("#请求结束#---netError---"+advPosition.position);
        int retTryCount = MMKVUtil.getDefaultValue("connect_retry_count", 0);
        // A stored 0 means no limit is configured, and the limit falls back to 3.
        int tryCount = retTryCount != 0?retTryCount:3;
        LuBanNetworkLog.logMessage("#请求结束#---重试次数--retTryCount-"+tryCount);

        // Only timeouts are retried at once; other errors wait in the pool for retryPollingPool.
        if (baseResponse.getCode() == -3) {
            LuBanNetworkLog.logMessage("#请求结束#---出现了超时重试重试---"+advPosition.position);
            boolean hasRetryCount = retryCounts.containsKey(advPosition.position);
            LuBanNetworkLog.logMessage("#请求结束#---出现了超时重试重试-##############--" + hasRetryCount);

            if (hasRetryCount) {
                int retryCount = retryCounts.get(advPosition.position);
                LuBanNetworkLog.logMessage(tryCount+"#请求结束#---出现了超时重试重试-######ss########1--" + retryCount);
                retryCount += 1;
                LuBanNetworkLog.logMessage(tryCount+"#请求结束#---出现了超时重试重试-######ss########2--" + retryCount);
                retryCounts.put(advPosition.position, retryCount);
            } else {
                retryCounts.put(advPosition.position, 1);
            }
            int retryCount = retryCounts.get(advPosition.position);
            // With a limit of 3, timeouts 1 to 3 re-request, and the fourth (count 4) returns; the
            // position stays pooled and the final log line is skipped.
            if(retryCount > tryCount) return;
            LuBanNetworkLog.logMessage("#请求结束#---出现了超时重试重试次数---" + advPosition.position + "----" + retryCount);
            AdRequest.getInstance().requestNetAdInfo(advPosition);
        }

        LuBanNetworkLog.logMessage("#play#---轮询池数据---" + pollingPool.size());
    }

    /**
     * 重试轮询池
     */
    public void retryPollingPool() {
        int size = pollingPool.size();
        LuBanNetworkLog.logMessage("#play#---轮询池数据---" + size);

        if (size > 0) {
            for (Map.Entry<Integer, Parameters> item : pollingPool.entrySet()) {
                Parameters parameters = item.getValue();
                // Resetting the count gives each pooled position a full timeout retry budget
                // again.
                retryCounts.remove(parameters.position);
                AdRequest.getInstance().pollNetAdInfo(parameters, true);
            }
        }
    }
}
