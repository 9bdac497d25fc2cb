/*
 * Turns a throwable and its cause chain into text. It prints the deepest cause first, and each
 * throwable that wraps it follows, prefixed with " Caused by: ". Each throwable contributes only
 * its own "at" frames, minus the frames it shares with the throwable that wraps it.
 */
package com.bravavik.android.base.util.crash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 封装堆栈相关的操作
 *
 */
public class StackTraceUtils {


    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    /**
     * 获取一个异常的堆栈信息
     * <p>
     * 处理了异常链
     */
    public static String getStackTraceString(Throwable tr) {
        List<Throwable> throwables = new ArrayList<>();
        // The contains check stops at a repeated cause, so a cyclic chain cannot loop forever. tr
        // must be non-null, because with an empty list the get(index) below is get(-1) and throws.
        while (tr != null && !throwables.contains(tr)) {
            throwables.add(tr);
            tr = tr.getCause();
        }
        int i = throwables.size();
        List<String> stack = new ArrayList<String>();
        int index = i - 1;
        List<String> trace = getStackTraceLines(throwables.get(index));
        // On each pass, trace holds the frames of throwables[i], already stripped of frames shared
        // with throwables[i - 1]. The outermost throwable (i == 0) keeps all its frames.
        while (--i >= 0) {

            List<String> nextTrace;
            if (i != 0) {
                nextTrace = getStackTraceLines(throwables.get(i - 1));
                removeCommonFrames(trace, nextTrace);
            } else {
                nextTrace = trace;
            }

            if (i == index) {
                stack.add(throwables.get(i).toString());
            } else {
                stack.add(" Caused by: " + throwables.get(i).toString());
            }

            // 添加堆栈
            stack.addAll(trace);
            trace = nextTrace;
        }

        StringBuilder builder = new StringBuilder();
        for (String msg : stack) {
            builder.append(msg).append(LINE_SEPARATOR);
        }

        return builder.toString();
    }


    /**
     * 获取 Throwable 堆栈信息
     */
    public static List<String> getStackTraceLines(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw, true));
        String stackTraceString = sw.toString();
        StringTokenizer stringTokenizer = new StringTokenizer(stackTraceString, LINE_SEPARATOR);
        List<String> stack = new ArrayList<String>();
        boolean foundMore = false;
        while (stringTokenizer.hasMoreTokens()) {
            String line = stringTokenizer.nextToken();
            // Keeps lines that have only whitespace before the first "at" and stops at the first
            // other line after the frames start. This skips the header and cuts off the printed
            // "Caused by" sections and "... n more" lines.
            int index = line.indexOf("at");
            if (index != -1 && line.substring(0, index).trim().isEmpty()) {
                stack.add(line);
                foundMore = true;
            } else if (foundMore) {
                break;
            }
        }

        return stack;
    }


    /**
     * 从尾部开始逐个比较两组堆栈帧，移除 causeFrames 中与 wrapperFrames 对应位置相同的帧。
     */
    public static void removeCommonFrames(List<String> causeFrames, List<String> wrapperFrames) {
        int causeFrameIndex = causeFrames.size() - 1;
        int wrapperFrameIndex = wrapperFrames.size() - 1;
        // Compares from the tail pair by pair and does not stop at a mismatch. For example, cause
        // [a, b, x, y] and wrapper [c, x, y] leave cause as [a, b].
        while (causeFrameIndex >= 0 && wrapperFrameIndex >= 0) {
            String causeFrame = causeFrames.get(causeFrameIndex);
            String wrapperFrame = wrapperFrames.get(wrapperFrameIndex);
            if (causeFrame.equals(wrapperFrame)) {
                // Removing at the current index leaves the smaller indices still to be visited
                // unchanged.
                causeFrames.remove(causeFrameIndex);
            }
            causeFrameIndex--;
            wrapperFrameIndex--;
        }
    }

}
