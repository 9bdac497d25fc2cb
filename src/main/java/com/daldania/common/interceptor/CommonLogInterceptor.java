/*
 * Logs each call after it completes, only when BaseCommonUtil.debugEnabled is set. Output goes
 * both to CommonLog and to the NetworkPrinterHelper network inspector. The request and the
 * response are reported under one id from obtainRequestId so the inspector can pair them. Any
 * exception while logging is caught and printed, and the response is returned unchanged.
 */
package com.daldania.common.interceptor;

import com.didichuxing.doraemonkit.kit.network.common.CommonHeaders;
import com.didichuxing.doraemonkit.kit.network.common.CommonInspectorRequest;
import com.didichuxing.doraemonkit.kit.network.common.CommonInspectorResponse;
import com.didichuxing.doraemonkit.kit.network.common.NetworkPrinterHelper;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.network.request.RequestCovert;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

/**
 * <p>
 * Desc:网络请求拦截
 */
public class CommonLogInterceptor implements Interceptor {
    public static final String TAG = CommonLogInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        // 请求
        response = chain.proceed(request);

        try {

            if (!BaseCommonUtil.debugEnabled) {
                return response;
            }
            String url = response.request().url().toString();
            String method = request.method();
            // This single id is passed to both logRequest and logResponse so the inspector links
            // the two records.
            int id = NetworkPrinterHelper.obtainRequestId();
            String requestBody = RequestCovert.bodyToString(request.body());

            CommonLog.logError(TAG, "网络请求:"
                    + "\nmethod:" + method
                    + "\nurl:" + url
                    + "\nrequestBody:" + "\n" + requestBody
            );
            logRequest(id, request, requestBody);
            logResponse(id, url, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Copies every request header into the inspector's header type and registers the request under
     * the given id.
     */
    private void logRequest(int id, Request request, String requestBody) {
        CommonHeaders.Builder builder = new CommonHeaders.Builder();
        // headers
        Headers headers = request.headers();
        for (int i = 0; i < request.headers().size(); i++) {
            builder.add(headers.name(i), headers.value(i));
        }
        CommonInspectorRequest commonInspectorRequest = new CommonInspectorRequest(
                id,
                request.url().toString(),
                request.method(),
                requestBody,
                builder.build()
        );
        NetworkPrinterHelper.updateRequest(commonInspectorRequest);
    }

    /**
     * A missing response body throws here and is caught in intercept, so no response record is
     * written.
     */
    private void logResponse(int id, String url, Response response) throws Exception {
        final ResponseBody responseBody = response.body();
        final BufferedSource source = responseBody.source();
        // Buffers the whole response body. Reading from a clone of the buffer leaves the original
        // bytes for the caller that consumes the body later.
        source.request(Long.MAX_VALUE);
        final Buffer buffer = source.buffer();
        MediaType contentType = responseBody.contentType();

        // Uses the content type's charset, falling back to UTF-8, then lets a byte order mark at
        // the start of the body override it.
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        charset = Util.bomAwareCharset(source, charset);
        String resp = buffer.clone().readString(charset);

        NetworkPrinterHelper.updateResponseBody(id, resp);

        CommonHeaders.Builder builder = new CommonHeaders.Builder();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            builder.add(headers.name(i), headers.value(i));
        }
        CommonInspectorResponse commonInspectorResponse = new CommonInspectorResponse(
                id,
                url,
                response.code(),
                builder.build()
        );
        NetworkPrinterHelper.updateResponse(commonInspectorResponse);
        CommonLog.logError(TAG, "网络响应:" + resp);
    }
}
