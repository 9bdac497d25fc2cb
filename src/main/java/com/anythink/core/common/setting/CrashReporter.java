/*
 * Captures uncaught exceptions, stores a filtered, URL-encoded summary in SharedPreferences, and
 * uploads the stored entries on the next register call. register installs this object as the
 * default handler and queues reportCachedCrashes on a worker thread. On a crash, uncaughtException
 * calls saveCrash, which goes through stackTraceToString, shouldReport and extractExceptionName,
 * then passes the crash to the earlier handler. The preferences file is the shared store between a
 * crashing run and the next one.
 */
package com.anythink.core.common.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {

    /**
     * Process-wide singleton created lazily under the class lock by getInstance.
     */
    public static CrashReporter instance;

    public final String crashTypeKey = "crash_type";
    public final String crashMsgKey = "crash_msg";
    public final String psidKey = "psid";

    public String packageFilter = "com.anythink";
    public SharedPreferences prefs;
    public Context context;
    /**
     * Handler that was installed before this one; crashes are forwarded to it so the app's usual
     * crash behaviour still happens.
     */
    public Thread.UncaughtExceptionHandler previousHandler;

    public CrashReporter(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(Constants.PREFS_NAME, 0);
    }

    public static synchronized CrashReporter getInstance(Context context) {
        if (instance == null) {
            instance = new CrashReporter(context);
        }
        return instance;
    }

    private void reportCachedCrashes() {
        // Reads every entry in the preferences file, not only keys ending in "_crash".
        Map<String, ?> allCrashes = prefs.getAll();
        for (Object value : allCrashes.values()) {
            String crashJson = "";
            if (value != null) {
                crashJson = value.toString();
            }
            if (TextUtils.isEmpty(crashJson)) {
                continue;
            }
            try {
                JSONObject crash = new JSONObject(crashJson);
                // Each stored entry is a JSON object with the three keys written by saveCrash;
                // entries that fail to parse are skipped.
                EventReporter.reportCrash(crash.optString(crashTypeKey), crash.optString(crashMsgKey), crash.optString(psidKey));
            } catch (Exception ignored) {
            }
        }
        if (allCrashes.size() > 0) {
            // Clears the whole file once any entry exists, including entries that failed to parse,
            // so nothing is sent twice.
            prefs.edit().clear().commit();
        }
    }

    @Override
    public final void uncaughtException(Thread paramThread, Throwable paramThrowable) {
        if (paramThrowable != null) {
            saveCrash(paramThrowable);
            try {
                // Skipping itself or another CrashReporter prevents an endless loop when register
                // has run more than once.
                if (previousHandler != null && previousHandler != this && !(previousHandler instanceof CrashReporter)) {
                    this.previousHandler.uncaughtException(paramThread, paramThrowable);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public final void register() {
        // When the server config disables crash reporting, no handler is installed and stored
        // crashes stay unsent.
        ServerConfig config = AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        if (config != null && config.getCrashSwitch() == 0) {
            return;
        }
        try {
            // The upload of crashes stored by earlier runs goes to a worker thread so register
            // returns at once.
            ThreadManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    reportCachedCrashes();
                }
            });

            // Keeps the earlier handler only when it is not already a CrashReporter, so repeated
            // calls do not chain this object to itself.
            if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
                this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            }

            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception ignored) {
        }
    }

    private void saveCrash(Throwable paramThrowable) {
        try {
            String stackTraceString = stackTraceToString(paramThrowable);

            if (!shouldReport(stackTraceString)) {
                return;
            }
            String exceptionName = extractExceptionName(stackTraceString);

            JSONObject crashInfo;
            try {
                crashInfo = new JSONObject();
                // The single-argument URLEncoder.encode uses the platform default charset; spaces
                // become '+'.
                crashInfo.put(crashTypeKey, URLEncoder.encode(exceptionName));
                crashInfo.put(crashMsgKey, URLEncoder.encode(stackTraceString));
                crashInfo.put(psidKey, SdkManager.getInstance().getPsid());
            } catch (Exception e) {
                return;
            }

            try {
                SharedPreferences.Editor editor = prefs.edit();
                // Key example: the current millis followed by "_crash", so several crashes do not
                // overwrite each other.
                editor.putString(System.currentTimeMillis() + "_crash", crashInfo.toString());
                // commit writes synchronously, which matters because the process is usually about
                // to die.
                editor.commit();
            } catch (Exception ignored) {
            } catch (Error ignored) {
            }
        } catch (Throwable e) {
        }
    }

    /**
     * extract thrown exception name
     */
    public static String extractExceptionName(String stackTrace) {
        String name = "";
        try {
            // The lazy ".*?" stops at the first "Exception", "Error" or "Death" on a line,
            // ignoring case, because "." does not cross line breaks.
            Pattern pattern = Pattern.compile(".*?(Exception|Error|Death)",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(stackTrace);
            if (matcher.find()) {
                // Example: for a first line "java.lang.IllegalStateException: boom" the match is
                // "java.lang.IllegalStateException"; the word "error" inside a message would match
                // as well.
                name = matcher.group(0);
            }
            if (!TextUtils.isEmpty(name)) {
                // Strips the prefix and spaces when the first match is on a "Caused by:" line; an
                // empty string is returned when nothing matches.
                name = name.replaceAll("Caused by:", "");
                name = name.replaceAll(" ", "");
            }

        } catch (Exception ex) {
        }
        return name;
    }

    /**
     * throwable to string
     */
    public static String stackTraceToString(Throwable paramThrowable) {
        if (paramThrowable == null) {
            return "";
        }
        StringWriter localStringWriter = null;
        PrintWriter writer = null;
        try {
            // The wrapper lets the loop start at paramThrowable itself and walk its whole cause
            // chain.
            Throwable cause = new Throwable("UA_5.7.5", paramThrowable);
            while (cause != null) {
                if (cause instanceof UnknownHostException) {
                    // A network lookup failure anywhere in the chain yields an empty trace.
                    return "";
                }
                cause = cause.getCause();
            }
            localStringWriter = new StringWriter();
            writer = new PrintWriter(localStringWriter);
            // Prints the original throwable, not the wrapper, so the wrapper's message never
            // appears in the output.
            paramThrowable.printStackTrace(writer);
            writer.flush();
            writer.close();
            localStringWriter.close();
            return localStringWriter.toString();
        } catch (Exception localException) {
        } finally {
            try {
                if (localStringWriter != null) {
                    localStringWriter.close();
                }
                if (writer != null) {
                    writer.close();
                }
            } catch (Throwable localThrowable) {
            }
        }
        return "";
    }

    private boolean shouldReport(String crashMessage) {
        ServerConfig config = AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        if (config != null) {
            if (config.getCrashSwitch() == 0) {
                return false;
            }

            // Filter is a JSON array of substrings; with ["com.anythink.core"], a trace containing
            // "com.anythink.core.api" is reported.
            String filter = config.getCrashFilter();
            try {
                if (TextUtils.isEmpty(filter)) {
                    // An empty filter means every crash is reported while the switch is on.
                    return true;
                }
                JSONArray filterList = new JSONArray(filter);
                for (int i = 0; i < filterList.length(); i++) {
                    String crashFilter = filterList.optString(i);
                    if (crashMessage.contains(crashFilter)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
            }

        } else {
            // Without server config, only traces mentioning the SDK package prefix are kept.
            if (crashMessage.contains(packageFilter)) {
                return true;
            }
        }
        return false;
    }
}
