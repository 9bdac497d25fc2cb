/*
 * Declares one GET call to module/config; each map entry is sent as a query parameter, and the
 * reply arrives as an Observable.
 */
package com.daldania.victory.network;

import com.daldania.network.model.BaseResponse;
import com.daldania.victory.model.HkInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface VictoryRequestService {
    @GET("module/config")
    Observable<BaseResponse<HkInfo>> getModuleConfig
            (@QueryMap Map<String, Object> params);
}
