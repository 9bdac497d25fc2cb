/*
 * Wraps Retrofit's RxJava2 call adapters so that service methods returning Observable emit errors
 * in one shape. get asks the RxJava2 factory for an adapter and, for Observable return types,
 * wraps it in RxCallAdapterWrapper. The wrapper's adapt attaches onErrorResumeNext. This passes
 * ApiError through unchanged and converts every other Throwable, through convertError, into a
 * RetrofitException.
 */
package com.galmetra.network;

import com.galmetra.network.model.ApiError;
import com.galmetra.network.model.RetrofitException;
import com.galmetra.utils.ThreadPoolExecutorInstance;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public final RxJava2CallAdapterFactory rxJava2Factory;

    public RxErrorHandlingCallAdapterFactory() {
        // createWithScheduler makes the delegate's observables subscribe on the shared thread pool
        // scheduler by default, instead of on the subscribing thread.
        rxJava2Factory = RxJava2CallAdapterFactory.createWithScheduler(ThreadPoolExecutorInstance.getInstance().getScheduler());
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // adapt casts the delegate's result to Observable, so only service methods that return
        // Observable are wrapped; the others get the delegate's adapter, or none.
        CallAdapter<?, ?> adapter = rxJava2Factory.get(returnType, annotations, retrofit);
        if (getRawType(returnType) != Observable.class) {
            return adapter;
        }
        // The Retrofit instance is kept so that convertError can hand it to
        // RetrofitException.httpError along with the response.
        return new RxCallAdapterWrapper(retrofit, adapter);
    }

    public static class RxCallAdapterWrapper implements CallAdapter<Observable<?>, Observable<?>> {
        public final Retrofit retrofit;
        public final CallAdapter<?, ?> adapter;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> adapter) {
            this.retrofit = retrofit;
            this.adapter = adapter;
        }

        @Override
        public Type responseType() {
            return adapter.responseType();
        }

        @Override
        public Observable<?> adapt(Call call) {
            // The raw casts are unchecked; get creates this wrapper only for Observable return
            // types, so the delegate yields an Observable here.
            return ((Observable) adapter.adapt(call)).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                @Override
                public ObservableSource apply(Throwable throwable) {
                    if (throwable instanceof ApiError) {
                        return Observable.error(throwable);
                    }
                    return Observable.error(convertError(throwable));
                }
            });
        }

        private RetrofitException convertError(Throwable throwable) {
            try {
                // An HttpException becomes an HTTP error carrying the request URL, an IOException
                // becomes a network error, and anything else becomes an unexpected error.
                if (throwable instanceof HttpException) {
                    Response response = ((HttpException) throwable).response();
                    return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
                }
                if (throwable instanceof IOException) {
                    return RetrofitException.networkError((IOException) throwable);
                }
            } catch (Exception e) {
                // If building the HTTP error throws, for example on a null response, the exception
                // raised here is wrapped in place of the original one.
                return RetrofitException.unexpectedError(e);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
