package com.ss.android.socialbase.downloader.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.FileSaveCallback;
import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.socialbase.downloader.info.RandomAccessFileWriter;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Helpers of the download engine: paths and files, headers, errors, network and process checks. */
public final class DownloadUtils {
    private static volatile String processName;
    private static volatile Context processContext;

    private DownloadUtils() {
    }

    // ---- paths and files

    public static String getTempPath(String savePath, String tempPath) {
        return TextUtils.isEmpty(tempPath) ? savePath : tempPath;
    }

    public static String getTempFileName(String name) {
        return TextUtils.isEmpty(name) ? null : name + ".tp";
    }

    public static String getTargetFilePath(String savePath, String name) {
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return null;
        }
        return new File(savePath, name).getAbsolutePath();
    }

    public static RandomAccessFileWriter createOutputWriter(String dir, String name, int bufferSize) throws DownloadException {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            throw new DownloadException(1021, "path or name is empty");
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs() && !folder.exists()) {
            throw new DownloadException(1030, "can't create dir " + dir);
        }
        return new RandomAccessFileWriter(new File(folder, name), bufferSize);
    }

    /** Deletes the target and the temp file of a task. */
    public static void deleteFile(DownloadInfo info) {
        deleteFile(info, true);
    }

    public static void deleteFile(DownloadInfo info, boolean deleteTarget) {
        if (info == null) {
            return;
        }
        if (deleteTarget) {
            deleteTempFile(info.getSavePath(), info.getName());
        }
        deleteTempFile(info.getTempPath(), info.getTempName());
    }

    public static void deleteTempFile(String dir, String name) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
            File file = new File(dir, name);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** A finished task whose target file is gone. */
    public static boolean isFileMissing(int status, String savePath, String name) {
        return status == -3 && !TextUtils.isEmpty(savePath) && !TextUtils.isEmpty(name)
                && !new File(savePath, name).exists();
    }

    public static boolean checkDownloadInfo(DownloadInfo info) {
        return info != null && !TextUtils.isEmpty(info.getUrl()) && !TextUtils.isEmpty(info.getSavePath())
                && !TextUtils.isEmpty(info.getName());
    }

    /** 0: matches, 1: no md5 given, 2: file missing, 3: mismatch. */
    public static int checkMd5Status(String dir, String name, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return 1;
        }
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name) || !new File(dir, name).exists()) {
            return 2;
        }
        String actual = fileMd5(new File(dir, name));
        return md5.equalsIgnoreCase(actual) ? 0 : 3;
    }

    private static String fileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static String computeDigest(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Moves the temp file to the target name. */
    public static void renameToTarget(DownloadInfo info, FileSaveCallback callback) {
        renameToTarget(info, null, callback);
    }

    public static void renameToTarget(DownloadInfo info, JsonSink monitor, FileSaveCallback callback) {
        File temp = new File(info.getTempPath(), info.getTempName());
        File target = new File(info.getSavePath(), info.getName());
        if (temp.getAbsolutePath().equals(target.getAbsolutePath())) {
            callback.onSuccess();
            return;
        }
        if (target.exists()) {
            target.delete();
        }
        if (temp.renameTo(target)) {
            callback.onSuccess();
        } else {
            callback.onFailed(new DownloadException(1038, "rename " + temp + " to " + target + " failed"));
        }
    }

    /** The target file already exists under another name: the task takes that name. */
    public static void renameToTarget(DownloadInfo info, String targetName) throws DownloadException {
        if (TextUtils.isEmpty(targetName) || targetName.equals(info.getName())) {
            return;
        }
        File existing = new File(info.getSavePath(), targetName);
        File target = new File(info.getSavePath(), info.getName());
        if (!existing.renameTo(target)) {
            throw new DownloadException(1038, "rename " + existing + " to " + target + " failed");
        }
    }

    // ---- chunks

    public static long getCurBytes(List<DownloadChunk> chunks) {
        long total = 0;
        if (chunks != null) {
            for (DownloadChunk chunk : chunks) {
                total += chunk.getDownloadedBytes();
            }
        }
        return total;
    }

    public static List<DownloadChunk> copyChunkList(List<DownloadChunk> chunks) {
        List<DownloadChunk> copy = new ArrayList<>();
        if (chunks != null) {
            for (DownloadChunk chunk : chunks) {
                if (chunk != null) {
                    copy.add(chunk);
                }
            }
        }
        return copy;
    }

    public static <T> void mapToSparseArray(SparseArray<T> into, Map<Integer, T> from) {
        if (into == null || from == null) {
            return;
        }
        for (Map.Entry<Integer, T> entry : from.entrySet()) {
            into.put(entry.getKey(), entry.getValue());
        }
    }

    public static boolean shouldWriteChunksToDb() {
        return true;
    }

    // ---- http

    public static List<NameValuePair> buildRequestHeaders(List<NameValuePair> extra, String etag, long start, long end) {
        List<NameValuePair> headers = new ArrayList<>();
        headers.add(new NameValuePair("Accept-Encoding", "identity"));
        if (extra != null) {
            headers.addAll(extra);
        }
        if (!TextUtils.isEmpty(etag)) {
            headers.add(new NameValuePair("if-match", etag));
        }
        if (start > 0 || end > 0) {
            headers.add(new NameValuePair("Range", "bytes=" + start + "-" + (end > 0 ? String.valueOf(end) : "")));
        }
        return headers;
    }

    /** Adds the task's own request headers that the caller has not set. */
    public static void addHeadersFromInfo(List<NameValuePair> headers, DownloadInfo info) {
        if (headers == null || info == null || info.getExtraHeaders() == null) {
            return;
        }
        for (NameValuePair pair : info.getExtraHeaders()) {
            if (!headers.contains(pair)) {
                headers.add(pair);
            }
        }
    }

    public static String encodeHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static long getContentLength(DownloadDataSource source) {
        if (source == null) {
            return -1;
        }
        String range = source.getResponseHeaderField("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            int slash = range.lastIndexOf('/');
            int dash = range.indexOf('-');
            int space = range.indexOf(' ');
            try {
                if (dash > 0) {
                    return Long.parseLong(range.substring(dash + 1, slash > 0 ? slash : range.length()).trim())
                            - Long.parseLong(range.substring(space + 1, dash).trim()) + 1;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        String length = source.getResponseHeaderField("Content-Length");
        try {
            return TextUtils.isEmpty(length) ? -1 : Long.parseLong(length.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isResponseCodeValid(int code) {
        return code == 200 || code == 201 || code == 206;
    }

    public static boolean isValidLength(long length) {
        return length > 0;
    }

    // ---- errors

    public static String getErrorMessage(Throwable t, String where) {
        return buildErrorMessage(t, where);
    }

    public static String buildErrorMessage(Throwable t, String where) {
        return where == null ? String.valueOf(t) : where + ": " + t;
    }

    /** Turns any failure into a DownloadException with a code for its kind and throws it. */
    public static void parseException(Throwable t, String where) throws DownloadException {
        if (t instanceof DownloadException) {
            throw (DownloadException) t;
        }
        String message = buildErrorMessage(t, where);
        if (t instanceof SocketTimeoutException) {
            throw new DownloadException(1048, message);
        }
        if (t instanceof UnknownHostException) {
            throw new DownloadException(1049, message);
        }
        if (t instanceof IOException) {
            throw new DownloadException(1023, message);
        }
        throw new DownloadException(1000, message);
    }

    public static void rethrow(Throwable t, String where) throws DownloadException {
        parseException(t, where);
    }

    public static boolean isNetworkException(DownloadException e) {
        if (e == null) {
            return false;
        }
        int code = e.getErrorCode();
        return code == 1023 || code == 1048 || code == 1049 || code == 1013 || code == 1041;
    }

    /** Errors that no retry mends. */
    public static boolean isFatalError(DownloadException e) {
        return e != null && (e.getErrorCode() == 1006 || e.getErrorCode() == 1021 || e.getErrorCode() == 1030
                || e.getErrorCode() == 1040);
    }

    /** Errors after which the chunk must start again from scratch. */
    public static boolean isRestartError(DownloadException e) {
        return e != null && (e.getErrorCode() == 1027 || e.getErrorCode() == 1044);
    }

    /** Errors of a range request, that one connection for the whole file avoids. */
    public static boolean isChunkError(DownloadException e, DownloadInfo info) {
        return e != null && (e.getErrorCode() == 1004 || e.getErrorCode() == 1047 || e.getErrorCode() == 1051);
    }

    public static String truncate(String text, int max) {
        if (text == null || max <= 0 || text.length() <= max) {
            return text;
        }
        return text.substring(0, max);
    }

    public static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }

    public static void closeAll(InputStream stream) {
        closeQuietly(new Closeable[]{stream});
    }

    public static void closeQuietly(Closeable[] closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    // ---- network

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isAvailable();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    // ---- process

    public static void initProcessContext(Context context) {
        processContext = context;
    }

    private static String processName() {
        if (processName == null && processContext != null) {
            ActivityManager am = (ActivityManager) processContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo p : list) {
                    if (p.pid == Process.myPid()) {
                        processName = p.processName;
                    }
                }
            }
            if (processName == null) {
                processName = processContext.getPackageName();
            }
        }
        return processName;
    }

    public static boolean isMainProcess() {
        String name = processName();
        return name == null || processContext == null || name.equals(processContext.getPackageName());
    }

    /** The ":downloader" process that runs the independent-process tasks. */
    public static boolean isDownloaderProcess() {
        String name = processName();
        return name != null && name.endsWith(":downloader");
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Whether independent-process tasks go to a service of their own; on this host they run in-process. */
    public static boolean isMultiProcessEnabled() {
        return false;
    }

    public static boolean needIndependentProcess() {
        return isMultiProcessEnabled() && !isDownloaderProcess();
    }

    public static DownloadCallback toDownloadCallback(int ordinal) {
        DownloadCallback[] values = DownloadCallback.values();
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : DownloadCallback.MAIN;
    }
}
