/*
 * Provides one shared Retrofit built on RequestHelper's OkHttpClient, with Gson conversion, RxJava
 * 2 call adaptation and the base URL from NetConfig. toSubscribe runs request Observables in the
 * background and delivers their results on the main thread.
 */
package com.daldania.network.utils;

import com.daldania.network.NetConfig;
import com.daldania.network.model.BaseResponse;
import com.daldania.network.request.RequestHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil<T> {

    public OkHttpClient okHttpClient;

    public Retrofit retrofit;

    public static RetrofitUtil getInstance() {
        return Holder.instance;
    }

    public static class Holder {
        /**
         * Created on the first getInstance call, which reads the client and base URL at that
         * moment; later changes to either are not picked up.
         */
        public static final RetrofitUtil instance = new RetrofitUtil();
    }

    public RetrofitUtil() {

        okHttpClient = RequestHelper.getInstance().okHttpsCacheClient();

        // Retrofit rejects a missing or invalid base URL here, so NetConfig must be set before
        // this runs.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(NetConfig.getUrl())
                .build();

    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public void toSubscribe(Observable o, DisposableObserver<BaseResponse<T>> DisposableObserver) {
        // Subscribing and disposing run on the io scheduler, while results reach the observer on
        // the Android main thread, where HttpObserver may call LiveData.setValue.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DisposableObserver);
    }

}
