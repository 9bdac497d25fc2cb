/*
 * Holds one process-wide socket for sending framed report requests and reading a one-byte reply.
 * sendNow connects on demand to the host and port from the loaded ServerConfig. It then writes a
 * 7-byte header, made of flag, format, request type and a 4-byte big-endian length, followed by
 * the body, reusing a send buffer that only grows. readByte reads the reply and turns end of
 * stream into a SocketException so callers close the socket and retry. Instance socket work and
 * closeSocket lock on the same client object, so concurrent sends are serialized.
 */
package com.anythink.core.common.tk.net;

import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.thread.Task;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * 上报数据的网络请求类
 */
public final class TcpClient {

    /**
     * Created lazily by the synchronized getInstance, so all callers share one connection.
     */
    public static TcpClient sInstance;

    /**
     * 服务器地址
     */
    public String mHost;
    /**
     * 服务器端口
     */
    public int mPort;

    /**
     * Null until the first connect and set back to null on close, so the next send builds a new
     * Socket, because a closed Socket cannot connect again.
     */
    public Socket mSocket;

    /**
     * TCP Header Flag Byte
     */
    public final int mFlagByte = 0;

//    request package format
//    ---------------------------------
//    | flag  | format  | req   | length |  body  |
//    |   1   |   1     |  1    |   4    |        |
//    ---------------------------------

    /**
     * request package header length
     */
    public final int mHeaderLength = 1 + 1 + 1 + 4;
    public final int mCommandVersion = 1;
    public final String mSimpleName = TcpClient.class.getSimpleName();
    /**
     * Grows only; a 100-byte body makes it 107 bytes, and a later 50-byte body reuses it and
     * writes just its first 57 bytes.
     */
    public byte[] mSendBuffer = null;
    public byte[] mReadBuffer = new byte[1];

    public TcpClient() {
    }

    public static synchronized TcpClient getInstance() {
        if (sInstance == null) {
            sInstance = new TcpClient();
        }
        return sInstance;
    }

    private void connect() throws IOException {
        synchronized (this) {
            if (mSocket == null) {
                mSocket = new Socket();
                // Reads block for at most 60 seconds, and the connect below waits at most 30
                // seconds.
                mSocket.setSoTimeout(60000);
            }
            ServerConfig config = AppSettingsManager.getInstance(SdkManager.getInstance().getContext()).loadSettings(SdkManager.getInstance().getAppId());
            // With no settings the socket stays unconnected, and the later getOutputStream throws
            // a SocketException.
            if (config != null) {
                mHost = config.getHost();
                mPort = config.getPort();
                mSocket.connect(new InetSocketAddress(config.getHost(), config.getPort()), 30000);
            }
        }

    }

    private void disconnect() {
        synchronized (this) {
            try {
                if (mSocket != null) {
                    mSocket.close();
                    mSocket = null;
                }
            } catch (Exception igone) {
            }
        }
    }

    private boolean isConnected() {
        // All three checks are needed because Socket.isConnected stays true after the socket is
        // closed.
        return mSocket != null && mSocket.isConnected() && !mSocket.isClosed();
    }

    private void sendNow(NetRequest request) throws IOException {
        synchronized (this) {
            if (!isConnected()) {
                connect();
            }
            byte[] body = request.getBody();
            // A null body sends nothing, and a zero-length body skips the write below.
            if (body == null) {
                return;
            }
            int len;
            if ((len = body.length) != 0) {
                int buflen = len + mHeaderLength;
                if (mSendBuffer == null || mSendBuffer.length < buflen) {
                    mSendBuffer = new byte[buflen];
                }
                mSendBuffer[0] = (byte) mFlagByte;
                // The format byte is written as 3 here; the second header byte does not come from
                // getFormat.
                mSendBuffer[1] = 3;
                // Only the low 8 bits of the type fit in the header byte.
                mSendBuffer[2] = (byte) request.getType();

                // Big-endian length; 300 (0x12C) becomes the bytes 0, 0, 1, 44.
                mSendBuffer[3] = (byte) (len >>> 24 & 255);
                mSendBuffer[4] = (byte) (len >>> 16 & 255);
                mSendBuffer[5] = (byte) (len >>> 8 & 255);
                mSendBuffer[6] = (byte) (len >>> 0 & 255);
                // The body starts at offset 7, just after the header.
                System.arraycopy(body, 0, mSendBuffer, 7, body.length);
                OutputStream out = mSocket.getOutputStream();
                out.write(mSendBuffer, 0, buflen);
                out.flush();
            }
        }
    }

    private synchronized int readByte() throws IOException {
        int readLen = mSocket.getInputStream().read(mReadBuffer, 0, 1);
        if (readLen != -1) {
            // The byte is signed, so the result is in -128..127; callers count only 1 as success.
            // The buffer is cleared for the next read.
            int result = mReadBuffer[0];
            mReadBuffer[0] = 0;
            return result;
        } else {
            // End of stream means the peer closed, so it is reported as a SocketException, the one
            // error that leads senders to reconnect and retry once.
            throw new SocketException("Socket.InputStream read length = -1!");
        }
    }

    /**
     * Sends the request on the calling thread, connecting first if needed.
     *
     * @param client  connection to send on
     * @param request information to be sent
     */
    public static void sendRequest(TcpClient client, NetRequest request) throws IOException {
        client.sendNow(request);
    }

    /**
     * Static form of disconnect, locking the same monitor as the instance methods.
     */
    public static void closeSocket(TcpClient client) {
        synchronized (client) {
            try {
                if (client.mSocket != null) {
                    client.mSocket.close();
                    client.mSocket = null;
                }
            } catch (Exception igone) {
            }
        }
    }


    /**
     * Same send, read and one-retry sequence as NetRequest.send, run on a ThreadManager task
     * against this client.
     */
    private void sendAsync(NetRequest request, NetRequest.Callback callback) {
        Task task = new Task() {
            @Override
            public void doWork() {
                try {
                    TcpClient.sendRequest(TcpClient.this, request);
                    int response = TcpClient.readResponseCode(TcpClient.this);
                    if (response != 1) { // 请求异常！
                        throw new Exception("Response Error Code:" + response);
                    }
                    if (callback != null) {
                        callback.onSuccess(request);
                    }
                    return;
                } catch (SocketException e) {

                } catch (Throwable e) {
                    request.onFailure("", e.getMessage(), TcpClient.getHost(TcpClient.this), TcpClient.getPort(TcpClient.this));
                    if (callback != null) {
                        callback.onError();
                    }
                    return;
                }
                TcpClient.closeSocket(TcpClient.this);
                try {
                    TcpClient.sendRequest(TcpClient.this, request);
                    int response = TcpClient.readResponseCode(TcpClient.this);
                    if (response != 1) { // 请求异常！
                        throw new Exception("Response Error Code:" + response);
                    }
                    if (callback != null) {
                        callback.onSuccess(request);
                    }
                    return;
                } catch (Throwable e) {
                    request.onFailure("", e.getMessage(), TcpClient.getHost(TcpClient.this), TcpClient.getPort(TcpClient.this));
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }
        };
        ThreadManager.getInstance().executeTask(task, ThreadManager.TYPE_SINGLE_LAZY);
    }

    /**
     * Blocks until one byte arrives or the 60-second read timeout ends.
     */
    public static int readResponseCode(TcpClient client) throws IOException {
        return client.readByte();
    }

    public static String getHost(TcpClient client) {
        return client.mHost;
    }

    public static int getPort(TcpClient client) {
        return client.mPort;
    }
}
