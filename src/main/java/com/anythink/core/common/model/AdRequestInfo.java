/*
 * Describes one ad request: its placement, request id, format code, traffic group and ad source,
 * plus a free-form remark. The format is stored as a numeric string. getFormatName turns it into a
 * short label, and toJson parses it back into an integer when building the request payload. toJson
 * is not final, so subclasses may override it.
 */
package com.anythink.core.common.model;

import com.anythink.core.common.setting.SdkManager;

import org.json.JSONObject;

public abstract class AdRequestInfo {
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_0 = 0;
    public static final int SUB_CODE_1 = 1;
    public static final int SUB_CODE_2 = 2;
    public static final int SUB_CODE_3 = 3;
    public static final int SUB_CODE_4 = 4;
    public static final int SUB_CODE_5 = 5;
    /**
     * toJson needs format to be a digit string such as these, because it parses the value as an
     * integer.
     */
    public static final String FORMAT_NATIVE = "0";
    public static final String FORMAT_REWARD = "1";
    public static final String FORMAT_BANNER = "2";
    public static final String FORMAT_INTERSTITIAL = "3";
    public static final String FORMAT_SPLASH = "4";
    public int trafficGroupId;
    public String networkName;
    public int priority;
    public int loadState;
    public String adSourceId;
    public String placementId;
    public String remark = "";
    public String requestId;
    public String format;
    public String url;

    public final String getAdSourceId() {
        return adSourceId;
    }

    public final void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public final int getTrafficGroupId() {
        return trafficGroupId;
    }

    public final void setTrafficGroupId(int trafficGroupId) {
        this.trafficGroupId = trafficGroupId;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getFormat() {
        return format;
    }

    /**
     * Unknown codes map to "none", but a null format throws a NullPointerException, because a
     * string switch cannot take null.
     */
    public final String getFormatName() {
        return switch (format) {
            case FORMAT_NATIVE -> "native";
            case FORMAT_REWARD -> "reward";
            case FORMAT_BANNER -> "banner";
            case FORMAT_INTERSTITIAL -> "inter";
            case FORMAT_SPLASH -> "splash";
            default -> "none";
        };
    }

    public final void setFormat(String format) {
        this.format = format;
    }

    /**
     * Builds the payload from the given type and the request fields, taking ps_id and the session
     * id for the placement from SdkManager. If format is null or not numeric, parseInt throws and
     * the stack trace is printed. The object is then returned holding only the keys put before
     * format, since the later keys are never reached.
     */
    public JSONObject toJson(int type) {
        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", type);
            jsonObject.put("pl_id", placementId);
            jsonObject.put("req_id", requestId);
            jsonObject.put("format", Integer.parseInt(format));
            jsonObject.put("ps_id", SdkManager.getInstance().getPsId());
            jsonObject.put("sessionid", SdkManager.getInstance().getSessionId(placementId));
            jsonObject.put("traffic_group_id", trafficGroupId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private int getLoadState() {
        return loadState;
    }

    private void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    private void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    private String getNetworkName() {
        return networkName;
    }

    private int getPriority() {
        return priority;
    }

    private void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
