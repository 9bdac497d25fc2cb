package com.anythink.core.common.event;

import android.content.Context;

import com.anythink.core.common.BatchQueue;
import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.model.TimedReport;
import com.anythink.core.common.request.TkRequest;

import java.util.List;

/** Queues the status of loads and ad sources (1 request, 2 loaded, 12 placement loaded …) and sends them in batches to the tk URL. */
public final class StatusReporter extends BatchQueue<TimedReport> {

    private static StatusReporter instance;

    private StatusReporter(Context context) {
        super(context);
    }

    public static synchronized StatusReporter getInstance(Context context) {
        if (instance == null) {
            instance = new StatusReporter(context);
        }
        return instance;
    }

    public void report(int type, BidReportData data) {
        TimedReport report = new TimedReport();
        report.reportData = data;
        report.reportType = type;
        report.sdkTime = System.currentTimeMillis();
        addItem(report);
    }

    @Override
    public void sendBatch(List<TimedReport> reports) {
        new TkRequest(appContext, 1, reports).sendRequest(0, null);
    }
}
