package com.galmetra.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/** Encodes request parameters with a random one-character key: the key, then Base64 of the text XOR the key. */
public class RandomValidateCode {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static char randomChar() {
        return CHARS.charAt(RANDOM.nextInt(CHARS.length()));
    }

    public static String encode(String text, char key) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key;
        }
        return key + Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
