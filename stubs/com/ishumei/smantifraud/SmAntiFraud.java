// Stand-in for Shumei's SmAntiFraud device fingerprint service: no service here, so no device id.
package com.ishumei.smantifraud;

public class SmAntiFraud {
    public static String getDeviceId() {
        return "";
    }
}
