/*
 * Models one byte range of a download: its start, end, current write position, expected length and
 * a saved older position, plus an optional link between a host chunk and the sub chunks split from
 * it. A chunk whose hostChunkIndex is -1 is a host; setParent gives a child its parent's
 * chunkIndex instead. For a host with children, calculateCurOffset, getDownloadedBytes and
 * isComplete read progress from the children. divideForReuse is what creates and attaches those
 * children. Chunks are saved and restored through ContentValues, a SQLiteStatement, a Cursor and a
 * Parcel, which all use the same field order.
 */
package com.ss.android.socialbase.downloader.info;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.thread.ChunkOffsetListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadChunk implements Parcelable {
    public static final String TAG = DownloadChunk.class.getSimpleName();
    public int chunkId;
    public int chunkIndex;
    public long startOffset;
    /**
     * Live write position; getCurOffset reads it as 0 when the field is null.
     */
    public AtomicLong curOffset;
    /**
     * Position saved by saveOldOffset; it is the baseline for a host's isComplete and for
     * getRetainLength.
     */
    public long oldOffset;
    public long endOffset;
    public long chunkContentLen;
    /**
     * Running 1-based placeholder counter, reset and advanced only inside bindToStatement.
     */
    public int bindIndex;
    public AtomicBoolean stopped;
    /**
     * -1 marks a host chunk; for a child, setParent stores the parent's chunkIndex here.
     */
    public AtomicInteger hostChunkIndex;
    public boolean reused;
    /**
     * Set by setCallback, cleared by setStopped; divideForReuse reports the first child's range
     * through it.
     */
    public ChunkOffsetListener callback;
    public DownloadChunk parent;
    public List<DownloadChunk> children;

    public static final Creator<DownloadChunk> CREATOR = new Creator<DownloadChunk>() {
        public DownloadChunk createFromParcel(Parcel source) {
            return new DownloadChunk(source);
        }

        public DownloadChunk[] newArray(int size) {
            return new DownloadChunk[size];
        }
    };

    /**
     * 判断区间是否下载完毕
     */
    public boolean isComplete() {
        // A host measures from oldOffset once that is past startOffset. Example: start 0,
        // oldOffset 100, length 50, current 150 gives 50 bytes, so it is complete. A child always
        // measures from startOffset.
        long start = startOffset;
        if (isHostChunk()) {
            if (oldOffset > startOffset) {
                start = oldOffset;
            }
        }
        return (calculateCurOffset() - start) >= chunkContentLen;
    }

    /**
     * Stores calculateCurOffset rather than the raw field, so a host with children saves the
     * progress taken from its children; the keys match the ones the Cursor constructor reads.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();

        contentValues.put("_id", this.chunkId);
        contentValues.put("chunkIndex", this.chunkIndex);
        contentValues.put("startOffset", this.startOffset);
        contentValues.put("curOffset", calculateCurOffset());
        contentValues.put("endOffset", this.endOffset);
        contentValues.put("chunkContentLen", this.chunkContentLen);
        contentValues.put("hostChunkIndex", getHostChunkIndex());
        return contentValues;
    }

    /**
     * {@link #chunkIndex}表示子分片时，表示子分片index,一般为负数；表示主分片时，表示主分片index，一般为正数
     */
    public int getHostChunkIndex() {
        // A missing index reads as -1, so such a chunk counts as a host.
        if (hostChunkIndex == null) {
            return -1;
        }
        return hostChunkIndex.get();
    }

    /**
     * 表示是否已停止
     */
    public boolean isStopped() {
        if (stopped == null) {
            return false;
        }
        return stopped.get();
    }

    public boolean isHostChunk() {
        return getHostChunkIndex() == -1;
    }

    /**
     * 是否有子分片
     */
    public boolean hasChildren() {
        return children != null && children.size() > 0;
    }

    /**
     * 获取第一个子分片
     */
    public DownloadChunk getFirstSubChunk() {
        // From a child this looks through its parent, so the host and every sibling get the same
        // first child.
        DownloadChunk hostDownloadChunk = isHostChunk() ? this : parent;
        if (hostDownloadChunk != null && hostDownloadChunk.hasChildren()) {
            return hostDownloadChunk.getChildren().get(0);
        }
        return null;
    }

    /**
     * 获取子分片列表
     */
    public List<DownloadChunk> getChildren() {
        return children;
    }

    public boolean hasHostChunk() {
        return parent != null;
    }

    public boolean hasHostEndOffset() {
        return parent != null && parent.getEndOffset() > 0;
    }

    public long getHostChunkEndOffset() {
        return parent == null ? -1 : parent.getEndOffset();
    }

    /**
     * 子分片的前面的区间是否下载完成
     */
    public boolean isPreviousChunksComplete() {
        // A chunk with no parent has nothing before it.
        if (parent == null) {
            return true;
        }
        if (!parent.hasChildren()) {
            return false;
        }
        // Walks the siblings in list order until it reaches this chunk; any earlier non-null
        // sibling that is not complete gives false. If this chunk is not in the parent's list,
        // indexOf gives -1, no index matches, and the result is false.
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk child = parent.getChildren().get(i);
            if (child != null) {
                int indexOfThis = parent.getChildren().indexOf(this);
                if (indexOfThis > i && !child.isComplete()) {
                    return false;
                }
                if (indexOfThis == i) {
                    return true;
                }
            }
        }
        return false;
    }

    public long getNextSiblingOffset() {
        if (parent == null || parent.getChildren() == null) {
            return -1;
        }
        // Returns the progress of the first non-null sibling after this one. It gives -1 when
        // there is no parent or list, when this chunk is last, or when it is not in the list.
        int indexOfThis = parent.getChildren().indexOf(this);
        boolean foundThis = false;
        for (int i = 0; i < parent.getChildren().size(); i++) {
            DownloadChunk child = parent.getChildren().get(i);
            if (child != null) {
                if (foundThis) {
                    return child.calculateCurOffset();
                }
                if (indexOfThis == i) {
                    foundThis = true;
                }
            }
        }
        return -1;
    }

    public int getChunkId() {
        return chunkId;
    }

    public long getStartOffset() {
        return startOffset;
    }

    /**
     * 获取主分片或者子分片最近更新进度
     */
    public long calculateCurOffset() {
        // For a host with children, the result is the curOffset of the first child in list order
        // that is not complete; any later children are ignored. If every child is complete, the
        // result is the largest child curOffset. Example: children at 599 (complete) and 650
        // (incomplete) give 650.
        if (isHostChunk() && hasChildren()) {
            long currentOffset = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk child = children.get(i);
                if (child != null) {
                    if (!child.isComplete()) {
                        return child.getCurOffset();
                    } else {
                        if (currentOffset < child.getCurOffset()) {
                            currentOffset = child.getCurOffset();
                        }
                    }
                }
            }
            return currentOffset;
        }
        return getCurOffset();
    }

    /**
     * 当前分片自身记录的进度
     */
    public long getCurOffset() {
        long offset = 0;
        if (curOffset != null) {
            offset = curOffset.get();
        }
        return offset;
    }

    /**
     * 获取下载的字节数
     */
    public long getDownloadedBytes() {
        // Without children this is the progress past startOffset. With children, each child's own
        // progress is summed instead. Example: children at start 0 / current 40 and start 600 /
        // current 630 give 70.
        long downLoadedBytes = calculateCurOffset() - startOffset;
        if (hasChildren()) {
            downLoadedBytes = 0;
            for (int i = 0; i < children.size(); i++) {
                DownloadChunk downloadChunk = children.get(i);
                if (downloadChunk != null) {
                    downLoadedBytes += downloadChunk.calculateCurOffset() - downloadChunk.getStartOffset();
                }
            }
        }
        return downLoadedBytes;

    }

    public long getEndOffset() {
        return endOffset;
    }

    /**
     * 记录当前进度作为旧进度
     */
    public void saveOldOffset() {
        // Called by setCallback so that later remaining-length figures count from the moment a
        // listener attaches.
        oldOffset = calculateCurOffset();
    }

    public long getChunkContentLen() {
        return chunkContentLen;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order: int, four longs, int, int.
        // oldOffset, stopped, parent and children are not written.
        dest.writeInt(chunkId);
        dest.writeLong(startOffset);
        dest.writeLong(curOffset != null ? curOffset.get() : 0);
        dest.writeLong(endOffset);
        dest.writeLong(chunkContentLen);
        dest.writeInt(chunkIndex);
        dest.writeInt(hostChunkIndex != null ? hostChunkIndex.get() : -1);
    }

    private DownloadChunk(ChunkBuilder chunkBuilder) {
        // A null builder leaves every field at its default and every atomic field null; the
        // null-checking getters cover that case.
        if (chunkBuilder == null) return;
        chunkId = ChunkBuilder.getChunkId(chunkBuilder);
        startOffset = ChunkBuilder.getStartOffset(chunkBuilder);
        curOffset = new AtomicLong(ChunkBuilder.getCurOffset(chunkBuilder));
        endOffset = ChunkBuilder.getEndOffset(chunkBuilder);
        chunkContentLen = ChunkBuilder.getContentLen(chunkBuilder);
        chunkIndex = ChunkBuilder.getChunkIndex(chunkBuilder);
        oldOffset = ChunkBuilder.getOldOffset(chunkBuilder);
        // Must come before setParent. Setting -1 afterwards would overwrite the parent's index and
        // make a child look like a host.
        hostChunkIndex = new AtomicInteger(-1);
        setParent(ChunkBuilder.getParent(chunkBuilder));
        stopped = new AtomicBoolean(false);
    }

    public void setReused(boolean reused) {
        this.reused = reused;
    }

    /**
     * 设置分片index
     */
    public void setChunkIndex(int index) {
        this.chunkIndex = index;
    }

    public void setChunkId(int chunkId) {
        this.chunkId = chunkId;
    }

    /**
     * 获取分片的剩余长度
     */
    public long getRetainLength(boolean isRealtime) {
        // In realtime mode this counts only progress since oldOffset. Otherwise, when nothing has
        // moved since the snapshot, it counts from startOffset. Example: length 1000, start 0, old
        // and current both 200 gives 1000 in realtime mode and 800 otherwise. Negative results are
        // clamped to 0.
        long curOffset = calculateCurOffset();
        long length = chunkContentLen - (curOffset - oldOffset);
        if (!isRealtime && curOffset == oldOffset) {
            length = chunkContentLen - (curOffset - startOffset);
        }
        DownloadLogger.debug("DownloadChunk", "contentLength:" + chunkContentLen + " curOffset:" + calculateCurOffset() + " oldOffset:" + oldOffset + " retainLen:" + length);
        return length < 0 ? 0 : length;
    }

    public void setCurOffset(long curOffset) {
        // Creates the atomic holder when it is absent, for example after the null-builder path.
        if (this.curOffset != null) {
            this.curOffset.set(curOffset);
        } else {
            this.curOffset = new AtomicLong(curOffset);
        }
    }

    public void bindToStatement(SQLiteStatement statement) {
        if (statement == null) return;
        // Placeholders are bound in the same column order as toContentValues, so the SQL must list
        // seven parameters in that order. clearBindings drops values left from an earlier use of
        // the statement.
        bindIndex = 0;
        statement.clearBindings();
        statement.bindLong(++bindIndex, this.chunkId);
        statement.bindLong(++bindIndex, this.chunkIndex);
        statement.bindLong(++bindIndex, this.startOffset);
        statement.bindLong(++bindIndex, calculateCurOffset());
        statement.bindLong(++bindIndex, this.endOffset);
        statement.bindLong(++bindIndex, this.chunkContentLen);
        statement.bindLong(++bindIndex, getHostChunkIndex());
    }

    public DownloadChunk(Cursor cursor) {
        // Columns for curOffset, hostChunkIndex and chunkContentLen are optional and fall back to
        // 0, -1 and 0. parent, children and oldOffset are not restored.
        if (cursor == null) return;
        chunkId = cursor.getInt(cursor.getColumnIndex("_id"));
        chunkIndex = cursor.getInt(cursor.getColumnIndex("chunkIndex"));
        startOffset = cursor.getLong(cursor.getColumnIndex("startOffset"));
        int columnIndex = cursor.getColumnIndex("curOffset");
        if (columnIndex != -1) {
            curOffset = new AtomicLong(cursor.getLong(columnIndex));
        } else {
            curOffset = new AtomicLong(0L);
        }
        endOffset = cursor.getLong(cursor.getColumnIndex("endOffset"));
        columnIndex = cursor.getColumnIndex("hostChunkIndex");
        if (columnIndex != -1) {
            hostChunkIndex = new AtomicInteger(cursor.getInt(columnIndex));
        } else {
            hostChunkIndex = new AtomicInteger(-1);
        }
        columnIndex = cursor.getColumnIndex("chunkContentLen");
        if (columnIndex != -1) {
            chunkContentLen = cursor.getLong(columnIndex);
        }
        stopped = new AtomicBoolean(false);
    }

    /**
     * 设置host chunk index
     */
    public void setHostChunkIndex(int hostChunkIndex) {
        if (this.hostChunkIndex == null) {
            this.hostChunkIndex = new AtomicInteger(hostChunkIndex);
        } else {
            this.hostChunkIndex.set(hostChunkIndex);
        }
    }

    public void setCallback(ChunkOffsetListener callback) {
        this.callback = callback;
        // Snapshots the current progress as oldOffset when the listener is attached.
        saveOldOffset();
    }

    /**
     * 设置停止状态
     */
    public void setStopped(boolean stopped) {
        if (this.stopped == null) {
            this.stopped = new AtomicBoolean(stopped);
        } else {
            this.stopped.set(stopped);
        }
        // A stopped chunk also drops its listener, so divideForReuse no longer reports through it.
        this.callback = null;
    }

    public DownloadChunk(Parcel source) {
        // Reads the fields back in the order writeToParcel wrote them. stopped stays null, which
        // isStopped reads as false.
        this.chunkId = source.readInt();
        this.startOffset = source.readLong();
        this.curOffset = new AtomicLong(source.readLong());
        this.endOffset = source.readLong();
        this.chunkContentLen = source.readLong();
        this.chunkIndex = source.readInt();
        this.hostChunkIndex = new AtomicInteger(source.readInt());
    }

    /**
     * 设置子分片的parent分片
     */
    public void setParent(DownloadChunk parent) {
        // Only links child to parent: this chunk is not added to the parent's children list, which
        // divideForReuse sets on its own.
        this.parent = parent;
        if (this.parent != null) {
            setHostChunkIndex(parent.getChunkIndex());
        }
    }

    public void setChildren(List<DownloadChunk> children) {
        this.children = children;
    }

    public void setChunkContentLen(long contentLen) {
        this.chunkContentLen = contentLen;
    }

    /**
     * 将主分片拆分成子分片，用于复用分片
     */
    public List<DownloadChunk> divideForReuse(int threadCount, long contentLength) {
        // 只拆分没有子分片的主分片
        if (!isHostChunk() || hasChildren()) return null;
        // threadCount must be positive, since zero makes the division below throw
        // ArithmeticException.
        List<DownloadChunk> list = new ArrayList<>();
        long curOffset = getCurOffset();
        //剩余长度
        long retainLength = getRetainLength(true);
        //计算子分片长度
        long chunkSize = retainLength / threadCount;
        DownloadLogger.debug(TAG, "retainLen:" + retainLength + " divideChunkForReuse chunkSize:" + chunkSize + " current host downloadChunk index:" + this.chunkIndex);
        // Example: start 0, end 999, length 1000, oldOffset 0, current 400, threadCount 3. The
        // remaining length is 600, so each part is 200. Child 0 covers 0–599 at 400, child 1
        // covers 600–799 and child 2 covers 800–999. Every child starts with its oldOffset equal
        // to its curOffset.
        for (int i = 0; i < threadCount; i++) {
            DownloadChunk.ChunkBuilder chunkBuilder = new ChunkBuilder(chunkId);
            long startOffSetTemp = 0;
            long endOffSetTemp = 0;
            long contentLenTemp = 0;
            // The first child keeps the host's startOffset, so bytes already written stay inside
            // it. Its length is corrected after the loop.
            if (i == 0) {
                startOffSetTemp = getStartOffset();
                endOffSetTemp = curOffset + chunkSize - 1;
                contentLenTemp = chunkSize;
            } else if (i == threadCount - 1) {
                startOffSetTemp = curOffset;
                endOffSetTemp = getEndOffset();
                // The last child runs to the host's end. When the end is not after the start, for
                // example when the end is unknown, it takes the remainder that integer division
                // left behind.
                contentLenTemp = endOffSetTemp > startOffSetTemp ? endOffSetTemp - startOffSetTemp + 1 : retainLength - (threadCount - 1) * chunkSize;
            } else {
                startOffSetTemp = curOffset;
                endOffSetTemp = curOffset + chunkSize - 1;
                contentLenTemp = chunkSize;
            }
            // Children get indexes -1, -2 and so on. setParent gives each of them this host's
            // chunkIndex as hostChunkIndex.
            chunkBuilder.setChunkIndex(-i - 1)//数值为负
                    .setStartOffset(startOffSetTemp)
                    .setCurOffset(curOffset)
                    .setOldOffset(curOffset)
                    .setEndOffset(endOffSetTemp)
                    .setContentLen(contentLenTemp)
                    .setParent(this);
            DownloadChunk chunk = chunkBuilder.build();
            DownloadLogger.debug(TAG, "divide sub chunk : " + i + " startOffset:" + startOffSetTemp + " curOffset:" + curOffset + " endOffset:" + endOffSetTemp + " contentLen:" + contentLenTemp);
            list.add(chunk);
            curOffset += chunkSize;
        }
        long reuseChunkContentLen = 0;
        // Adds up the lengths of every child except the first.
        for (int i = list.size() - 1; i > 0; i--) {
            DownloadChunk chunk = list.get(i);
            if (chunk != null) {
                reuseChunkContentLen += chunk.getChunkContentLen();
            }
        }
        DownloadLogger.debug(TAG, "reuseChunkContentLen:" + reuseChunkContentLen);
        DownloadChunk firstChunk = list.get(0);
        if (firstChunk != null) {
            // The host's full span, or contentLength minus start when endOffset is 0. Subtracting
            // the other children gives the first child's real length: 1000 minus 400 leaves 600 in
            // the example.
            long firstLen = getEndOffset() == 0 ? contentLength - getStartOffset()
                    : getEndOffset() - getStartOffset() + 1;
            firstChunk.setChunkContentLen(firstLen - reuseChunkContentLen);
            // The first child takes over the host's chunkIndex in place of -1.
            firstChunk.setChunkIndex(chunkIndex);
            if (callback != null) {
                callback.onProgress(firstChunk.getEndOffset(), getChunkContentLen() - reuseChunkContentLen);
            }
        }
        // Once children are attached, progress queries on the host read the children, and a second
        // call returns null.
        setChildren(list);
        return list;

    }

    /**
     * Collects constructor arguments through chained setters; anything not set stays 0 or null.
     * The static getters are how the private DownloadChunk constructor reads them.
     */
    public static class ChunkBuilder {
        public int chunkId;
        public long startOffset;
        public long curOffset;
        public long oldOffset;
        public long endOffset;
        public long contentLen;
        public DownloadChunk parent;
        public int chunkIndex;

        public ChunkBuilder(int chunkId) {
            this.chunkId = chunkId;
        }

        public ChunkBuilder setStartOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public ChunkBuilder setCurOffset(long curOffset) {
            this.curOffset = curOffset;
            return this;
        }

        public ChunkBuilder setEndOffset(long endOffset) {
            this.endOffset = endOffset;
            return this;
        }

        public ChunkBuilder setContentLen(long contentLen) {
            this.contentLen = contentLen;
            return this;
        }

        public ChunkBuilder setOldOffset(long oldOffset) {
            this.oldOffset = oldOffset;
            return this;
        }

        public ChunkBuilder setChunkIndex(int index) {
            this.chunkIndex = index;
            return this;
        }

        public ChunkBuilder setParent(DownloadChunk parent) {
            this.parent = parent;
            return this;
        }

        public DownloadChunk build() {
            return new DownloadChunk(this);
        }

        public static DownloadChunk getParent(ChunkBuilder chunkBuilder) {
            return chunkBuilder.parent;
        }

        public static long getOldOffset(ChunkBuilder chunkBuilder) {
            return chunkBuilder.oldOffset;
        }

        public static long getContentLen(ChunkBuilder chunkBuilder) {
            return chunkBuilder.contentLen;
        }

        public static long getEndOffset(ChunkBuilder chunkBuilder) {
            return chunkBuilder.endOffset;
        }

        public static long getCurOffset(ChunkBuilder chunkBuilder) {
            return chunkBuilder.curOffset;
        }

        public static long getStartOffset(ChunkBuilder chunkBuilder) {
            return chunkBuilder.startOffset;
        }

        public static int getChunkId(ChunkBuilder chunkBuilder) {
            return chunkBuilder.chunkId;
        }

        public static int getChunkIndex(ChunkBuilder chunkBuilder) {
            return chunkBuilder.chunkIndex;
        }
    }
}
