package com.anythink.core.api;

/**
 * Builds AdError objects from a code and the network's message.
 */
public class ErrorCode {

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        String desc;
        switch (code) {
            case "2001": desc = "Network timeout"; break;
            case "2002": desc = "Adapter not found"; break;
            case "2006": desc = "Load exception"; break;
            case "4001": desc = "Return empty ad"; break;
            case "9990": desc = "Http error"; break;
            case "9999": desc = "Request exception"; break;
            default: desc = "Error";
        }
        String msg = platformCode == null || platformCode.isEmpty() ? platformMsg : platformCode + ":" + platformMsg;
        return new AdError(code, desc, msg);
    }
}
