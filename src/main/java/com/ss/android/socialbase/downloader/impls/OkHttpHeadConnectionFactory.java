/*
 * Sends a HEAD request through the shared OkHttpClient and returns the response's status code and
 * headers as a HeadResponse. Header values are encoded as on the GET path, and the call runs
 * synchronously on the calling thread.
 */
package com.ss.android.socialbase.downloader.impls;

import java.io.IOException;
import java.util.List;

import com.ss.android.socialbase.downloader.network.FileAccessor;
import com.ss.android.socialbase.downloader.network.HeadResponse;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpHeadConnectionFactory implements FileAccessor {
    @Override
    public HeadResponse createHeadConnection(String url, List<NameValuePair> headers) throws IOException {
        OkHttpClient okHttpClient = DownloadComponentManager.getOkHttpClient();
        if (okHttpClient == null) {
            throw new IOException("can't get httpClient");
        }


        Request.Builder builder = new Request.Builder().url(url).head();
        if (headers != null && headers.size() > 0) {
            for (NameValuePair nameValuePair : headers) {
                String value = nameValuePair.getValue();
                value = DownloadUtils.encodeHeaderValue(value);
                builder.addHeader(nameValuePair.getKey(), value);
            }
        }
        final Call call = okHttpClient.newCall(builder.build());

        final Response response = call.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }
        // When this flag is set, the response is closed at once; the status code and headers stay
        // readable afterwards because they are held in the Response object, not in its body.
        if(BufferUtils.hasFlag(2097152)) {
            response.close();
        }

        return new HeadResponse() {

            @Override
            public String getResponseHeaderField(String name) {
                return response.header(name);
            }

            @Override
            public int getResponseCode() throws IOException {
                return response.code();
            }

            @Override
            public void cancel() {
                // Cancels the call only if it is not already cancelled; this object never closes
                // the response itself.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        };
    }
}
