package com.ss.android.socialbase.downloader.impls;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.StatusUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * In-memory store that keeps infos by download id and chunk lists by chunk id. Info access locks
 * downloadInfos, but saveChunk and deleteTaskById lock this object, so the two maps are not
 * guarded by one lock.
 */
public class DownloadInfoStore implements DownloadDao {
    public final SparseArray<DownloadInfo> downloadInfos = new SparseArray<>();
    public final SparseArray<List<DownloadChunk>> chunkLists = new SparseArray<>();

    public SparseArray<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    public SparseArray<List<DownloadChunk>> getChunkLists() {
        return chunkLists;
    }

    @Override
    public DownloadInfo queryCompletedTask(int i6) {
        // The status setters below all change the stored instance in place and return that same
        // object, or null for an unknown id.
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setStatus(1);
        }
        return queryFailedTask;
    }

    @Override
    public DownloadInfo queryPausedTask(int i6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setStatus(-7);
        }
        return queryFailedTask;
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(String str) {
        ArrayList arrayList = new ArrayList();
        synchronized (this.downloadInfos) {
            try {
                int size = this.downloadInfos.size();
                for (int i6 = 0; i6 < size; i6++) {
                    DownloadInfo valueAt = this.downloadInfos.valueAt(i6);
                    // A null url matches nothing and gives an empty list, not null.
                    if (str != null && str.equals(valueAt.getUrl())) {
                        arrayList.add(valueAt);
                    }
                }
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Plain lookup that the status-changing methods build on. It returns null for an unknown id
     * and changes nothing.
     */
    @Override
    public DownloadInfo queryFailedTask(int i6) {
        DownloadInfo downloadInfo;
        synchronized (this.downloadInfos) {
            downloadInfo = null;
            try {
                downloadInfo = this.downloadInfos.get(i6);
            } catch (Exception e6) {
                e6.printStackTrace();
            }
        }
        return downloadInfo;
    }

    /**
     * Returns null, not an empty list, for an empty argument or an empty store. The argument is
     * compared with the mime type, and only infos with status -3 are kept.
     */
    @Override
    public List<DownloadInfo> getTasksByDir(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i6 = 0; i6 < this.downloadInfos.size(); i6++) {
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i6));
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(str) && downloadInfo.getStatus() == -3) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    /**
     * Same null rules as getTasksByDir. It keeps matching infos only while StatusUtils reports an
     * active status.
     */
    @Override
    public List<DownloadInfo> getTasksByMime(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i6 = 0; i6 < this.downloadInfos.size(); i6++) {
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i6));
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(str) && StatusUtils.isActiveStatus(downloadInfo.getStatus())) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    @Override
    public boolean hasTasks() {
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    /**
     * Removes the info and returns true even when the id was absent. Its chunk list is left in
     * place.
     */
    @Override
    public boolean isTaskCompleted(int i6) {
        synchronized (this.downloadInfos) {
            this.downloadInfos.remove(i6);
        }
        return true;
    }

    /**
     * Drops the info and also its chunk list, and always returns true.
     */
    @Override
    public boolean isTaskPaused(int i6) {
        isTaskCompleted(i6);
        deleteTaskById(i6);
        return true;
    }

    @Override
    public DownloadInfo queryTask(int i6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setStatus(2);
        }
        return queryFailedTask;
    }

    @Override
    public DownloadInfo queryTaskById(int i6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setStatus(5);
            queryFailedTask.setFirstDownload(false);
        }
        return queryFailedTask;
    }

    /**
     * Chunks are grouped by their own chunk id. Saving the same chunk twice appends it twice.
     */
    @Override
    public synchronized void saveChunk(DownloadChunk downloadChunk) {
        int chunkId = downloadChunk.getChunkId();
        List<DownloadChunk> list = this.chunkLists.get(chunkId);
        if (list == null) {
            list = new ArrayList<>();
            this.chunkLists.put(chunkId, list);
        }
        list.add(downloadChunk);
    }

    @Override
    public void updateChunk(DownloadChunk downloadChunk) {
    }

    @Override
    public void updateChunkStatus(int i6, int i7, int i8, int i9) {
    }

    /**
     * The argument is compared with the mime type, not the url. Only infos with a failed status
     * are kept, and the null rules match getTasksByDir.
     */
    @Override
    public List<DownloadInfo> getTasksByName(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i6 = 0; i6 < this.downloadInfos.size(); i6++) {
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i6));
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(str) && StatusUtils.isFailedStatus(downloadInfo.getStatus())) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    /**
     * Only the first chunk whose index equals i7 gets the new offset. Nothing happens if no list
     * exists for i6.
     */
    @Override
    public void updateTaskProgress(int i6, int i7, long j6) {
        List<DownloadChunk> queryChunks = queryChunks(i6);
        if (queryChunks != null) {
            Iterator<DownloadChunk> it = queryChunks.iterator();
            while (it.hasNext()) {
                DownloadChunk next = it.next();
                if (next != null && next.getChunkIndex() == i7) {
                    next.setCurOffset(j6);
                    break;
                }
            }
        }
    }

    @Override
    public void updateChunkOffset(int i6, int i7, int i8, long j6) {
        List<DownloadChunk> queryChunks = queryChunks(i6);
        if (queryChunks != null) {
            Iterator<DownloadChunk> it = queryChunks.iterator();
            while (it.hasNext()) {
                DownloadChunk downloadChunk = it.next();
                if (downloadChunk == null || downloadChunk.getChunkIndex() != i8 || !downloadChunk.hasChildren()) {
                    continue;
                }
                // Only the first matching chunk is looked at
                if (downloadChunk.getChildren() != null) {
                    Iterator<DownloadChunk> it2 = downloadChunk.getChildren().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            break;
                        }
                        DownloadChunk next = it2.next();
                        if (next != null && next.getChunkIndex() == i7) {
                            next.setCurOffset(j6);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public DownloadInfo queryTaskByStatus(int i6, int i7) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setChunkCount(i7);
        }
        return queryFailedTask;
    }

    @Override
    public void replaceChunks(int i6, List<DownloadChunk> list) {
    }

    /**
     * Stores or replaces the info under its download id and reports whether one was already there.
     * A null info is ignored and reports true.
     */
    @Override
    public boolean removeTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return true;
        }
        boolean exists;
        synchronized (this.downloadInfos) {
            exists = this.downloadInfos.get(downloadInfo.getId()) != null;
            this.downloadInfos.put(downloadInfo.getId(), downloadInfo);
        }
        return exists;
    }

    /**
     * Returns the stored list itself without taking a lock, so callers change the store's contents
     * when they edit it.
     */
    @Override
    public List<DownloadChunk> queryChunks(int i6) {
        return this.chunkLists.get(i6);
    }

    @Override
    public synchronized void deleteTaskById(int i6) {
        this.chunkLists.remove(i6);
    }

    @Override
    public DownloadInfo queryPendingTask(int i6, long j6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setCurBytes(j6, false);
            queryFailedTask.setStatus(-3);
            queryFailedTask.setFirstDownload(false);
            queryFailedTask.setFirstSuccess(false);
        }
        return queryFailedTask;
    }

    @Override
    public DownloadInfo queryTaskAfter(int i6, long j6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setCurBytes(j6, false);
            queryFailedTask.setStatus(-2);
        }
        return queryFailedTask;
    }

    @Override
    public void saveTask(DownloadInfo downloadInfo) {
        removeTask(downloadInfo);
    }

    @Override
    public DownloadInfo insertTask(int i6, long j6, String str, String str2) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setTotalBytes(j6);
            queryFailedTask.setETag(str);
            // An existing task name is kept. The name comes from str2 only when the task has none.
            if (TextUtils.isEmpty(queryFailedTask.getName()) && !TextUtils.isEmpty(str2)) {
                queryFailedTask.setName(str2);
            }
            queryFailedTask.setStatus(3);
        }
        return queryFailedTask;
    }

    @Override
    public DownloadInfo queryTaskByLength(int i6, long j6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setCurBytes(j6, false);
            queryFailedTask.setStatus(-1);
            queryFailedTask.setFirstDownload(false);
        }
        return queryFailedTask;
    }

    @Override
    public DownloadInfo queryTaskByTime(int i6, long j6) {
        DownloadInfo queryFailedTask = queryFailedTask(i6);
        if (queryFailedTask != null) {
            queryFailedTask.setCurBytes(j6, false);
            // Status changes to 4 only if the current status is not -3, -2, -4 or a failed status.
            // Those statuses survive this call.
            if (queryFailedTask.getStatus() != -3 && queryFailedTask.getStatus() != -2 && !StatusUtils.isFailedStatus(queryFailedTask.getStatus()) && queryFailedTask.getStatus() != -4) {
                queryFailedTask.setStatus(4);
            }
        }
        return queryFailedTask;
    }

    @Override
    public void clearAll() {
        // Both maps are cleared while holding only the downloadInfos lock.
        synchronized (this.downloadInfos) {
            this.downloadInfos.clear();
            this.chunkLists.clear();
        }
    }

    /**
     * A null list leaves existing chunks untouched. Otherwise the list under i6 is dropped first,
     * and each chunk and its children are then saved under their own chunk ids, which may differ
     * from i6.
     */
    @Override
    public void saveChunks(int i6, List<DownloadChunk> list) {
        if (list == null) {
            return;
        }
        deleteTaskById(i6);
        for (DownloadChunk next : list) {
            if (next != null) {
                saveChunk(next);
                if (next.hasChildren()) {
                    for (DownloadChunk saveChunk : next.getChildren()) {
                        saveChunk(saveChunk);
                    }
                }
            }
        }
    }
}
