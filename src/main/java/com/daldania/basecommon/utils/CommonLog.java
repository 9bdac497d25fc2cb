/*
 * Writes Logcat messages prefixed with the calling class file, line and method, read from a fixed
 * depth in the current stack trace. The level-named wrappers all call logWithLevel, which checks
 * the switch and has buildLogMessage and formatParams produce the tag, location and message text.
 * printLongMessage then splits the text and hands it to printToLogcat. logForced takes the same
 * path without checking the switch.
 */
package com.daldania.basecommon.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class CommonLog {

    public static final String EXECUTE_TAG = "execute";        //默认普通日志标记
    public static final String PARAM_TAG = "Param";            //参数日志标记
    public static final String UNION_TAG = "union";            //联合日志标记
    public static final String NULL_TEXT = "null";             //空值替代文本
    public static final int STACK_DEPTH = 5;                   //堆栈深度（用于获取调用类与方法）
    public static final String JAVA_SUFFIX = ".java";          //Java文件后缀
    /**
     * Used when a call passes no tag; if this is empty too, the tag falls back to UNION_TAG.
     */
    public static String defaultTag;                           //默认日志标记
    /**
     * Copied once when this class is initialized, so a later change to BaseCommonUtil.debugEnabled
     * is not seen here; configure changes it afterwards.
     */
    public static boolean logEnabled = BaseCommonUtil.debugEnabled;   //日志开关

    /**
     * 配置日志输出选项
     *
     * @param enabled 是否启用日志输出
     * @param tag     统一的日志标记（为空时使用默认标记）
     */
    public static void configure(boolean enabled, String tag) {
        logEnabled = enabled;
        defaultTag = tag;
    }

    //---------------------------------------------------
    // 模块1：基础日志方法（按日志级别分类）
    //---------------------------------------------------
    /**
     * 输出执行常规日志（INFO级别）
     */
    public static void logInfoExecute() {
        // Passes EXECUTE_TAG as the message with a null tag, so the line shows "execute" under the
        // default tag.
        logWithLevel(Log.INFO, null, EXECUTE_TAG);
    }

    /**
     * 输出执行调试日志（DEBUG级别）
     */
    public static void logDebugExecute() {
        logWithLevel(Log.DEBUG, null, EXECUTE_TAG);
    }

    /**
     * 输出执行警告日志（WARN级别）
     */
    public static void logWarnExecute() {
        logWithLevel(Log.WARN, null, EXECUTE_TAG);
    }

    /**
     * 输出执行错误日志（ERROR级别）
     */
    public static void logErrorExecute() {
        logWithLevel(Log.ERROR, null, EXECUTE_TAG);
    }

    /**
     * 输出执行冗长日志（VERBOSE级别）
     */
    public static void logVerboseExecute() {
        logWithLevel(Log.VERBOSE, null, EXECUTE_TAG);
    }

    //---------------------------------------------------
    // 模块2：单消息日志方法（按日志级别分类）
    //---------------------------------------------------
    /**
     * 输出单条Info日志（INFO级别）
     *
     * @param message 日志消息内容
     */
    public static void logInfo(Object message) {
        logWithLevel(Log.INFO, null, message);
    }

    /**
     * 输出单条调试日志（DEBUG级别）
     *
     * @param message 日志消息内容
     */
    public static void logDebug(Object message) {
        logWithLevel(Log.DEBUG, null, message);
    }

    /**
     * 输出单条警告日志（WARN级别）
     *
     * @param message 日志消息内容
     */
    public static void logWarn(Object message) {
        logWithLevel(Log.WARN, null, message);
    }

    /**
     * 输出单条错误日志（ERROR级别）
     *
     * @param message 日志消息内容
     */
    public static void logError(Object message) {
        logWithLevel(Log.ERROR, null, message);
    }

    /**
     * 输出单条冗长日志（VERBOSE级别）
     *
     * @param message 日志消息内容
     */
    public static void logVerbose(Object message) {
        logWithLevel(Log.VERBOSE, null, message);
    }

    //---------------------------------------------------
    // 模块3：多消息日志方法（按日志级别分类）
    //---------------------------------------------------
    /**
     * 输出多条Info日志（INFO级别）
     *
     * @param tag     自定义日志标记
     * @param message 多条日志消息内容
     */
    public static void logInfo(String tag, Object... message) {
        // Chosen only with two or more arguments. logInfo("x") resolves to logInfo(Object) and
        // treats "x" as the message, not the tag.
        logWithLevel(Log.INFO, tag, message);
    }

    /**
     * 输出多条调试日志（DEBUG级别）
     *
     * @param tag     自定义日志标记
     * @param message 多条日志消息内容
     */
    public static void logDebug(String tag, Object... message) {
        logWithLevel(Log.DEBUG, tag, message);
    }

    /**
     * 输出多条警告日志（WARN级别）
     *
     * @param tag     自定义日志标记
     * @param message 多条日志消息内容
     */
    public static void logWarn(String tag, Object... message) {
        logWithLevel(Log.WARN, tag, message);
    }

    /**
     * 输出多条错误日志（ERROR级别）
     *
     * @param tag     自定义日志标记
     * @param message 多条日志消息内容
     */
    public static void logError(String tag, Object... message) {
        logWithLevel(Log.ERROR, tag, message);
    }

    /**
     * 输出多条冗长日志（VERBOSE级别）
     *
     * @param tag     自定义日志标记
     * @param message 多条日志消息内容
     */
    public static void logVerbose(String tag, Object... message) {
        logWithLevel(Log.VERBOSE, tag, message);
    }

    // 强制输出日志方法（不经过日志开关判断）
    public static void logForced(int level, String tag, Object... obj) {
        // Same steps as logWithLevel without the logEnabled check. Called directly, it adds one
        // frame fewer to the stack than a wrapper does.
        String[] logInfo = buildLogMessage(tag, obj);
        String finalTag = logInfo[0];
        String content = logInfo[2] + "\n" + logInfo[1];
        printLongMessage(level, finalTag, content);
    }

    //---------------------------------------------------
    // 模块4：日志级别调用方法（带日志开关控制）
    //---------------------------------------------------
    /**
     * 按级别输出日志（经过日志开关判断，符合条件则输出）
     */
    public static void logWithLevel(int level, String tag, Object... message) {
        if (!logEnabled) return;
        String[] logInfo = buildLogMessage(tag, message);
        String finalTag = logInfo[0];
        // The location prefix comes first, then a newline, then the formatted message.
        String content = logInfo[2] + "\n" + logInfo[1];
        printLongMessage(level, finalTag, content);
    }

    /**
     * 输出日志到具体日志系统（Log.v/d/i/w/e）
     */
    public static void printToLogcat(int level, String tag, String message) {
        // Any level other than the five listed produces no output.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
        }
    }

    //---------------------------------------------------
    // 模块5：通用方法（日志构建、拼接、输出等辅助功能）
    //---------------------------------------------------

    /**
     * 构建日志内容（含标记、消息、调用位置）
     */
    public static String[] buildLogMessage(String tag, Object... obj) {
        // Index 5 matches the chain of caller, public wrapper, logWithLevel and buildLogMessage,
        // plus the frames the stack-trace call itself adds. Calling logWithLevel or logForced
        // directly shortens that chain, so the frame read is one further out than the real caller.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[STACK_DEPTH];
        String fullClassName = caller.getClassName();
        String[] classNameParts = fullClassName.split("\\.");
        String className = classNameParts.length > 0 ? classNameParts[classNameParts.length - 1] + JAVA_SUFFIX : fullClassName;
        // Inner and anonymous classes report their outer file. Example: com.app.MainActivity$1
        // becomes MainActivity$1.java, then MainActivity.java.
        className = className.contains("$") ? className.split("\\$")[0] + JAVA_SUFFIX : className;
        String methodName = caller.getMethodName();
        // Capitalizes the first letter, so onCreate is shown as OnCreate.
        methodName = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        int lineNumber = caller.getLineNumber();
        // Negative line numbers, which a frame uses for unknown or native lines, are shown as 0.
        lineNumber = lineNumber >= 0 ? lineNumber : 0;
        String fullContent = "[ (" + className + ":" + lineNumber + ")-->" + methodName + " ] ";
        String logTag = TextUtils.isEmpty(tag)
                ? (!TextUtils.isEmpty(defaultTag) ? defaultTag : UNION_TAG)
                : tag;
        String content = formatParams(obj);
        // Callers depend on this order: index 0 is the tag, 1 the message text and 2 the location
        // prefix.
        return new String[]{logTag, content, fullContent};
    }

    /**
     * 格式化日志参数
     */
    public static String formatParams(Object... objs) {
        // Zero arguments give an empty string, and one gives its toString or "null". Two or more
        // start with a newline and list each as Param[i] = value; for example ("a", null) gives
        // "\nParam[0] = a\nParam[1] = null\n".
        if (objs.length <= 1) {
            return objs.length == 0 ? "" : (objs[0] != null ? objs[0].toString() : NULL_TEXT);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        for (int i = 0; i < objs.length; i++) {
            Object o = objs[i];
            if (o == null) {
                sb.append(PARAM_TAG).append("[").append(i).append("]").append(" = ").append(NULL_TEXT).append("\n");
            } else {
                sb.append(PARAM_TAG).append("[").append(i).append("]").append(" = ").append(o.toString()).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 分段输出长日志（每段4000字符）
     */
    public static void printLongMessage(int level, String tag, String message) {
        int segmentSize = 4000;
        // Example: 9,000 characters gives two full 4,000-character segments from the loop, then
        // the remaining 1,000 from the call after it. Text under 4,000 characters goes out in a
        // single call.
        int segmentCount = message.length() / segmentSize;
        if (segmentCount > 0) {
            int start = 0;
            for (int i = 0; i < segmentCount; i++) {
                int end = start + segmentSize;
                printToLogcat(level, tag, message.substring(start, end));
                start = end;
            }
            printToLogcat(level, tag, message.substring(start));
        } else {
            printToLogcat(level, tag, message);
        }
    }

    /**
     * 判断是否为主线程
     *
     * @return true表示当前为主线程，false否则
     */
    public static boolean isMainThread() {
        // Compares the main looper's thread with the current thread by identity.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Takes an explicit array, which becomes logWithLevel's varargs, so each element is formatted
     * as its own Param entry.
     */
    public static void logErrorWithTag(String tag, Object[] message) {
        logWithLevel(Log.ERROR, tag, message);
    }

    public static void logError2(String tag, Object... message) {
        logWithLevel(Log.ERROR, tag, message);
    }
}
