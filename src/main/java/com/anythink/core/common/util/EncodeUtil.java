package com.anythink.core.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes request payloads (p, p2, common, data …) for the wire: Base64 without line breaks.
 */
public final class EncodeUtil {

    public static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
