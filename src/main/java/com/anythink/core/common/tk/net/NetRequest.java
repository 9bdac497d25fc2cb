/*
 * Base for report requests that travel over the shared TcpClient socket. Subclasses supply body
 * bytes and type and format codes, and the type and rate are set by setDaTypeAndRate before
 * sending. send writes the framed request, reads one reply byte and counts 1 as success. A
 * SocketException on the first try closes the socket and tries once more; any other error, or a
 * failed retry, calls onFailure with the client's host and port and then callback.onError.
 */
package com.anythink.core.common.tk.net;

import java.io.ByteArrayOutputStream;
import java.net.SocketException;
import java.util.zip.GZIPOutputStream;

import com.anythink.core.common.request.RequestParams;
import com.anythink.core.common.thread.Task;
import com.anythink.core.common.thread.ThreadManager;

import org.json.JSONObject;

public abstract class NetRequest {

    /**
     * Written by setDaTypeAndRate and copied into each subclass's body as "tcp_tk_da_type".
     */
    public int mDaType;

    public String mTcpRate;

    public final int mRequestType;

    public NetRequest() {
        mRequestType = 0;
    }

    public abstract boolean isRawBody();

    public abstract byte[] getBody();

    public abstract int getType();

    public abstract int getFormat();

    public final static int KIND_1 = 1;
    public final static int KIND_2 = 2;
    public final static int KIND_2_ALT = 2;
    public final static int KIND_3 = 3;
    public final static int KIND_4 = 4;

    public static JSONObject getDeviceParams() {
        return RequestParams.buildExtraParams();
    }

    public static JSONObject getBaseParams() {
        return RequestParams.buildCommonParams();
    }

    public final void setDaTypeAndRate(int daType, String tcpRate) {
        mDaType = daType;
        mTcpRate = tcpRate;
    }

    /**
     * onSuccess receives the request object itself, not any server data; the only reply is the
     * single status byte.
     */
    public interface Callback {
        void onSuccess(Object result);

        void onError();
    }

    /**
     * Returns null for null or empty text, and TcpClient sends nothing for a null body.
     */
    public static byte[] compress(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(text.getBytes("utf-8"));
            // close() must run before toByteArray so the gzip trailer is written; if anything
            // throws, only the bytes written so far are returned.
            gzip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * Empty by default; subclasses override it to record the failure.
     */
    public void onFailure(String errorCode, String errorMessage, String url, int port) {

    }

    public final void send(final Callback callback) {
        TcpClient client = TcpClient.getInstance();
        Task task = new Task() {
            @Override
            public void doWork() {
                try {
                    TcpClient.sendRequest(client, NetRequest.this);
                    int response = TcpClient.readResponseCode(client);
                    if (response != 1) { // 请求异常！
                        throw new Exception("Response Error Code:" + response);
                    }
                    if (callback != null) {
                        callback.onSuccess(NetRequest.this);
                    }
                    return;
                } catch (SocketException e) {

                } catch (Throwable e) {
                    NetRequest.this.onFailure("", e.getMessage(), TcpClient.getHost(client), TcpClient.getPort(client));
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                // Closing sets the socket to null, so the next send builds and connects a new one.
                TcpClient.closeSocket(client);
                try {
                    TcpClient.sendRequest(client, NetRequest.this);
                    int response = TcpClient.readResponseCode(client);
                    if (response != 1) { // 请求异常！
                        throw new Exception("Response Error Code:" + response);
                    }
                    if (callback != null) {
                        callback.onSuccess(NetRequest.this);
                    }
                    return;
                } catch (Throwable e) {
                    NetRequest.this.onFailure("", e.getMessage(), TcpClient.getHost(client), TcpClient.getPort(client));
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        };
        // Runs the whole exchange on a ThreadManager task of kind 4, never on the calling thread.
        ThreadManager.getInstance().executeTask(task, ThreadManager.TYPE_SINGLE_LAZY);
    }
}
