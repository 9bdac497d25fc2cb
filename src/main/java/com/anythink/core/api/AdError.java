package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * An error: a code, a description and the network's own message. Callers read it under several names.
 */
public class AdError {

    public String code;
    public String desc;
    public String platformMsg;
    public final Map<String, AdError> networkErrors = new HashMap<>();

    public AdError(String code, String desc, String platformMsg) {
        this.code = code;
        this.desc = desc;
        this.platformMsg = platformMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getErrorDesc() {
        return desc;
    }

    public String getErrorDescription() {
        return desc;
    }

    public String getMessage() {
        return platformMsg;
    }

    public String getErrorMessage() {
        return platformMsg;
    }

    /** code, description and network message in one line */
    public String getErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]platformMSG:[ " + platformMsg + " ]";
    }

    /** Keeps each network's own error beside this (placement-level) one. */
    public void putNetworkErrorMsg(int networkFirmId, String adSourceId, AdError error) {
        networkErrors.put(networkFirmId + "_" + adSourceId, error);
    }

    @Override
    public String toString() {
        return getErrorInfo();
    }
}
