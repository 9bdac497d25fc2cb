package com.daldania.network.request;

import android.content.Context;

import com.daldania.network.listener.OnServerResponseListener;
import com.daldania.network.model.BaseResponse;
import com.daldania.network.observer.HttpObserver;
import com.daldania.network.utils.RetrofitUtil;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/** Base of the modules' requests: the shared Retrofit, and a call whose reply goes to the listener. */
public class BaseNetRequst {

    public Retrofit retrofit = RetrofitUtil.getInstance().getRetrofit();

    public <T> void doRequest(Observable<BaseResponse<T>> observable, Context context, int what, Object tag,
                              OnServerResponseListener<T> listener) {
        RetrofitUtil.getInstance().toSubscribe(observable, new HttpObserver<T>(context, what, tag, listener));
    }
}
