package com.anythink.core.common;

import com.anythink.core.common.cache.RequestInfoCache;
import com.anythink.core.common.database.DatabaseHelper;
import com.anythink.core.api.AdError;
import com.anythink.core.common.model.ErrorRecord;
import com.anythink.core.common.request.ConfigRequest;
import com.anythink.core.common.request.RequestCallback;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.tk.net.NetRequest;
import com.anythink.core.common.tk.net.ReportRequest;

import java.util.List;

/**
 * Keeps requests that failed (type, url, headers JSON, body JSON) so that they can be sent again
 * later: over HTTP as a ConfigRequest, the TCP ones (type 3) as a raw ReportRequest.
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
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RequestInfoCache.getInstance(DatabaseHelper.getInstance(SdkManager.getInstance().getContext())).saveRequest(record);
            }
        });
    }

    public void addFailedRequest(int type, String url, String headers, String body) {
        report(type, url, headers, body);
    }

    /** Sends the stored requests again (the newest ten) and deletes each one that goes through. */
    public void replay() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final RequestInfoCache cache = RequestInfoCache.getInstance(DatabaseHelper.getInstance(SdkManager.getInstance().getContext()));
                List<ErrorRecord> records = cache.getRequests();
                if (records == null) {
                    return;
                }
                for (final ErrorRecord record : records) {
                    if (record.code == 3) {
                        new ReportRequest(record.stack).send(new NetRequest.Callback() {
                            @Override
                            public void onSuccess(Object result) {
                                cache.deleteRequest(record);
                            }

                            @Override
                            public void onError() {
                            }
                        });
                        continue;
                    }
                    new ConfigRequest(record).sendRequest(0, new RequestCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            cache.deleteRequest(record);
                        }

                        @Override
                        public void onResult(String message, AdError error) {
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                }
            }
        });
    }
}
