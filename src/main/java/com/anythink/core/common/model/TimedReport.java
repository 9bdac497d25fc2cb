/*
 * Pairs a report-data object with its report type and SDK time; toJson asks the data for that
 * type's JSON and adds sdk_time.
 */
package com.anythink.core.common.model;

import org.json.JSONObject;

public final class TimedReport extends AbstractJsonModel {

    public AdRequestInfo reportData;
    public int           reportType;
    public long          sdkTime;

    @Override
    public final JSONObject toJson() {
        // reportData must be set before toJson; a null result is returned without sdk_time.
        final JSONObject object = reportData.toJson(reportType);
        if (object != null) {
            try {
                object.put("sdk_time", sdkTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return object;
    }
}
