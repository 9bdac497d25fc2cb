package com.anythink.core.common.util;

import com.anythink.core.common.event.LogAgent;
import com.anythink.core.common.model.MetricsReport;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.config.AdPlacement.AdapterConfig;

/** Reports a client-side bid's outcome (event, format, ad count, source, price, time) to LogAgent. */
public final class BidTracker {

    public static void trackBidEvent(int event, String format, int adCount, AdapterConfig config) {
        MetricsReport report = new MetricsReport();
        report.key = "1004640";
        report.psid = SdkManager.getInstance().getPsId();
        report.timestamp = String.valueOf(System.currentTimeMillis());
        report.msg = String.valueOf(event);
        report.msg1 = format;
        report.msg2 = String.valueOf(adCount);
        report.asId = config.adSourceId;
        report.msg3 = String.valueOf(config.price);
        report.msg4 = String.valueOf(config.costMillis);
        report.msg5 = config.errorMsg;
        LogAgent.getInstance().saveLog(report);
    }
}
