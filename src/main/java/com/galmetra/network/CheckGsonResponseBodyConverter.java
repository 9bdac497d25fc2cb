/*
 * Converts a Retrofit response body to T in two passes over the same text. The first pass checks
 * it as an ApiError, and the second parses it with the adapter for the declared type. The whole
 * body is buffered as a string first so that it can be read twice.
 */
package com.galmetra.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.galmetra.network.model.ApiError;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CheckGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    /**
     * A separate default Gson is used for the ApiError check and to create the JsonReader, so
     * settings of the Gson given to the factory do not apply to either.
     */
    public final Gson gson = new Gson();

    public CheckGsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Buffering the whole body lets it be parsed twice, but the full body is held in memory at
        // once.
        String json = value.string();
        ApiError apiError = gson.fromJson(json, ApiError.class);

        // the server reports failures in the body; surface them as exceptions
        if (apiError != null && apiError.isError()) {
            throw apiError;
        }

        MediaType mediaType = value.contentType();
        // Takes the charset from the Content-Type, or UTF-8 when there is no content type or it
        // names no charset. The string is encoded back to bytes and decoded again with that same
        // charset.
        Charset charset = mediaType != null ? mediaType.charset(UTF8_CHARSET) : UTF8_CHARSET;
        ByteArrayInputStream bis = new ByteArrayInputStream(json.getBytes(charset));
        InputStreamReader reader = new InputStreamReader(bis, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            value.close();
        }
    }
}
