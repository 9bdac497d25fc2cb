/*
 * Builds a single Retrofit instance lazily and shares it across every createService call. It runs
 * over an OkHttp client with custom, logging and permission-exception interceptors and 30-second
 * connect and read timeouts. In debug mode the logging level is BODY, and the client takes its
 * socket factory and hostname verifier from App. On custom ROMs it uses a smaller connection pool,
 * App's dispatcher and a shared thread-pool callback executor.
 */
package com.galmetra.network

import com.daldania.common.interceptor.CommonLogInterceptor
import com.galmetra.App
import com.galmetra.network.impl.InternetPermissionExceptionInterceptor
import com.galmetra.utils.JsonUtils
import com.galmetra.utils.ThreadPoolExecutorInstance
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * API client.
 */
class ApiClient {

    companion object {

        /**
         * Each call creates a new ApiV1Service proxy over the shared Retrofit. The first call also
         * builds the client.
         */
        fun createService(): ApiV1Service {
            return instance.create(ApiV1Service::class.java)
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
         * Retrofit and one OkHttp client.
         */
        private val instance: Retrofit by lazy {
            val logInterceptor = LogInterceptor()
            logInterceptor.setLevel(
                if (App.isDebugMode())
                    LogInterceptor.Level.BODY
                else
                    LogInterceptor.Level.NONE
            )
            CommonLogInterceptor()
            // Application interceptors run in the order added, so logInterceptor sees each request
            // after CustomInterceptor has handled it. The network interceptor runs only for
            // requests that actually go to the network.
            val builder = OkHttpClient.Builder()
                .addInterceptor(CustomInterceptor())
                .addInterceptor(logInterceptor)
                .addNetworkInterceptor(InternetPermissionExceptionInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
            // Only in debug mode are the default certificate and host checks replaced by the ones
            // App supplies.
            if (App.isDebugMode()) {
                builder.sslSocketFactory(App.createTrustAllSocketFactory())
                builder.hostnameVerifier(App.TrustAllHostnameVerifier())
            }
            // Smaller connection pool and a custom dispatcher on these ROMs
            if (App.isCustomRom) {
                // Keeps at most 2 idle connections, and each is dropped after 3 idle minutes.
                builder.connectionPool(ConnectionPool(2, 3, TimeUnit.MINUTES))
                builder.dispatcher(App.createDispatcher())
            }
            val httpClient = builder.build()
            // Retrofit requires the base URL to end in "/", and relative paths such as
            // v1/user/user_info are appended after it. Call adapter factories are tried in the
            // order added, and the first that accepts a return type wins, so the error-handling
            // factory gets the first pick.
            val rxBuilder = Retrofit.Builder()
                .baseUrl("${NetUtils.getBaseUrl()}/")
                .client(httpClient)
                .addConverterFactory(CheckGsonConverterFactory.create(JsonUtils.createGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            if(App.isCustomRom){
                rxBuilder
                    .callbackExecutor(ThreadPoolExecutorInstance.getInstance().executor)
                rxBuilder
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.from(ThreadPoolExecutorInstance.getInstance().executor)))
            }else{
                rxBuilder
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            }
            rxBuilder.build()
        }
    }

}
