/*
 * Sends every log helper through reportErrorType. That method always writes a non-empty subProject
 * to Logcat, and forwards a one-line report to MobclickAgent only while reportEnabled is set.
 */
package com.galmetra.utils;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.galmetra.App;
import com.galmetra.bean.error.ErrorType;
import com.galmetra.bean.error.NetMethod;
import com.galmetra.control.Logcat;

public class ExceptionUtils {

    /**
     * Static and shared by all callers. It starts false, so nothing is reported until
     * setReportEnabled(true) is called.
     */
    public static boolean reportEnabled;

    public static void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }


    /**
     * The codes 2, 5, 6 and 7 used by these helpers equal the values of android.util.Log's
     * VERBOSE, WARN, ERROR and ASSERT.
     */
    public static void logVerbose(String subProject, String message) {
        reportErrorType(2, null, null,
                subProject, null, message);
    }


    public static void logAssert(String subProject, String message) {
        reportErrorType(7, null, null,
                subProject, null, message);
    }

    /**
     * Only errorType and errorMsg reach the report, joined with no separator. Example: type 7 with
     * message "x" sends "ErrorType-> 7errorMsg-> x". The local log happens even when reporting is
     * off.
     */
    public static void reportErrorType(@ErrorType.Type int errorType, String apiName, @NetMethod.Method String apiMethod,
                                String subProject, String errorCode, String errorMsg) {
        if (!TextUtils.isEmpty(subProject)) {
            Logcat.log(subProject);
        }
        if (!reportEnabled) {
            return;
        }
        MobclickAgent.reportError(App.getAppContext(), "ErrorType-> " + errorType + "errorMsg-> " + errorMsg);
    }

    public static void logWarn(String subProject, String errorMsg) {
        reportErrorType(5, null, null,
                subProject, null, errorMsg);
    }

    /**
     * The argument goes in as subProject, so it reaches Logcat, while the reported message reads
     * "errorMsg-> null".
     */
    public static void logError(String string) {
        reportErrorType(6, null, null,
                string, null, null);
    }
}
