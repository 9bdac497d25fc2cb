package com.anythink.basead;

public final class BaseAdConstants {

    /**
     * Intent extra keys
     */
    public static final class Extras {
        /**
         * These values must match on both the side that puts an Intent extra and the side that
         * reads it.
         */
        public static final String EXTRA_REQUEST_INFO = "extra_request_info";
        public static final String EXTRA_OFFER_AD = "extra_offer_ad";
        public static final String EXTRA_IS_SHOW_END_CARD = "extra_is_show_end_card";
        public static final String EXTRA_EVENT_ID = "extra_event_id";
        public static final String EXTRA_AD_FORMAT = "extra_ad_format";
        public static final String EXTRA_SCENARIO = "extra_scenario";
        public static final String EXTRA_TARGET_URL = "extra_target_url";
    }
}
