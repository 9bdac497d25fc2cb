/*
 * Runs the rewarded-video waterfall for an ad position. startRewardAggregation, called directly or
 * through loadFromConfig, picks the type-1 aggregation, stores it for the position, resets that
 * position's retry count to 0 and calls playNextAd. playNextAd uses the retry count as an index
 * into the aggregation's data and passes that source, with fillErrorListener, to the loader for
 * its pid. Each fill error raises the count and calls playNextAd again, until a source succeeds or
 * the index runs past the end. rewardAggregations is one static field shared by all positions.
 */
package com.daldania.ad.helper;

import com.daldania.ad.config.AdConfig;
import com.daldania.ad.listener.OnFillErrorListerner;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告聚合，激励视频广告策略：
 * 1.在聚合列表中找到激励视频聚合信息
 * 2.按顺序请求其中的广告
 * 3.某个广告请求失败时，请求下一个广告
 * 4.所有广告都失败时，聚合模块返回失败回调
 * */
public class RewardVideo {

    // 广告位对应的聚合信息
    public static Map<Integer, Aggregation> aggregationByPosition = new HashMap();

    // 各广告位的失败次数，即当前请求的广告在列表中的索引
    public static Map<Integer, Integer> retryCounts = new HashMap();

    // 激励视频广告聚合列表
    public static List<Aggregation> rewardAggregations;

    /**
     * 适用场景:激励视频出错的时候触发
     * 功能:将错误次数map里的广告位错误次数自增1
     */
    public static OnFillErrorListerner fillErrorListener = new OnFillErrorListerner() {
        @Override
        public void onFillError(Parameters params) {

            // Unboxing needs a count that startRewardAggregation stored for this position; the
            // count is raised before the retry, so playNextAd reads the next index.
            int retryCount = retryCounts.get(params.position);
            retryCount++;
            retryCounts.put(params.position, retryCount);
            retryAfterFillError(params);
        }
    };

    /**
     * Returns the live map, not a copy, so writes through it move the waterfall.
     */
    public static Map getRetryCounts() {
        return retryCounts;
    }

    /**
     * 加载聚合中某一种广告失败时 试下一种广告
     *
     * @param params
     */
    public static void retryAfterFillError(Parameters params) {
        playNextAd(params);
    }

    /**
     * 按失败次数请求聚合中的下一个广告
     * 功能:
     * 1、若列表中没有广告信息(即列表为空或者列表长度为0),则返回错误信息:
     * 错误数字1,错误信息为"aggregation.data == null || aggregation.data.size() == 0"
     * 2、若失败次数不小于广告信息的size,则返回错误数字7
     * 3、否则按失败次数取出广告信息并请求广告
     *
     * @param params
     */
    public static void playNextAd(Parameters params) {

        // Must follow startRewardAggregation for this position; with no stored aggregation,
        // reading aggregation.data throws NullPointerException.
        Aggregation aggregation = aggregationByPosition.get(params.position);
        //  确认集合中有没有广告信息
        if (null == aggregation.data || aggregation.data.size() == 0) {
            LuBanLog.logMessage("aggregation.data == null || aggregation.data.size() == 0");
            if (null != params && null != params.mOnAggregationListener) {
                params.mOnAggregationListener.onAggregationError(1, 1);
            }
            return;
        }
        //  拿到list的大小
        int size = aggregation.data.size();
        //  获取当前广告位的重试次数
        int retryCount = retryCounts.get(params.position);
        //  重试次数不小于list长度，说明所有广告都已失败，返回无广告
        if (retryCount >= size) {
            // Example: with three sources, counts 0, 1 and 2 request items 0, 1 and 2. After the
            // third failure the count is 3, which reaches the size, so error 7 is reported and
            // nothing more is requested.
            if (null != params && null != params.mOnAggregationListener) {
                params.mOnAggregationListener.onAggregationError(7, 1);
            }
            return;
        }

        //  拿到对应的重试次数的广告信息
        AdData adInfo = aggregation.data.get(retryCount);
        //  判断广告信息的pid
        int adType = adInfo.pid;
        //  判断广告平台，进入对应平台进行广告请求
        switch (adType) {
            // pid 1, 2 and 3 route to csj, gdt and ks. Any other pid is treated as a failed source,
            // so the next one is tried.
            case 1:
                dispatchCsj(adInfo, params);
                break;
            case 2:
                dispatchGdt(adInfo, params);
                break;
            case 3:
                dispatchKs(adInfo, params);
                break;
            default:
                // The listener call goes straight back into playNextAd with the next index, so a
                // list of only unsupported pids ends in error 7 without any request.
                fillErrorListener.onFillError(params);
                break;
        }
    }

    /**
     * 加载本地配置的激励视频聚合广告列表
     *
     * @param params
     * @return
     */
    public static boolean loadFromConfig(Parameters params) {
        // Returns true only when the config has an entry for the position with at least one source
        // and the waterfall was started; a missing entry, empty data or any exception gives false.
        try {
            if (!AdConfig.aggregationById.containsKey(params.position)) {
                return false;
            }
            Aggregation aggregation = AdConfig.aggregationById.get(params.position);
            List<Aggregation> aggregationList = new ArrayList();
            if (null != aggregation && null != aggregation.data && aggregation.data.size() > 0) {
                aggregationList.add(aggregation);
                // The config entry is wrapped in a one-element list. If that entry's type is not
                // 1, startRewardAggregation reports error 1, yet this method still returns true.
                startRewardAggregation(params, aggregationList);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 适用场景:获取到了广告聚合列表,遍历列表取出激励视频广告对象，开始请求广告
     * 功能:
     * 1、遍历广告聚合列表
     * 2、找到类型为激励视频的聚合信息
     * 3、如果激励视频不存在，则返回错误信息
     * 4、错误信息数字为1，日志为"error:rewardAggregation == null"
     * 5、如果激励视频对象存在,则保存
     * 6、广告位重试次数设为0
     * 7、之后调用playNextAd请求广告
     */
    public static void startRewardAggregation(Parameters params, List<Aggregation> aggregationList) {
        //  判断参数信息和广告聚合列表存在
        if (null != params && null != aggregationList) {

            // Only the first aggregation with type 1 is used; any later ones are ignored.
            Aggregation aggregation = null;
            for (Aggregation currentAggregation : aggregationList) {
                //  判断当前的广告类型为激励视频
                if (currentAggregation.type == 1) {
                    aggregation = currentAggregation;
                    break;
                }
            }
            //  确认具体的广告类型是否存在
            if (aggregation == null) {
                if (null != params && null != params.mOnAggregationListener) {
                    params.mOnAggregationListener.onAggregationError((Integer) 1, null);
                }
                LuBanLog.logMessage("error:rewardAggregation == null");
                return;
            }
            //  将值分别存入
            rewardAggregations = aggregationList;
            // rewardAggregations has just been overwritten for every position, and the dispatch
            // methods pass this list to the loaders. Setting the count to 0 next is what makes
            // playNextAd start at the first source.
            aggregationByPosition.put(params.position, aggregation);
            //  将广告位重试次数设为0
            retryCounts.put(params.position, 0);
            playNextAd(params);
        } else {
            if (null != params && null != params.mOnAggregationListener) {
                // A null list reports error 7 through the aggregation listener, if params has one,
                // and nothing is requested.
                params.mOnAggregationListener.onAggregationError((Integer) 7, null);
            }
        }
    }

    /**
     * 投放激励视频广告（快手广告）
     * @param adData
     * @param params
     */
    public static void dispatchKs(AdData adData, Parameters params) {
        // Each dispatch method forwards the chosen source, the shared rewardAggregations and
        // fillErrorListener to the platform loader for its pid.
        AdConfigHelper.loadKsRewardVideo(params, adData, rewardAggregations, fillErrorListener);
    }

    /**
     * 投放激励视频广告（穿山甲）
     * @param adData
     * @param params
     */
    public static void dispatchCsj(AdData adData, Parameters params) {
        AdConfigHelper.loadCsjRewardVideo(params, adData, rewardAggregations, fillErrorListener);
    }

    /**
     * 投放激励视频广告（广点通）
     * @param adData
     * @param params
     */
    public static void dispatchGdt(AdData adData, Parameters params) {
        AdConfigHelper.loadGdtRewardVideo(params, adData, rewardAggregations, fillErrorListener);
    }

}
