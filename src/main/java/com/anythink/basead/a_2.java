package com.anythink.basead;

public final class a_2 {

    /**
     * Intent extra keys
     */
    public static final class a {
        /**
         * These values must match on both the side that puts an Intent extra and the side that
         * reads it.
         */
        public static final String OooO0o0 = "extra_request_info";
        public static final String OooO0OO = "extra_offer_ad";
        public static final String OooO0o = "extra_is_show_end_card";
        public static final String OooO0Oo = "extra_event_id";
        public static final String OooO0O0 = "extra_ad_format";
        public static final String OooO00o = "extra_scenario";
        public static final String OooO0oO = "extra_target_url";
    }
}
