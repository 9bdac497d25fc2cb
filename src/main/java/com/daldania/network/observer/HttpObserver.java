/*
 * Turns the outcome of one RxJava request carrying a BaseResponse into callbacks. Each result, or
 * an error converted into a BaseResponse with a code and message, goes to the LiveData when one
 * exists and to the listener together with the request code and tag. The constructors that take a
 * context register the observer with HttpResponseManager under that context and code; onComplete
 * and onError dispose it and unregister it, while onNext does neither. The no-argument constructor
 * is the only one that creates the LiveData, and it leaves the context null, so the manager
 * ignores its removal. LiveData.setValue must run on the main thread, which
 * RetrofitUtil.toSubscribe arranges.
 */
package com.daldania.network.observer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.daldania.network.listener.OnServerResponseListener;
import com.daldania.network.manager.HttpResponseManager;
import com.daldania.network.model.BaseResponse;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class HttpObserver<T> extends DisposableObserver<BaseResponse<T>> {

    public Context mContext;
    /**
     * The request code handed back to the listener, also used as the inner key in
     * HttpResponseManager.
     */
    public int what;
    public Object tag;
    public OnServerResponseListener mOnServerResponseListener;
    public MutableLiveData<BaseResponse<T>> mMutableLiveData;

    public HttpObserver() {
        mMutableLiveData = new MutableLiveData<>();
    }

    public HttpObserver(Context context, int what, OnServerResponseListener onServerResponseListener) {
        this(context, what, null, onServerResponseListener);
    }

    public HttpObserver(Context context, int what, Object tag, OnServerResponseListener onServerResponseListener) {
        this.mContext = context;
        this.what = what;
        this.tag = tag;
        this.mOnServerResponseListener = onServerResponseListener;
        // Registration happens here in the constructor, before the observer is subscribed to
        // anything.
        HttpResponseManager.getInstance().addRequest(context, what, this);
    }

    public MutableLiveData<BaseResponse<T>> get() {
        return mMutableLiveData;
    }

    @Override
    public void onComplete() {
        // Disposing first means the manager's removal finds the observer already disposed and only
        // drops its entry.
        if (!isDisposed()) {
            dispose();
        }
        HttpResponseManager.getInstance().remveRequest(mContext, what);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("网络", "--------onError-----" + e.getMessage());
        BaseResponse<T> t = new BaseResponse<>();

        try {
            // Worked cases: an HTTP status such as 500 becomes the code, and the message is taken
            // from the error body parsed as BaseResponse. A timeout gives -3, a failed connection
            // gives -4, and any other throwable gives -2.
            if (e instanceof HttpException) {     //   HTTP错误
                HttpException exception = (HttpException) e;

                int code = exception.code();

                t.setCode(code);

                ResponseBody responseBody = exception.response().errorBody();

                 // With no error body the message stays unset and only the status code is
                 // reported.
                 if (responseBody != null) {
                    try {
                        // The error body can be read only once. A body that is not valid JSON
                        // makes Gson throw, and the inner catch turns that into the generic retry
                        // message.
                        String errorBody = responseBody.string();
                        if (!TextUtils.isEmpty(errorBody)) {
                            BaseResponse data = new Gson().fromJson(errorBody, BaseResponse.class);
                            if (data != null) {
                                t.setMessage(data.getMessage());
                            } else {
                                // For example, a 502 whose body parses to null gets the message
                                // "502---" followed by the raw body.
                                t.setMessage(code + "" + "---" + errorBody);
                            }

                        } else {
                            t.setMessage("errorBody:" + errorBody);
                        }
                    } catch (Exception parseError) {
                        parseError.printStackTrace();
                        t.setMessage("网络不给力,请重试");
                    }
                }

            } else if (e instanceof SocketTimeoutException) { // 请求超时
                t.setCode(-3);
                t.setMessage("网络连接超时");
            } else if (e instanceof ConnectException) {  // 连接失败

                t.setCode(-4);
                t.setMessage("网络连接异常");
            } else {                                    // 未知错误

                t.setCode(-2);
                t.setMessage("网络不给力,请重试");
            }

        } catch (Exception handlingError) {
            // Any other exception raised while building the response falls back to code -2 and the
            // generic message, so the callbacks below still run.
            handlingError.printStackTrace();
            t.setCode(-2);
            t.setMessage("网络不给力,请重试");
        } finally {
            e.printStackTrace();
        }
        if (mMutableLiveData != null) {
            mMutableLiveData.setValue(t);
        }
        if (mOnServerResponseListener != null) {
            // The tag is attached only when a listener exists.
            t.setTag(tag);
            mOnServerResponseListener.error(what, t);
        }
        if (!isDisposed()) {
            dispose();
        }
        HttpResponseManager.getInstance().remveRequest(mContext, what);
    }

    @Override
    public void onNext(BaseResponse<T> t) {

        // A null result is reported through the listener's error callback with code -1, not
        // through success.
        if (t == null) {
            BaseResponse<T> e = new BaseResponse<>();
            e.setMessage("t == null");
            e.setCode(-1);
            if (mMutableLiveData != null) {
                mMutableLiveData.setValue(e);
            }
            if (mOnServerResponseListener != null) {
                e.setTag(tag);
                mOnServerResponseListener.error(what, e);
            }
        } else {
            if (mMutableLiveData != null) {
                mMutableLiveData.setValue(t);
            }
            if (mOnServerResponseListener != null) {
                t.setTag(tag);
                mOnServerResponseListener.success(what, t);
            }


        }
    }

}
