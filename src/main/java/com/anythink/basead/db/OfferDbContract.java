/*
 * Holds the offer table's name and column names as string constants, and builds from them the SQL
 * that creates the table and the SQL that later adds the click-mode column. Callers run
 * CREATE_TABLE_SQL first. ADD_CLICK_MODE_SQL applies only to a table that exists without that
 * column, because the create statement leaves it out.
 */
package com.anythink.basead.db;

public final class OfferDbContract {
    /**
     * Each value is the literal name written into the SQL below. Changing one renames the column
     * only in tables created afterwards, because existing tables keep their old names.
     */
    public static final class Columns {
        public static final String TOPON_PL_ID = "topon_pl_id";
        public static final String OFFER_ID = "offer_id";
        public static final String CREATIVE_ID = "creative_id";
        public static final String TITLE = "title";
        public static final String DESC = "desc";
        public static final String ICON_URL = "icon_url";
        public static final String IMAGE_URL = "image_url";
        public static final String ENDCARD_IMAGE_URL = "endcard_image_url";
        public static final String ADCHOICE_URL = "adchoice_url";
        public static final String CTA = "cta";
        public static final String VIDEO_URL = "video_url";
        public static final String CLICK_TYPE = "click_type";
        public static final String PREVIEW_URL = "preview_url";
        public static final String DEEPLINK_URL = "deeplink_url";
        public static final String CLICK_URL = "click_url";
        public static final String NOTICE_URL = "notice_url";
        public static final String VIDEO_START_TK_URL = "video_start_tk_url";
        public static final String VIDEO_25_TK_URL = "video_25_tk_url";
        public static final String VIDEO_50_TK_URL = "video_50_tk_url";
        public static final String VIDEO_75_TK_URL = "video_75_tk_url";
        public static final String VIDEO_END_TK_URL = "video_end_tk_url";
        public static final String ENDCARD_SHOW_TK_URL = "endcard_show_tk_url";
        public static final String ENDCARD_CLOSE_TK_URL = "endcard_close_tk_url";
        public static final String IMPRESSION_TK_URL = "impression_tk_url";
        public static final String CLICK_TK_URL = "click_tk_url";
        public static final String PKG = "pkg";
        public static final String CAP = "cap";
        public static final String PACING = "pacing";
        public static final String OFFER_TYPE = "offer_type";
        public static final String UPDATE_TIME = "update_time";
        /**
         * This is used as the table name, not as a column.
         */
        public static final String MY_OFFER_INFO = "my_offer_info";
        /**
         * This is not in CREATE_TABLE_SQL, so the column exists only after ADD_CLICK_MODE_SQL has
         * run.
         */
        public static final String CLICK_MODE = "click_mode";


        /**
         * IF NOT EXISTS turns this into a no-op on an existing table, so it never alters the
         * columns of an older table; new columns have to go through separate ALTER statements.
         * Every column is nullable and there is no primary key or unique constraint, so the schema
         * does not reject duplicate rows for the same offer.
         */
        public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS "+ MY_OFFER_INFO +" (" + TOPON_PL_ID + " TEXT," +
                OFFER_ID + " TEXT," +
                CREATIVE_ID + " TEXT," +
                TITLE + " TEXT," +
                DESC + " TEXT," +
                ICON_URL + " TEXT," +
                IMAGE_URL + " TEXT," +
                ENDCARD_IMAGE_URL + " TEXT," +
                ADCHOICE_URL + " TEXT," +
                CTA + " TEXT," +
                VIDEO_URL + " TEXT," +
                CLICK_TYPE + " INTEGER," +
                PREVIEW_URL + " TEXT," +
                DEEPLINK_URL + " TEXT," +
                CLICK_URL + " TEXT," +
                NOTICE_URL + " TEXT," +
                VIDEO_START_TK_URL + " TEXT," +
                VIDEO_25_TK_URL + " TEXT," +
                VIDEO_50_TK_URL + " TEXT," +
                VIDEO_75_TK_URL + " TEXT," +
                VIDEO_END_TK_URL + " TEXT," +
                ENDCARD_SHOW_TK_URL + " TEXT," +
                ENDCARD_CLOSE_TK_URL + " TEXT," +
                IMPRESSION_TK_URL + " TEXT," +
                CLICK_TK_URL + " TEXT," +
                PKG + " TEXT," +
                CAP + " INTEGER," +
                PACING + " INTEGER," +
                OFFER_TYPE + " INTERGR," +
                UPDATE_TIME + " INTEGER )";


        /**
         * SQLite rejects this if click_mode already exists, so it must run only once per table. On
         * a fresh database it must still run after CREATE_TABLE_SQL, since the table has to exist
         * first.
         */
        public static final String ADD_CLICK_MODE_SQL = "alter table " + MY_OFFER_INFO + " add column " + CLICK_MODE + " INTEGER";

    }
}
