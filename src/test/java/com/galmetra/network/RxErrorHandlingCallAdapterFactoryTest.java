package com.galmetra.network;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.reactivex.Single;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/** Service methods that return something other than Observable keep working beside the error wrapper. */
public class RxErrorHandlingCallAdapterFactoryTest {

    interface Api {
        @GET("plain")
        Call<ResponseBody> plain();

        @GET("single")
        Single<ResponseBody> single();
    }

    @Test
    public void callsAndSinglesAreNotForcedIntoTheObservableWrapper() {
        Api api = new Retrofit.Builder().baseUrl("http://localhost/")
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()).build().create(Api.class);
        assertTrue(api.plain() instanceof Call);
        assertTrue(api.single() instanceof Single);
    }
}
