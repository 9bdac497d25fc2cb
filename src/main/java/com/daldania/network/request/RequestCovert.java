package com.daldania.network.request;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

public class RequestCovert {

    public static String bodyToString(RequestBody body) {
        if (body == null) {
            return "";
        }
        try (Buffer buffer = new Buffer()) {
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }
}
