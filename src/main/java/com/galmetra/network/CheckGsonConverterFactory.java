/*
 * Provides Retrofit converters that turn request and response bodies to and from Java types with
 * Gson. When Retrofit asks for a converter, the factory looks up the Gson TypeAdapter for the
 * declared type. It passes that adapter to CheckGsonRequestBodyConverter or
 * CheckGsonResponseBodyConverter, and the response side is where error bodies become exceptions.
 */
package com.galmetra.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CheckGsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    /**
     * Builds the factory around a Gson with default settings.
     */
    public static CheckGsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static CheckGsonConverterFactory create(Gson gson) {
        return new CheckGsonConverterFactory(gson);
    }

    /**
     * A null Gson is rejected here, so the converter lookups below never meet a null field.
     */
    public CheckGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CheckGsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Only the adapter is handed over: the response converter checks for errors and creates
        // its reader with its own default Gson, not this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CheckGsonResponseBodyConverter<>(adapter);
    }
}
