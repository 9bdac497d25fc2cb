/*
 * Retrofit declarations for the two ad config calls. Both return an RxJava Observable of
 * BaseResponse wrapping NetAdInfo.
 */
package com.daldania.ad.network;

import com.daldania.ad.model.NetAdInfo;
import com.daldania.network.model.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AggregationRequestService {

    /**
     * CDN策略
     *
     * @param url
     */
    @GET
    Observable<BaseResponse<NetAdInfo>> getByUrl(@Url String url);

    /**
     * 获取广告数据
     *
     * @param options /position --广告位置  /polling   是否轮询参数
     */
    @GET("ad/data")
    Observable<BaseResponse<NetAdInfo>> getAdData(@QueryMap Map<String, Object> options);

}
