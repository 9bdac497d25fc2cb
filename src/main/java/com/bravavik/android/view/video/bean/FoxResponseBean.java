package com.bravavik.android.view.video.bean;

/** A Fox ad view's response. */
public class FoxResponseBean {
    public static class DataBean {
        private String reportExposureUrl;
        private String reportClickUrl;

        public String getReportExposureUrl() {
            return reportExposureUrl;
        }

        public String getReportClickUrl() {
            return reportClickUrl;
        }
    }
}
