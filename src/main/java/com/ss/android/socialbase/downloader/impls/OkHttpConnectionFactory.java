/*
 * Performs a GET through the shared OkHttpClient and exposes the response as a
 * ResumableDataSource. Header values are encoded before they are added, the call runs
 * synchronously on the calling thread, and a gzip-encoded body is wrapped in a decompressing
 * stream. The returned source keeps the call, the response and the body, so a caller reads the
 * stream and then calls end to close the body and cancel the call, or calls cancel to abort the
 * call.
 */
package com.ss.android.socialbase.downloader.impls;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

import com.ss.android.socialbase.downloader.network.DownloadDataSource;
import com.ss.android.socialbase.downloader.network.GetHttpService;
import com.ss.android.socialbase.downloader.network.ResumableDataSource;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpConnectionFactory implements GetHttpService {
    @Override
    public DownloadDataSource downloadWithConnection(int id, String url, List<NameValuePair> headerList) throws IOException {
        OkHttpClient okHttpClient = DownloadComponentManager.getOkHttpClient();
        if (okHttpClient == null) {
            throw new IOException("can't get httpClient");
        }


        Request.Builder builder = new Request.Builder().url(url);
        if (headerList != null && headerList.size() > 0) {
            for (NameValuePair nameValuePair : headerList) {
                String value = nameValuePair.getValue();
                // Each value passes through encodeHeaderValue first; addHeader keeps repeated
                // names as separate header lines instead of replacing them.
                value = DownloadUtils.encodeHeaderValue(value);
                builder.addHeader(nameValuePair.getKey(), value);
            }
        }
        final Call call = okHttpClient.newCall(builder.build());

        // execute blocks until the response headers arrive and throws IOException on network
        // failure.
        final Response response = call.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }

        final ResponseBody body = response.body();
        if (body != null) {
            InputStream inputStream = body.byteStream();
            String contentEncoding = response.header("Content-Encoding");
            // Wraps the stream only when the server declared gzip and the stream is not already a
            // GZIPInputStream, so the bytes are not inflated twice.
            if (contentEncoding != null
                    && "gzip".equalsIgnoreCase(contentEncoding)
                    && !(inputStream instanceof GZIPInputStream)) {
                try {
                    // The GZIPInputStream constructor reads the gzip header immediately, so a bad
                    // header fails here; the body is closed before the exception is rethrown so
                    // the connection is released.
                    inputStream = new GZIPInputStream(inputStream);
                } catch (IOException e) {
                    body.close();
                    throw e;
                }
            }
            final InputStream finalInputStream = inputStream;
            return new ResumableDataSource() {
                @Override
                public InputStream getInputStream() throws IOException {
                    return finalInputStream;
                }

                @Override
                public int getResponseCode() throws IOException {
                    return response.code();
                }

                @Override
                public void cancel() {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }

                @Override
                public void end() {
                    // Closes the body first, then cancels the call if it is still active; any
                    // Throwable is swallowed so cleanup never throws.
                    try {
                        if (body != null) {
                            body.close();
                        }
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    } catch (Throwable throwable) {
                    }
                }

                @Override
                public String getResponseHeaderField(String name) {
                    return response.header(name);
                }
            };
        }

        // A response without a body gives null instead of a data source.
        return null;
    }
}
