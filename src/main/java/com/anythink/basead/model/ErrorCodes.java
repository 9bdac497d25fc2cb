/*
 * Collects the error codes and messages the ad module reports, and pairs them into ErrorInfo
 * values through create. Codes and messages are separate constants, so the caller picks both;
 * nothing here ties a message to a code.
 */
package com.anythink.basead.model;

public final class ErrorCodes {

    /**
     * Codes are strings, not numbers, so compare them with equals rather than by numeric value.
     */
    public static final String NO_FILL_CODE = "10001";
    public static final String REQUEST_CODE = "20001";
    public static final String ALLOCATION_CODE = "40002";
    public static final String TIMEOUT_CODE = "30002";
    public static final String VIDEO_ERROR_CODE = "20005";
    public static final String SUCCESS_CODE = "10000";
    public static final String NETWORK_ERROR_CODE = "-9999";

    public static final String OFFER_LOADING_CODE = "30001";
    public static final String PACING_CODE = "20003";
    public static final String CANCEL_CODE = "30003";
    public static final String CAP_REACHED_CODE = "20004";
    public static final String VIDEO_PLAYER_CODE = "20006";


    public static final String OFFER_LOADING_MSG = "Offer data is loading.";
    public static final String LOAD_TIMEOUT_MSG = "Load timeout!";
    public static final String SAVE_FAIL_MSG = "Save fail!";
    public static final String LOAD_CANCEL_MSG = "Load cancel!";
    /**
     * The separator here and in BID_ID_NULL_MSG is a full-width comma, not an ASCII one, which
     * matters if these messages are matched as text.
     */
    public static final String OFFER_ID_NULL_MSG = "offerid、placementid can not be null!";
    public static final String HTTP_ERROR_MSG = "Http connect error!";
    public static final String BID_ID_NULL_MSG = "bidid、placementid can not be null!";
    public static final String CONTEXT_NULL_MSG = "context = null!";
    public static final String NO_FILL_SETTING_MSG = "No fill, setting = null!";
    public static final String NO_FILL_OFFER_MSG = "No fill, offer = null!";
    public static final String CAP_REACHED_MSG = "Ad is out of cap!";
    public static final String PACING_MSG = "Ad is in pacing!";
    public static final String VIDEO_URL_MISSING_MSG = "Video url no exist!";
    public static final String VIDEO_PLAYER_ERROR_MSG = "Video player error!";
    public static final String VIDEO_FILE_ERROR_MSG = "Video file error!";
    public static final String CROSS_PROMO_FILTERED_MSG = "The cross-promotion offer was filtered for exclude offers.";
    public static final String ALLOCATION_ERROR_MSG = "Incomplete resource allocation!";

    /**
     * Returns a new ErrorInfo on every call, holding code and desc exactly as given, null
     * included, with no lookup or check against the constants above.
     */
    public static ErrorInfo create(String code, String desc) {
        return new ErrorInfo(code, desc);
    }
}
