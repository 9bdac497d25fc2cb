/*
 * Single exception type for failed Retrofit calls, tagged with a Kind of HTTP, NETWORK or
 * UNEXPECTED. Callers build it through one of the three static factories rather than the
 * constructor: the HTTP factory keeps the URL, response and Retrofit instance, while the network
 * and unexpected factories keep only the wrapped cause. The message is always filled, from the
 * status line or from the cause, and falls back to a localized string when the cause has none.
 */
package com.galmetra.network.model;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.network.Kind;

import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {
    public final String url;
    public final Response response;
    public final Kind kind;
    public final Retrofit retrofit;

    public RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    /**
     * The message is the status code and reason joined by a space, for example 404 and "Not Found"
     * give "404 Not Found"; no cause is attached.
     */
    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        String message = App.getAppContext().getResources().getString(R.string.network_error);
        // The localized network_error text is used only when the IOException carries no message of
        // its own.
        message = exception.getMessage() == null ? message : exception.getMessage();
        return new RetrofitException(message, null, null, Kind.NETWORK, exception, null);
    }

    /**
     * Like networkError, but for any other Throwable, falling back to unexpected_error; url,
     * response and retrofit are all null.
     */
    public static RetrofitException unexpectedError(Throwable exception) {
        String message = App.getAppContext().getResources().getString(R.string.unexpected_error);
        message = exception.getMessage() == null ? message : exception.getMessage();
        return new RetrofitException(message, null, null, Kind.UNEXPECTED, exception, null);
    }

    /**
     * The request URL which produced the error.
     */
    public String getUrl() {
        return url;
    }

    /**
     * Response object containing status code, headers, body, etc.
     */
    public Response getResponse() {
        return response;
    }

    /**
     * The event kind which triggered this error.
     */
    public Kind getKind() {
        return kind;
    }

    /**
     * The Retrofit this request was executed on
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

}
