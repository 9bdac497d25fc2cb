/*
 * Loads an ad position's configuration in three ways: a request by position, the same request with
 * a polling flag, or a fetch from a per-position CDN URL. Each one runs on a ThreadManager thread,
 * builds an Observable from the Retrofit service and passes it to doRequest with a request code
 * and the Parameters. One shared responseListener then switches on that code. A good normal
 * response is saved in AdSidCache. A good CDN response is loaded straight away through
 * AdConfigHelper. Failures clear the position from AdCache.adInfoMap and PreLoadHelper.adTypes and
 * mark it shown in AdCache.
 */
package com.daldania.ad.network;

import com.daldania.ad.cache.AdCache;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.helper.AdConfigHelper;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.AdSidCache;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.ad.utils.LuBanNetworkLog;
import com.daldania.basecommon.utils.ThreadManager;
import com.daldania.network.listener.OnServerResponseListener;
import com.daldania.network.model.BaseResponse;
import com.daldania.network.request.BaseNetRequst;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/******
 * 广告配置网络请求
 */
public class AdRequest extends BaseNetRequst {
    /**
     * Built from the base class's retrofit instance when the singleton is created.
     */
    public AggregationRequestService aggregationService;
    /**
     * Equal to AdNetConstants.REQUEST_TYPE_NORMAL (100), so requests sent with this code reach the
     * REQUEST_TYPE_NORMAL cases of responseListener.
     */
    public static final int REQUEST_CODE_NORMAL = 100;

    public AdRequest() {
        aggregationService = retrofit.create(AggregationRequestService.class);
    }

    /**
     * 单例
     *
     * @return
     */
    public static AdRequest getInstance() {
        return AdRequest.Holder.INSTANCE;
    }

    /**
     * The nested class is initialized on its first access, which getInstance makes, so the single
     * AdRequest is built at that point.
     */
    public static class Holder {
        public static AdRequest INSTANCE = new AdRequest();
    }


    /**
     * CDN 请求策略
     * @param parameter
     */
    public void requestCdnAdInfo(final Parameters parameter) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The URL comes from AdConfig for the position and is passed whole to
                    // getByUrl, which replaces the Retrofit base URL.
                    String cdnUrl = AdConfig.getPositionUrl(parameter.position);

                    Observable<BaseResponse<NetAdInfo>> observable = aggregationService.getByUrl(cdnUrl);
                    doRequest(observable, parameter.activity, AdNetConstants.REQUEST_TYPE_CDN, parameter, responseListener);
                } catch (Exception e) {
                    // An exception while building the call is only printed, so no listener
                    // callback fires for that request.
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 网络服务请求
     */
    public void requestNetAdInfo(final Parameters parameters) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LuBanNetworkLog.logMessage("#getNetAdvInfo--请求开始-" + parameters.position);
                try {
                    final Map<String, Object> options = new HashMap<>();
                    // The position is the only query parameter. pollNetAdInfo sends the same
                    // request with polling added.
                    options.put("position", parameters.position);
                    Observable<BaseResponse<NetAdInfo>> observable = aggregationService.getAdData(options);
                    LuBanNetworkLog.logMessage("-#getNetAdvInfo----" + parameters.activity);
                    doRequest(observable, parameters.activity,  REQUEST_CODE_NORMAL, parameters, responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * 轮询请求 请求策略
     * @param parameters
     * @param mIsNeedSource 未使用
     */
    public void pollNetAdInfo(final Parameters parameters, boolean mIsNeedSource){
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LuBanNetworkLog.logMessage("#getNetAdvInfo--请求开始-" + parameters.position);
                try {
                    final Map<String, Object> options = new HashMap<>();
                    options.put("position", parameters.position);
                    // The string "1" is what marks this as a polling request. Otherwise the call
                    // is identical to requestNetAdInfo.
                    options.put("polling", "1");//增加轮询
                    Observable<BaseResponse<NetAdInfo>> observable = aggregationService.getAdData(options);
                    LuBanNetworkLog.logMessage("-#getNetAdvInfo----" + parameters.activity);
                    doRequest(observable, parameters.activity, REQUEST_CODE_NORMAL, parameters, responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Shared by all three request methods. Both callbacks cast the response tag to Parameters and
     * act on its position, so the tag must be the Parameters given to doRequest.
     */
    public OnServerResponseListener responseListener = new OnServerResponseListener<NetAdInfo>() {
        @Override
        public void error(int requestCode, BaseResponse response) {

            // Request codes other than the two handled here are ignored.
            switch (requestCode) {
                case AdNetConstants.REQUEST_TYPE_CDN:
                    try {
                        Parameters parameters = (Parameters) response.getTag();
                        LuBanNetworkLog.logMessage("CDN错误走打底");
                        LuBanLog.logMessage("网络出现异常--------#"+parameters.position);
                        // A failed CDN fetch falls back to AdConfigHelper.loadAdvInfo. It then
                        // reports an error of kind 2, with the response code and message in the
                        // text.
                        AdConfigHelper.loadAdvInfo(parameters);
                        AdEventHepler.reportError(2, null, response.getCode(), parameters, null,
                                "code:"+response.getCode()+
                                        "msg:CDN网络连接返回异常,"+response.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case AdNetConstants.REQUEST_TYPE_NORMAL:
                    try {
                        final Parameters parameters = (Parameters) response.getTag();
                        // A failed normal request is handed to AdSidCache, which decides what to
                        // do with it.
                        AdSidCache.getInstance().handleRequestError(parameters, response);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void success(int requestCode, BaseResponse<NetAdInfo> response) {
            try {
                final Parameters parameter = (Parameters) response.getTag();
                // Without the Parameters no position is known, so the response is dropped after
                // logging.
                if (parameter == null) {
                  LuBanLog.logMessage("=========ERROR===parameters == null==");
                  LuBanLog.logMessage("=========ERROR===parameters == null==");
                  LuBanLog.logMessage("=========ERROR===parameters == null==");
                  LuBanLog.logMessage("=========ERROR==parameters == null===");
                    return;
                }

                switch (requestCode) {
                    case AdNetConstants.REQUEST_TYPE_NORMAL:
                        // A response counts only with code 200 and non-null data. Other codes may
                        // show a toast inside ResponseHelper.
                        if (ResponseHelper.isSuccessWithData(response)) {
                            // Clearing the shown mark lets AggregationRequest.onPlayFinished use
                            // the saved info for this position, since it checks AdCache.isShown
                            // first.
                            AdCache.clearShown(parameter.position);
                            NetAdInfo netAdInfo = response.getData();
                            // Saved for later rather than loaded now. AggregationRequest reads it
                            // back by position.
                            AdSidCache.getInstance().saveNetAdInfo(netAdInfo);
                        }else {

                            //添加请求异常剔除正在请求
                            AdCache.adInfoMap.remove(Integer.valueOf(parameter.position));
                            // Both removes pass a boxed Integer, so the position is removed as a
                            // key or value. On a List, an int argument would remove by index
                            // instead.
                            PreLoadHelper.adTypes.remove(Integer.valueOf(parameter.position));

                            //重新加载请求打底
                            AdCache.markShown(parameter.position);
                            // Predictive requests skip the request report. The position has
                            // already been cleared and marked shown above.
                            if (!parameter.isPred) {
                             AdEventHepler.reportAdRequest(parameter.position);
                         }
                        }
                        break;
                    case AdNetConstants.REQUEST_TYPE_CDN:
                        LuBanNetworkLog.logMessage("CDN打底拉取成功");


                        if (ResponseHelper.isSuccessWithData(response)) {
                            final NetAdInfo netAdInfo = response.getData();
                            //拉取成功需要清空记录
                            AdCache.clearShown(netAdInfo.position);
                            // The server's position replaces the one that was asked for, so later
                            // calls with these Parameters use the returned position.
                            parameter.position = netAdInfo.position;
                            // Unlike the normal path, a CDN result is loaded at once, with the
                            // same true flag that onPlayFinished passes.
                            AdConfigHelper.loadNetAdvInfo(netAdInfo, parameter, true);
                        }else {
                            //添加请求异常剔除正在请求
                            AdCache.adInfoMap.remove(Integer.valueOf(parameter.position));
                            PreLoadHelper.adTypes.remove(Integer.valueOf(parameter.position));
                            // Only the CDN failure path notifies the listener, with nulls for both
                            // position and third-party id.
                            if (parameter.mOnAggregationListener != null) {
                                parameter.mOnAggregationListener.onAggregationError(null, null);
                            }
                            //重新加载请求打底
                            AdCache.markShown(parameter.position);
                            if (!parameter.isPred) {
                                AdEventHepler.reportAdRequest(parameter.position);
                            }
                        }

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
