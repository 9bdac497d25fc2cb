package com.bytedance.sdk.net.http.internal;

import java.util.regex.Pattern;

/**
 * Stand-in for the ByteDance net library's HttpUtils (not served by any registry): only the IP
 * literal check that the adnet TLS verifier calls.
 */
public final class HttpUtils {

    private static final Pattern IPV4 = Pattern.compile("(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}");
    private static final Pattern IPV6 = Pattern.compile("\\[?[0-9a-fA-F:.]*:[0-9a-fA-F:.]*]?");

    public static boolean isIpAddress(String host) {
        return host != null && (IPV4.matcher(host).matches() || IPV6.matcher(host).matches());
    }
}
