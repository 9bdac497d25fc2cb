package com.anythink.core.common.res.image;

import com.anythink.core.common.thread.Task;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads one resource URL (GET, redirects followed) and hands the body to saveStream; the
 * subclass says on which thread it runs and hears how it ended.
 */
public abstract class ResourceDownloadTask {

    private static final int TIMEOUT = 30000;

    public String url;
    public long fileSize;
    public long startTime;
    public long downloadTime;

    public ResourceDownloadTask(String url) {
        this.url = url;
    }

    public abstract boolean saveStream(InputStream inputStream);

    public abstract void onPrepare();

    public abstract void onFinish();

    public abstract void startTask(Task task);

    public abstract void onError(String errorCode, String errorMsg);

    public abstract Map<String, String> getHeaders();

    public void start() {
        startTask(new Task() {
            @Override
            public void doWork() {
                download();
            }
        });
    }

    private void download() {
        onPrepare();
        startTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                onError(String.valueOf(code), connection.getResponseMessage());
                return;
            }
            fileSize = connection.getContentLengthLong();
            boolean saved;
            try (InputStream in = connection.getInputStream()) {
                saved = saveStream(in);
            }
            downloadTime = System.currentTimeMillis() - startTime;
            if (saved) {
                onFinish();
            } else {
                onError("save", "the file could not be saved");
            }
        } catch (Exception e) {
            onError("exception", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
