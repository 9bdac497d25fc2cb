/*
 * Keeps download task records and their chunk lists in memory, in two SparseArrays keyed by int
 * id, and answers the DownloadDao calls from them. Most query methods look the record up through
 * queryFailedTask, then set fields such as status, byte counts or chunk count on that same stored
 * object and return it, so later reads see the change. Task records are guarded by locking
 * downloadInfos, while the chunk writers lock the store instance itself. Records enter the store
 * only through saveTask or removeTask, which put them under their own id.
 */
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

public class DownloadInfoStore implements DownloadDao {
    /**
     * Task records keyed by task id; every method here reads or writes it inside
     * synchronized(downloadInfos).
     */
    public final SparseArray<DownloadInfo> downloadInfos = new SparseArray<>();
    /**
     * Chunk lists keyed by each chunk's own getChunkId; saveChunk and deleteTaskById hold the
     * instance lock, while queryChunks reads without any lock.
     */
    public final SparseArray<List<DownloadChunk>> chunkLists = new SparseArray<>();

    /**
     * Returns the live array rather than a copy, so a caller that iterates it should hold its lock
     * as the methods here do.
     */
    public SparseArray<DownloadInfo> getDownloadInfos() {
        return downloadInfos;
    }

    public SparseArray<List<DownloadChunk>> getChunkLists() {
        return chunkLists;
    }

    @Override
    public DownloadInfo queryCompletedTask(int id) {
        // Sets status 1 on the stored record itself; an unknown id returns null and changes
        // nothing.
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setStatus(1);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryPausedTask(int id) {
        // Same lookup as queryCompletedTask, but the stored record's status becomes -7.
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setStatus(-7);
        }
        return downloadInfo;
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(String url) {
        // A null url gives an empty list rather than null, unlike the mime-type queries below,
        // which return null for empty input.
        ArrayList arrayList = new ArrayList();
        synchronized (this.downloadInfos) {
            try {
                // The lock keeps size stable during the loop; any exception is printed and the
                // list built so far is returned.
                int size = this.downloadInfos.size();
                for (int i = 0; i < size; i++) {
                    DownloadInfo downloadInfo = this.downloadInfos.valueAt(i);
                    if (url != null && url.equals(downloadInfo.getUrl())) {
                        arrayList.add(downloadInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    @Override
    public DownloadInfo queryFailedTask(int id) {
        DownloadInfo downloadInfo;
        synchronized (this.downloadInfos) {
            downloadInfo = null;
            try {
                // SparseArray.get gives null for an unknown id; this locked lookup is what the
                // status-setting queries build on.
                downloadInfo = this.downloadInfos.get(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return downloadInfo;
    }

    @Override
    public List<DownloadInfo> getTasksByDir(String mimeType) {
        // An empty argument or an empty store returns null; otherwise a possibly empty list of
        // records whose mime type equals the argument and whose status is -3.
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.downloadInfos.size(); i++) {
                // keyAt(i) followed by get picks the same record that valueAt(i) would.
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i));
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(mimeType) && downloadInfo.getStatus() == -3) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    @Override
    public List<DownloadInfo> getTasksByMime(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.downloadInfos.size(); i++) {
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i));
                // Same filter as getTasksByDir, except the status must pass
                // StatusUtils.isActiveStatus instead of equalling -3.
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(mimeType) && StatusUtils.isActiveStatus(downloadInfo.getStatus())) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    @Override
    public boolean hasTasks() {
        // Returns false whatever the store holds; isOpen below does the same.
        return false;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isTaskCompleted(int id) {
        synchronized (this.downloadInfos) {
            // Removes only the record; its chunk list stays. True is returned whether or not a
            // record existed.
            this.downloadInfos.remove(id);
        }
        return true;
    }

    @Override
    public boolean isTaskPaused(int id) {
        // The record and the chunk list are removed under different locks, one after the other, so
        // another thread can briefly see chunks without a record.
        isTaskCompleted(id);
        deleteTaskById(id);
        return true;
    }

    @Override
    public DownloadInfo queryTask(int id) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            // The stored record's status becomes 2.
            downloadInfo.setStatus(2);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryTaskById(int id) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            // Besides status 5, the first-download flag is cleared.
            downloadInfo.setStatus(5);
            downloadInfo.setFirstDownload(false);
        }
        return downloadInfo;
    }

    @Override
    public synchronized void saveChunk(DownloadChunk downloadChunk) {
        // Chunks are appended under their own chunk id, and the list is created on first use;
        // saving the same chunk twice stores it twice.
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
    public void updateChunkStatus(int id, int i7, int i8, int i9) {
    }

    @Override
    public List<DownloadInfo> getTasksByName(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return null;
        }
        synchronized (this.downloadInfos) {
            if (this.downloadInfos.size() == 0) {
                return null;
            }
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.downloadInfos.size(); i++) {
                DownloadInfo downloadInfo = this.downloadInfos.get(this.downloadInfos.keyAt(i));
                // Compares the argument with each record's mime type and keeps those whose status
                // passes StatusUtils.isFailedStatus.
                if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType()) && downloadInfo.getMimeType().equals(mimeType) && StatusUtils.isFailedStatus(downloadInfo.getStatus())) {
                    arrayList.add(downloadInfo);
                }
            }
            return arrayList;
        }
    }

    /**
     * Only the first chunk whose index equals chunkIndex gets the new offset. Nothing happens if no
     * list exists for id.
     */
    @Override
    public void updateTaskProgress(int id, int chunkIndex, long offset) {
        // Works on the live stored list without a lock, so the new offset is what later
        // queryChunks calls return.
        List<DownloadChunk> chunks = queryChunks(id);
        if (chunks != null) {
            Iterator<DownloadChunk> it = chunks.iterator();
            while (it.hasNext()) {
                DownloadChunk chunk = it.next();
                if (chunk != null && chunk.getChunkIndex() == chunkIndex) {
                    chunk.setCurOffset(offset);
                    break;
                }
            }
        }
    }

    @Override
    public void updateChunkOffset(int id, int subChunkIndex, int hostChunkIndex, long offset) {
        // Finds the host chunk under id by hostChunkIndex and sets the offset on its child whose
        // index is subChunkIndex; with host 0 holding children 0, 1 and 2 and subChunkIndex 1,
        // only child 1 changes.
        List<DownloadChunk> chunks = queryChunks(id);
        if (chunks != null) {
            Iterator<DownloadChunk> it = chunks.iterator();
            while (it.hasNext()) {
                DownloadChunk downloadChunk = it.next();
                // Chunks without children are skipped, so a later chunk with the same host index
                // that does have children can still be chosen.
                if (downloadChunk == null || downloadChunk.getChunkIndex() != hostChunkIndex || !downloadChunk.hasChildren()) {
                    continue;
                }
                // Only the first matching chunk is looked at
                if (downloadChunk.getChildren() != null) {
                    Iterator<DownloadChunk> children = downloadChunk.getChildren().iterator();
                    while (true) {
                        if (!children.hasNext()) {
                            break;
                        }
                        DownloadChunk child = children.next();
                        if (child != null && child.getChunkIndex() == subChunkIndex) {
                            child.setCurOffset(offset);
                            break;
                        }
                    }
                }
                // The scan stops after the first eligible host even if none of its children
                // matched.
                break;
            }
        }
    }

    @Override
    public DownloadInfo queryTaskByStatus(int id, int chunkCount) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            // Only the chunk count changes; status and byte counts are left as they are.
            downloadInfo.setChunkCount(chunkCount);
        }
        return downloadInfo;
    }

    @Override
    public void replaceChunks(int id, List<DownloadChunk> list) {
    }

    @Override
    public boolean removeTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            // A null argument returns true without touching the store.
            return true;
        }
        boolean exists;
        synchronized (this.downloadInfos) {
            // The check runs before put so the result reflects the earlier state: saving id 7
            // twice returns false, then true.
            exists = this.downloadInfos.get(downloadInfo.getId()) != null;
            this.downloadInfos.put(downloadInfo.getId(), downloadInfo);
        }
        return exists;
    }

    @Override
    public List<DownloadChunk> queryChunks(int id) {
        // Returns the live list without locking, or null when nothing was saved under id.
        return this.chunkLists.get(id);
    }

    @Override
    public synchronized void deleteTaskById(int id) {
        // Drops only the chunk list; the task record stays.
        this.chunkLists.remove(id);
    }

    @Override
    public DownloadInfo queryPendingTask(int id, long curBytes) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            // The false argument is passed to every setCurBytes call in this class; status then
            // becomes -3 and both the first-download and first-success flags are cleared.
            downloadInfo.setCurBytes(curBytes, false);
            downloadInfo.setStatus(-3);
            downloadInfo.setFirstDownload(false);
            downloadInfo.setFirstSuccess(false);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryTaskAfter(int id, long curBytes) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setCurBytes(curBytes, false);
            // Byte count is updated and status becomes -2.
            downloadInfo.setStatus(-2);
        }
        return downloadInfo;
    }

    @Override
    public void saveTask(DownloadInfo downloadInfo) {
        // Delegates to removeTask, which stores the record, and drops its boolean result.
        removeTask(downloadInfo);
    }

    @Override
    public DownloadInfo insertTask(int id, long totalBytes, String eTag, String name) {
        // Never creates a record: with nothing stored under id it returns null and the store is
        // unchanged.
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setTotalBytes(totalBytes);
            downloadInfo.setETag(eTag);
            // An existing task name is kept. The name argument is used only when the task has none.
            if (TextUtils.isEmpty(downloadInfo.getName()) && !TextUtils.isEmpty(name)) {
                downloadInfo.setName(name);
            }
            // Status 3 is set last, after total bytes, eTag and possibly the name.
            downloadInfo.setStatus(3);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryTaskByLength(int id, long curBytes) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setCurBytes(curBytes, false);
            // Status becomes -1 and the first-download flag is cleared.
            downloadInfo.setStatus(-1);
            downloadInfo.setFirstDownload(false);
        }
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryTaskByTime(int id, long curBytes) {
        DownloadInfo downloadInfo = queryFailedTask(id);
        if (downloadInfo != null) {
            downloadInfo.setCurBytes(curBytes, false);
            // curBytes is always updated, but status becomes 4 only when the current one is none
            // of -3, -2, -4 or a failed status per StatusUtils; a record at -2 keeps -2.
            if (downloadInfo.getStatus() != -3 && downloadInfo.getStatus() != -2 && !StatusUtils.isFailedStatus(downloadInfo.getStatus()) && downloadInfo.getStatus() != -4) {
                downloadInfo.setStatus(4);
            }
        }
        return downloadInfo;
    }

    @Override
    public void clearAll() {
        synchronized (this.downloadInfos) {
            // Both arrays are cleared under the downloadInfos lock, not the instance lock that
            // saveChunk holds.
            this.downloadInfos.clear();
            this.chunkLists.clear();
        }
    }

    /**
     * A null list leaves existing chunks untouched. Otherwise the list under id is dropped first,
     * and each chunk and its children are then saved under their own chunk ids, which may differ
     * from id.
     */
    @Override
    public void saveChunks(int id, List<DownloadChunk> list) {
        if (list == null) {
            return;
        }
        // Clearing id removes only chunks stored under that id; chunks saved earlier under other
        // chunk ids stay.
        deleteTaskById(id);
        for (DownloadChunk chunk : list) {
            if (chunk != null) {
                // Each saveChunk call takes the instance lock on its own, so another thread can
                // see the lists partly rebuilt.
                saveChunk(chunk);
                if (chunk.hasChildren()) {
                    for (DownloadChunk child : chunk.getChildren()) {
                        // Children are saved right after their parent into the same flat lists,
                        // keyed by their own chunk ids.
                        saveChunk(child);
                    }
                }
            }
        }
    }
}
