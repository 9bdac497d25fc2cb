package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.util.DeviceParams;
import com.anythink.core.common.util.EncodeUtil;
import com.anythink.core.common.util.Md5Utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The HTTP engine under every SDK request. A subclass names its URL, method (1 = POST, 2 = GET),
 * headers and body, and parses the answer; the engine sends it on a worker thread, unzips a gzip
 * answer, and tells the subclass's hooks and the caller's RequestCallback how it went. The
 * subclasses override these under several names; each name's default hands on to the next, so
 * whichever one a subclass overrides is used.
 */
public abstract class BaseRequest {

    private static final int TIMEOUT = 30000;
    protected RequestCallback callback;

    public abstract Context getContext();

    public Object parseResponse(String response) { return getDataCount(response); }

    public String getUrl() { return getCustomUrl(); }
    public String getCustomUrl() { return getEndpoint(); }
    public String getEndpoint() { return null; }

    public int getMethod() { return getType(); }
    public int getType() { return getRequestType(); }
    public int getRequestType() { return 1; }

    public Map<String, String> getHeaders() { return null; }
    public Map<String, Object> getExtraParams() { return null; }
    public Map<String, Object> getExtras() { return getExtraParams(); }
    public String getAppId() { return null; }
    public String getAppKey() { return null; }
    public String getApiVersion() { return "1.0"; }
    public String getSdkVersion() { return "UA_5.7.5"; }
    public String getUserAgent() { return null; }
    public String getReferer() { return null; }
    public String getCacheKey() { return null; }
    public String getRedirectUrl() { return null; }
    public String getAdSourceId() { return null; }
    public String getRequestParams() { return ""; }
    public Object getDataCount(String param) { return param; }
    public boolean isSecure() { return false; }
    public boolean isCacheable() { return false; }
    public boolean needsRetry() { return isCacheable(); }
    public boolean isRetryable() { return needsRetry(); }

    // body
    public byte[] getBody() { return getBodyBytes(); }

    public byte[] getBodyBytes() {
        String text = getBodyText();
        return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
    }

    public String getBodyText() {
        String post = getPostBody();
        return post != null ? post : buildBody();
    }

    public String getPostBody() { return null; }
    public String buildBodyJson() { return buildBody(); }

    /** {"p": encoded params, "api_ver", "sign": md5(app key + "api_ver=…&p=…")} plus the extra params. */
    public String buildBody() {
        JSONObject body = new JSONObject();
        try {
            String p = EncodeUtil.encode(buildParams().toString());
            body.put("p", p);
            body.put("api_ver", getApiVersion());
            body.put("sign", Md5Utils.md5Hex(getAppKey() + "api_ver=" + getApiVersion() + "&p=" + p));
            Map<String, Object> extra = getExtraParams();
            if (extra != null) {
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    body.put(e.getKey(), e.getValue());
                }
            }
        } catch (Exception ignored) {
        }
        return body.toString();
    }

    // params: the app and device fields of DeviceParams
    public JSONObject getBaseJson() { return DeviceParams.buildBaseParams(); }
    public JSONObject buildParams() { return buildJson(); }
    public JSONObject buildBaseParams() { return getBaseJson(); }
    public JSONObject getBaseParams() { return getBaseJson(); }
    public JSONObject getParams() { return getBaseJson(); }
    public JSONObject buildJson() { return buildTrackingJson(); }
    public JSONObject buildTrackingJson() { return DeviceParams.buildParams(); }
    public JSONObject getDeviceParams() { return DeviceParams.buildDeviceParams(); }
    public JSONObject buildDeviceInfo() { return getDeviceParams(); }
    public JSONObject getExtendedParams() { return getDeviceParams(); }

    // hooks told of a failure
    public void onError(AdError error) { }
    public void onFailed(AdError error) { }
    public void onRequestError(AdError error) { }
    public void onRequestFailed(AdError error) { }
    public void notifyError(AdError error) { }
    public void reportError(AdError error) { }
    public void reportFailure(AdError error) { }

    /** Hands a parsed answer to the caller. */
    public void onResponse(int code, Object response) {
        if (callback != null) {
            callback.onSuccess(response);
            callback.onComplete();
        }
    }

    /** A failure with the caller-facing message. */
    public void onError(String message, AdError error) {
        onError(error);
        onFailed(error);
        onRequestError(error);
        onRequestFailed(error);
        notifyError(error);
        reportError(error);
        reportFailure(error);
        if (callback != null) {
            callback.onResult(message, error);
            callback.onComplete();
        }
    }

    /** Sends on a worker thread; {@code what} is the caller's request tag. */
    public void sendRequest(int what, RequestCallback callback) {
        this.callback = callback;
        ThreadManager.getInstance().execute(this::send);
    }

    private void send() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    connection.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", getUserAgent());
            }
            if (getMethod() == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                byte[] body = getBody();
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                onError("Http error " + code, ErrorCode.getErrorCode("9990", String.valueOf(code), connection.getResponseMessage()));
                return;
            }
            InputStream in = connection.getInputStream();
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            String text;
            try (InputStream body = in) {
                text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
            onResponse(code, parseResponse(text));
        } catch (Throwable t) {
            onError(t.getMessage(), ErrorCode.getErrorCode("9999", "", String.valueOf(t.getMessage())));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public byte[] getBodyBytes(String text) {
        return gzip(text);
    }

    public static byte[] gzipCompress(String text) {
        return gzip(text);
    }

    public static byte[] gzip(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new byte[0];
        }
        return bytes.toByteArray();
    }
}
