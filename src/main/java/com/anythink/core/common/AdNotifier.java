package com.anythink.core.common;

import com.anythink.core.common.cache.RequestInfoCache;
import com.anythink.core.common.database.DatabaseHelper;
import com.anythink.core.common.model.ErrorRecord;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.thread.ThreadManager2;

/**
 * Keeps requests that failed (type, url, headers JSON, body JSON) so that they can be sent again
 * later as a ConfigRequest.
 */
public final class AdNotifier {

    private static final AdNotifier INSTANCE = new AdNotifier();

    public static AdNotifier getInstance() {
        return INSTANCE;
    }

    public void report(int type, String url, String headers, String body) {
        final ErrorRecord record = new ErrorRecord();
        record.name = String.valueOf(System.nanoTime());
        record.code = type;
        record.detail = url;
        record.message = headers;
        record.stack = body;
        record.timestamp = System.currentTimeMillis();
        ThreadManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestInfoCache.getInstance(DatabaseHelper.getInstance(SdkManager.getInstance().getContext())).saveRequest(record);
            }
        });
    }

    public void addFailedRequest(int type, String url, String headers, String body) {
        report(type, url, headers, body);
    }
}
