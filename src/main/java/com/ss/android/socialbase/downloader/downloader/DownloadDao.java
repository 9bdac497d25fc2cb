/*
 * Declares the persistence operations for download tasks and their chunks: lookups by id and by
 * status, length, time, directory, name, URL or MIME type, inserts and saves, per-field progress,
 * offset and status updates, deletion and a full clear.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.List;

public interface DownloadDao {
    DownloadInfo queryTaskById(int id);
    List<DownloadChunk> queryChunks(int id);
    void saveTask(DownloadInfo r);
    /**
     * saveChunks and replaceChunks both take a task id plus a chunk list; the interface states no
     * difference between them, so each implementation decides whether existing chunks are kept.
     */
    void saveChunks(int t, List<DownloadChunk> r);
    void saveChunk(DownloadChunk r);
    void updateTaskProgress(int t, int l, long x);
    void updateChunkOffset(int t, int c, int l, long x);
    void updateChunkStatus(int t, int c, int l, int x);
    void deleteTaskById(int id);
    void updateChunk(DownloadChunk r);
    List<DownloadInfo> getTasksByDir(String r);
    boolean isOpen();
    DownloadInfo queryTask(int id);
    boolean hasTasks();
    DownloadInfo queryFailedTask(int id);
    boolean removeTask(DownloadInfo r);
    DownloadInfo queryTaskByStatus(int id, int s);
    void replaceChunks(int id, List<DownloadChunk> r);
    boolean isTaskPaused(int id);
    DownloadInfo insertTask(int id, long l, String r, String s);
    boolean isTaskCompleted(int id);
    DownloadInfo queryCompletedTask(int id);
    void clearAll();
    DownloadInfo queryTaskByLength(int id, long l);
    DownloadInfo queryTaskByTime(int id, long t);
    DownloadInfo queryPendingTask(int id, long t);
    List<DownloadInfo> getTasksByName(String s);
    DownloadInfo queryPausedTask(int id);
    List<DownloadInfo> getTasksByUrl(String s);
    DownloadInfo queryTaskAfter(int id, long t);
    List<DownloadInfo> getTasksByMime(String m);
}
