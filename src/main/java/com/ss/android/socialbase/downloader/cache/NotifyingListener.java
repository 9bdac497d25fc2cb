package com.ss.android.socialbase.downloader.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.BatchDao;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.impls.DownloadInfoStore;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQLite store of tasks and chunks ("downloader.db"): the in-memory store's operations, each also written to
 * the tables, which {@link #saveBatch} loads back on start.
 */
public class NotifyingListener extends DownloadInfoStore implements BatchDao {
    private static final String TASKS = "downloader";
    private static final String CHUNKS = "downloadChunk";
    private static final String[] TASK_COLUMNS = {"url", "savePath", "tempPath", "name", "chunkCount", "status",
            "curBytes", "totalBytes", "eTag", "onlyWifi", "force", "retryCount", "extra", "mimeType", "title", "md5",
            "notificationEnable", "notificationVisibility", "isFirstDownload", "isFirstSuccess", "needHttpsToHttpRetry",
            "downloadTime", "packageName", "retryDelay", "curRetryTime", "retryDelayStatus", "defaultHttpServiceBackUp",
            "chunkRunnableReuse", "retryDelayTimeArray", "chunkDowngradeRetry", "backUpUrlsStr", "backUpUrlRetryCount",
            "realDownloadTime", "retryScheduleMinutes", "independentProcess", "auxiliaryJsonobjectString", "iconUrl",
            "appVersionCode"};

    private final SQLiteOpenHelper helper;

    public NotifyingListener() {
        Context context = DownloadComponentManager.getAppContext();
        helper = new SQLiteOpenHelper(context, "downloader.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TASKS + " (_id INTEGER PRIMARY KEY, " + String.join(", ", TASK_COLUMNS) + ")");
                db.execSQL("CREATE TABLE " + CHUNKS + " (_id INTEGER, chunkIndex INTEGER, startOffset INTEGER, "
                        + "curOffset INTEGER, endOffset INTEGER, chunkContentLen INTEGER, hostChunkIndex INTEGER, "
                        + "PRIMARY KEY (_id, chunkIndex, hostChunkIndex))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    /** Loads every stored task and its chunks into the given arrays, then calls back. */
    @Override
    public void saveBatch(SparseArray<DownloadInfo> infos, SparseArray<List<DownloadChunk>> chunks, ResponseCallback callback) {
        try (Cursor cursor = db().query(TASKS, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo(cursor);
                infos.put(info.getId(), info);
                getDownloadInfos().put(info.getId(), info);
            }
        }
        try (Cursor cursor = db().query(CHUNKS, null, null, null, null, null, "_id, hostChunkIndex, chunkIndex")) {
            while (cursor.moveToNext()) {
                DownloadChunk chunk = new DownloadChunk(cursor);
                List<DownloadChunk> list = chunks.get(chunk.getChunkId());
                if (list == null) {
                    list = new ArrayList<>();
                    chunks.put(chunk.getChunkId(), list);
                }
                list.add(chunk);
                super.saveChunk(chunk);
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    /** Writes the task row. */
    @Override
    public boolean removeTask(DownloadInfo info) {
        boolean existed = super.removeTask(info);
        if (info != null) {
            db().insertWithOnConflict(TASKS, null, info.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
        return existed;
    }

    /** Progress of a task: its bytes, written to its row. */
    @Override
    public DownloadInfo queryTaskByTime(int id, long curBytes) {
        DownloadInfo info = super.queryTaskByTime(id, curBytes);
        if (info != null) {
            db().insertWithOnConflict(TASKS, null, info.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
        }
        return info;
    }

    @Override
    public boolean isTaskCompleted(int id) {
        super.isTaskCompleted(id);
        db().delete(TASKS, "_id = ?", new String[]{String.valueOf(id)});
        return true;
    }

    @Override
    public synchronized void deleteTaskById(int id) {
        super.deleteTaskById(id);
        db().delete(CHUNKS, "_id = ?", new String[]{String.valueOf(id)});
    }

    @Override
    public synchronized void saveChunk(DownloadChunk chunk) {
        super.saveChunk(chunk);
        db().insertWithOnConflict(CHUNKS, null, chunk.toContentValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void replaceChunks(int id, List<DownloadChunk> chunks) {
        deleteTaskById(id);
        if (chunks != null) {
            for (DownloadChunk chunk : chunks) {
                saveChunk(chunk);
                if (chunk.hasChildren()) {
                    for (DownloadChunk child : chunk.getChildren()) {
                        saveChunk(child);
                    }
                }
            }
        }
    }

    /** Offset of a host chunk. */
    @Override
    public void updateTaskProgress(int id, int chunkIndex, long offset) {
        super.updateTaskProgress(id, chunkIndex, offset);
        updateOffset(id, chunkIndex, -1, offset);
    }

    /** Offset of a sub chunk of a host chunk. */
    @Override
    public void updateChunkOffset(int id, int chunkIndex, int hostIndex, long offset) {
        super.updateChunkOffset(id, chunkIndex, hostIndex, offset);
        updateOffset(id, chunkIndex, hostIndex, offset);
    }

    private void updateOffset(int id, int chunkIndex, int hostIndex, long offset) {
        ContentValues values = new ContentValues();
        values.put("curOffset", offset);
        db().update(CHUNKS, values, "_id = ? AND chunkIndex = ? AND hostChunkIndex = ?",
                new String[]{String.valueOf(id), String.valueOf(chunkIndex), String.valueOf(hostIndex)});
    }

    @Override
    public void clearAll() {
        super.clearAll();
        db().delete(TASKS, null, null);
        db().delete(CHUNKS, null, null);
    }
}
