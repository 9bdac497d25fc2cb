/*
 * Buffers metrics reports in an app-private file, one JSON line per report, and uploads them in
 * batches. After an upload succeeds it deletes the sent lines from the head of the file. A single
 * shared instance holds the file, a running line count and a sending flag. init must set the
 * context and file first; saveLog calls init itself when the file or count is missing. After each
 * write, trySendLogs uploads once the count reaches the threshold, and sendLogByTime does the same
 * on a background thread when the send time stored in preferences is older than the interval or
 * the threshold is met.
 */
package com.anythink.core.common.event;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.MetricsReport;
import com.anythink.core.common.request.DaRequest;
import com.anythink.core.common.request.RequestCallback;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.SpHelper;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.tk.net.BatchRequest;
import com.anythink.core.common.tk.net.NetRequest;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogAgent {

    //==========单例相关 Start===========
    public final String tag = "Agent";
    public static LogAgent instance;

    /**
     * Lazily creates the one instance; the method is synchronized on the class so two first
     * callers cannot each create their own.
     */
    public static synchronized LogAgent getInstance() {
        if (instance == null) {
            instance = new LogAgent();
        }
        return instance;
    }

    //==========单例相关 End===========

    //日志达到此阈值开始发送日志
    public int sendThreshold = 5;
    //最多遍历n条日志
    public int batchSize = 10;
    //阈值时间，超过则发送日志，默认30分钟
    public long sendIntervalMillis = 30 * 60 * 1000;
    /**
     * Both paths are filled in by init. removeLogs rewrites the kept lines into the temp file and
     * then renames it over the main log file.
     */
    public String logPath = "";
    public String tempLogPath = "";

    /**
     * Number of lines taken to be in logFile. init counts it from the file, saveLog increments it
     * and removeLogs subtracts the lines it drops.
     */
    public AtomicInteger logCount;
    public File logFile;

    public Context context;

    /**
     * Set true before a batch is read and a request started, and cleared by a callback or on an
     * exception; while it is true neither send path reads another batch.
     */
    public boolean sending = false; //是否正在发送

    /**
     * 初始化上下文和计算当前文件中的日志条数
     */
    public void init(Context context) {
        // Once a context is set, repeated calls return here, so the line count is not recounted
        // and no second timed send is queued.
        if (this.context != null) {
            return;
        }
        configKey = SdkManager.getInstance().getAppId();
        this.context = context.getApplicationContext();
        try {
            //log 文件路径
            logPath = this.context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator + Constants.FILE_PREFIX + "_agent_log";
            tempLogPath = this.context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "log" + File.separator + Constants.FILE_PREFIX + "_temp_log";

            if (logFile == null) {
                logFile = new File(logPath);
                if (!logFile.getParentFile().exists()) {
                    logFile.getParentFile().mkdirs();
                }
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }

            // LineNumberReader counts line terminators while skipping to the end. Each saved
            // report ends with "\n", so a file holding 3 reports gives a count of 3.
            LineNumberReader lineReader = null;
            try {
                lineReader = new LineNumberReader(new FileReader(logFile));
                lineReader.skip(Long.MAX_VALUE);
                int count = lineReader.getLineNumber();
                // An existing counter is kept, so a value already in memory is not replaced by the
                // file count.
                if (logCount == null) {
                    logCount = new AtomicInteger(count);
                }
                lineReader.close();
                LogUtils.info(LogAgent.this.tag, "init file log count:" + logCount.get());
            } catch (Exception e) {

            } finally {
                if (lineReader != null) {
                    try {
                        lineReader.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Covers a failed read above, so the counter is never left null after this point.
            if (logCount == null) {
                logCount = new AtomicInteger(0);
            }
            ServerConfig serverConfig = AppSettingsManager.getInstance(this.context).loadSettings(configKey);
            // Server values replace the defaults only when nonzero. The batch size is always twice
            // the threshold: threshold 5 reads at most 10 lines per upload.
            this.sendThreshold = serverConfig.getSendThreshold() != 0 ? serverConfig.getSendThreshold() : this.sendThreshold;
            this.batchSize = this.sendThreshold * 2;
            this.sendIntervalMillis = serverConfig.getSendIntervalMillis() != 0L ? serverConfig.getSendIntervalMillis() : this.sendIntervalMillis;
            // Queues one time-based check at start, so entries left over from an earlier run can
            // go out before the threshold is reached.
            sendLogByTime();
        } catch (Exception e) {
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
        } catch (Error e) {
        } finally {
            if (logCount == null) {
                logCount = new AtomicInteger(0);
            }
        }
    }

    public String configKey = "";

    /**
     * 记录日志
     */
    public synchronized void saveLog(final MetricsReport reporter) {
        // init returns early once a context exists, so this only helps when init never ran with a
        // context.
        if (logFile == null || logCount == null) {
            init(SdkManager.getInstance().getContext());
        }
        // Settings are reloaded on every save, so changed server values apply to the threshold
        // check in trySendLogs right after the write.
        ServerConfig serverConfig = AppSettingsManager.getInstance(context).loadSettings(configKey);
        if (serverConfig != null) {
            this.sendThreshold = serverConfig.getSendThreshold() != 0 ? serverConfig.getSendThreshold() : this.sendThreshold;
            this.batchSize = this.sendThreshold * 2;
            this.sendIntervalMillis = serverConfig.getSendIntervalMillis() != 0L ? serverConfig.getSendIntervalMillis() : this.sendIntervalMillis;
        }

        FileWriter writer = null;
        try {
            // The trailing newline makes each report exactly one line, which the line counting,
            // the batch reading and removeLogs all depend on.
            String log = reporter.toJson().toString();
            writer = new FileWriter(logFile, true);
            writer.append(log);
            writer.append("\n");
            writer.flush();
            writer.close();
            // The count is raised only after the write and flush succeed; a failed write leaves it
            // unchanged.
            logCount.incrementAndGet();
        } catch (Exception e) {
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
        } catch (Error e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
        // Called while still holding this object's lock, so the write and the send check cannot
        // interleave with another thread's save.
        trySendLogs();
    }

    /**
     * 尝试发送日志
     */
    private synchronized void trySendLogs() {
        // Without a context, init has not set up the file, so there is nothing to send.
        if (context == null) {
            return;
        }
        if (!sending) {
            // Sends when the count reaches the threshold: with threshold 5, the fifth saved report
            // starts an upload.
            if (logCount != null && logCount.get() >= sendThreshold) {
                sending = true;
                BufferedReader reader = null;
                try {
                    reader = new BufferedReader(new FileReader(logFile));
                    String line = "";
                    int idx = 0;
                    List<String> metricsList = new ArrayList<>();
                    // Reads from the head of the file, so the batch holds the oldest entries. That
                    // is why removeLogs drops exactly the first N lines after a success.
                    while ((line = reader.readLine()) != null && idx < batchSize) {
                        metricsList.add(line);
                        LogUtils.info(LogAgent.this.tag, "Try to send:" + line);
                        idx++;
                    }
                    ServerConfig settings = AppSettingsManager.getInstance(SdkManager.getInstance().getContext()).loadSettings(SdkManager.getInstance().getAppId());
                    if (settings != null) {
                        // Da type 1 sends through BatchRequest with the server's tcp rate. Any
                        // other type uses DaRequest with that type, and missing settings fall back
                        // to DaRequest with type 0.
                        if (settings.getDaType() != 1) {
                            DaRequest request = new DaRequest(context, settings.getDaType(), metricsList);
                            request.sendRequest(0, sendCallback);
                        } else {
                            BatchRequest tcpRequest = new BatchRequest(metricsList);
                            tcpRequest.setDaTypeAndRate(1, settings.getTcpRate());
                            tcpRequest.send(sendListener);
                        }
                    } else {
                        DaRequest request = new DaRequest(context, 0, metricsList);
                        request.sendRequest(0, sendCallback);
                    }
                } catch (Exception e) {
                    sending = false;
                } catch (OutOfMemoryError | StackOverflowError e) {
                    sending = false;
                    System.gc();
                } catch (Throwable e) {
                    sending = false;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Callback for DaRequest uploads. Its success result is cast to Integer and used as the number
     * of head lines to delete.
     */
    public RequestCallback sendCallback = new RequestCallback() {
        @Override
        public void onSuccess(Object result) {
            removeLogs((Integer) result);
            sending = false;
            // Records the time that sendLogByTime compares with sendIntervalMillis, so a
            // successful send postpones the next timed upload.
            SpHelper.putValue(context, Constants.SP_NAME, "LOG_SEND_TIME", System.currentTimeMillis());
        }

        @Override
        public void onResult(String message, AdError error) {
            // On failure or cancel only the flag is cleared; the lines remain for the next
            // threshold or timed attempt.
            sending = false;
        }

        @Override
        public void onCancel() {
            sending = false;
        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Callback for BatchRequest uploads; the request reports how many lines it sent.
     */
    public NetRequest.Callback sendListener = new NetRequest.Callback() {

        @Override
        public void onSuccess(Object result) {
            // Only a BatchRequest result carries the count of sent lines.
            if (result instanceof BatchRequest) {
                removeLogs(((BatchRequest) result).getCount());
                sending = false;
                SpHelper.putValue(context, Constants.SP_NAME, "LOG_SEND_TIME", System.currentTimeMillis());
            }
        }

        @Override
        public void onError() {
            sending = false;
        }
    };

    /**
     * 移除日志
     */
    private synchronized void removeLogs(int removeNum) {
        BufferedReader reader = null;
        FileWriter writer = null;
        try {
            File tempFile = new File(tempLogPath);
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            reader = new BufferedReader(new FileReader(logFile));
            // Opened without append, so any content left in the temp file from an earlier run is
            // overwritten, not added to.
            writer = new FileWriter(tempFile);
            String line = "";
            int idx = 0;
            while ((line = reader.readLine()) != null) {
                idx++;
                if (idx > removeNum) {
                    writer.append(line);
                    writer.append("\n");
                } else {
                    LogUtils.info(LogAgent.this.tag, "Remove log:" + line);
                }
            }
            // The writer is flushed and closed before the rename, so the renamed file holds every
            // kept line.
            writer.flush();
            writer.close();
            reader.close();
            // Clamped at zero so the count never goes negative. For example, a count of 3 with
            // removeNum 5 becomes 0, not -2.
            logCount.set(logCount.get() - removeNum >= 0 ? logCount.get() - removeNum : 0);
            // Any exception before this point leaves the original file untouched, so unsent and
            // already-sent lines both remain.
            logFile.delete();
            tempFile.renameTo(logFile);
        } catch (Exception e) {
        } catch (OutOfMemoryError | StackOverflowError e) {
            System.gc();
        } catch (Error e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 按照时间阈值发送日志
     */
    public void sendLogByTime() {
        // Runs on a ThreadManager thread, locked on this instance so it cannot interleave with
        // saveLog, trySendLogs or removeLogs.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (LogAgent.this) {
                    try {
                        if (context == null) {
                            return;
                        }
                        // Defaults to 0 when nothing has been stored, so before any successful
                        // send the interval always counts as elapsed.
                        long lastSendTime = SpHelper.getValue(context, Constants.SP_NAME, "LOG_SEND_TIME", 0L);
                        // Either an elapsed interval or a full threshold qualifies. The log text
                        // says 30 minutes, but the interval may be a server value.
                        if (System.currentTimeMillis() - lastSendTime > sendIntervalMillis || (logCount != null && logCount.get() >= sendThreshold)) {
                            LogUtils.info(LogAgent.this.tag, "sendLogByTime:30 minites");
                            // Requires at least one counted line, so an empty log is not sent just
                            // because the interval has passed.
                            if (!sending && logCount != null && logCount.get() > 0) {
                                sending = true;
                                BufferedReader reader = null;
                                try {
                                    reader = new BufferedReader(new FileReader(logFile));
                                    String line = "";
                                    int idx = 0;
                                    List<String> metricsList = new ArrayList<>();
                                    while ((line = reader.readLine()) != null && idx < batchSize) {
                                        metricsList.add(line);
                                        LogUtils.info(LogAgent.this.tag, "SendLogByTime:" + line);
                                        idx++;
                                    }
                                    reader.close();
                                    // The count said there were lines but the file gave none, so
                                    // the flag is cleared here; no callback would ever clear it.
                                    if (idx != 0) {
                                        ServerConfig serverConfig = AppSettingsManager.getInstance(SdkManager.getInstance().getContext()).loadSettings(SdkManager.getInstance().getAppId());
                                        if (serverConfig != null) {
                                            if (serverConfig.getDaType() != 1) {
                                                DaRequest request = new DaRequest(context, serverConfig.getDaType(), metricsList);
                                                request.sendRequest(0, sendCallback);
                                            } else {
                                                BatchRequest tcpRequest = new BatchRequest(metricsList);
                                                tcpRequest.setDaTypeAndRate(1, serverConfig.getTcpRate());
                                                tcpRequest.send(sendListener);
                                            }
                                        } else {
                                            DaRequest request = new DaRequest(context, 0, metricsList);
                                            request.sendRequest(0, sendCallback);
                                        }
                                    } else {
                                        sending = false;
                                    }
                                } catch (Exception e) {
                                    sending = false;
                                } catch (OutOfMemoryError | StackOverflowError e) {
                                    sending = false;
                                    System.gc();
                                } catch (Error e) {
                                    sending = false;
                                } finally {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {

                    }
                }
            }
        });
    }

}
