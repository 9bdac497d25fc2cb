/*
 * Owns the single OkHttpClient the network layer uses, building it lazily and rebuilding it
 * whenever interceptors or timeouts change. Each change starts from the current client's
 * newBuilder, so earlier interceptors and timeouts carry over and new interceptors are appended
 * after them. RetrofitUtil reads the client only once, when its singleton is created, so init,
 * addInterceptor and setTimeConfig must run before the first RetrofitUtil.getInstance call for
 * their changes to reach Retrofit.
 */
package com.daldania.network.request;

import com.daldania.network.NetConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class RequestHelper {

    public OkHttpClient okHttpClient;

    public static RequestHelper getInstance() {
        return OkHttpClientHelperHolder.instance;
    }

    public static class OkHttpClientHelperHolder {
        public static RequestHelper instance = new RequestHelper();
    }

    /**
     * These are the defaults used when no client exists yet: 200 ms each for connect, read and
     * write.
     */
    private OkHttpClient.Builder okHttpsBuilder(){

        OkHttpClient.Builder httpsBuilder = new OkHttpClient.Builder();

        httpsBuilder.connectTimeout(200, TimeUnit.MILLISECONDS);
        httpsBuilder.readTimeout(200, TimeUnit.MILLISECONDS);
        httpsBuilder.writeTimeout(200, TimeUnit.MILLISECONDS);
        return httpsBuilder;

    }

    public void addInterceptor(Interceptor... interceptors){

        OkHttpClient.Builder httpsBuilder ;
        // Rebuilding from the existing client keeps its settings; only the first call starts from
        // the 200 ms defaults.
        if(okHttpClient==null) {
            httpsBuilder = okHttpsBuilder();
        }else{
            httpsBuilder = okHttpClient.newBuilder();
        }
        if (interceptors!=null&&interceptors.length>0){
            for (Interceptor interceptor:interceptors) {
                httpsBuilder.addInterceptor(interceptor);
            }
        }
        okHttpClient = httpsBuilder.build();
    }

    public void init(String url, boolean isDebug, Interceptor... interceptors) {
        // Stores the base URL and debug flag in NetConfig before the client is built, so both are
        // in place when RetrofitUtil is created.
        NetConfig.setDatas(url,isDebug);
        addInterceptor(interceptors);
    }

    public OkHttpClient okHttpsCacheClient() {
        if(okHttpClient==null){
            okHttpClient = okHttpsBuilder().build();
        }
        return okHttpClient;
    }

    public void setTimeConfig(long connectTime, long readTime, long writeTimeout) {
        OkHttpClient.Builder httpsBuilder ;
        if(okHttpClient==null) {
            // With no client yet, this starts from OkHttp's own defaults rather than the 200 ms
            // builder, but all three timeouts are then set explicitly anyway.
            httpsBuilder = new OkHttpClient.Builder();
        }else{
            httpsBuilder = okHttpClient.newBuilder();
        }
        // Zero or negative values fall back to 200 ms. For example, setTimeConfig(0, 5000, -1)
        // gives connect 200, read 5000 and write 200.
        if (connectTime<=0){
            connectTime=200;
        }
        if (readTime<=0){
            readTime=200;
        }
        if (writeTimeout<=0){
            writeTimeout=200;
        }
        httpsBuilder.connectTimeout(connectTime, TimeUnit.MILLISECONDS);
        httpsBuilder.readTimeout(readTime, TimeUnit.MILLISECONDS);
        httpsBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        okHttpClient = httpsBuilder.build();
    }
}
