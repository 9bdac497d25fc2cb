/*
 * Reads an InputStream on a background executor thread into a bounded pool of reusable chunks and
 * hands them to the consumer through two linked queues. The reader thread takes a free chunk,
 * fills it with stream.read and appends it to the filled queue under filledLock. read() removes
 * chunks from that queue, and recycle() returns them to the free queue under freeLock. Each side
 * takes a whole queue at once under the lock and then hands out its chunks one by one from a
 * private cache without locking. A chunk with length -1 marks the end of the stream, and once the
 * filled queue is empty after the end, an error or close(), read throws.
 */
package com.ss.android.socialbase.downloader.buffer;

import android.os.Process;

import java.io.InputStream;
import java.util.concurrent.Future;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

/**
 * 异步读取输入流，使用生产者-消费者模式，共享多个缓冲区（循环利用）
 */
public class AsyncStreamReader implements ChunkReader {

    public final InputStream stream;
    public final int chunkSize;
    /**
     * The chunkCount is clamped to 1..64, so 0 gives 1 and 100 gives 64; allocatedChunks counts
     * chunks created so far and changes only under freeLock.
     */
    public final int maxChunks;
    public int allocatedChunks;

    /**
     * freeLock guards the free queue, allocatedChunks and the close wakeup; filledLock guards the
     * filled queue and the end-of-stream wakeup.
     */
    public final Object freeLock = new Object();
    public final Object filledLock = new Object();
    public BufferChunk freeHead;
    public BufferChunk freeTail;
    /**
     * Free chunks taken in one batch; only the reader thread touches this, so it needs no lock.
     */
    public BufferChunk freeCache;
    public BufferChunk filledHead;
    public BufferChunk filledTail;
    /**
     * Filled chunks taken in one batch. Only the thread calling read touches this, so it needs no
     * lock.
     */
    public BufferChunk filledCache;
    public volatile boolean closed;
    public volatile boolean endOfStream;
    /**
     * Written by the reader thread before endOfStream is set, so a consumer that sees endOfStream
     * also sees the error.
     */
    public volatile Throwable readError;
    public volatile Future readTask;

    public AsyncStreamReader(InputStream stream, int chunkSize, int chunkCount) throws Throwable {
        this.stream = stream;
        this.chunkSize = chunkSize;
        if (chunkCount < 1) {
            chunkCount = 1;
        } else if (chunkCount > 64) {
            chunkCount = 64;
        }
        this.maxChunks = chunkCount;
        // Reading starts as soon as the object is built, so the stream must be ready to read when
        // passed in.
        startReader();
    }

    /**
     * Always ends in an exception. A stop caused by close() gives 1068, and other errors go to
     * DownloadUtils.rethrow. With no recorded error it gives 1069, for example when read is
     * called again after the end-of-stream chunk.
     */
    private void throwReadError() throws DownloadException {
        final Throwable error = readError;
        if (error != null) {
            if (error instanceof StreamClosedException) {
                throw new DownloadException(1068, "async reader closed!");
            } else {
                DownloadUtils.rethrow(error, "async_read");
            }
        }
        throw new DownloadException(1069, "async reader terminated!");
    }

    @Override
    public BufferChunk read() throws DownloadException, InterruptedException {
        return obtainFilledChunk();
    }

    @Override
    public void close() {
        synchronized (freeLock) {
            closed = true;
            // Wakes a reader thread blocked in obtainFreeChunk so it sees closed and stops with
            // StreamClosedException.
            freeLock.notify();
        }
        final Future task = readTask;
        if (task != null) {
            try {
                // Interrupting the task also reaches a reader blocked in stream.read or in wait.
                task.cancel(true);
            } catch (Throwable ignored) {
            }
            readTask = null;
        }
    }

    @Override
    public void recycle(BufferChunk chunk) {
        // The chunk must come from read and no longer be in use. Its next must be null, which
        // read guarantees.
        appendFree(chunk);
    }

    private BufferChunk obtainFreeChunk() throws StreamClosedException, InterruptedException {
        final BufferChunk freeFirst = freeCache;
        // Fast path on the reader thread's private batch; closed is still checked so a close stops
        // the loop even while cached chunks remain.
        if (freeFirst != null) {
            if (closed) {
                throw new StreamClosedException();
            }
            BufferChunk head = freeFirst;
            freeCache = head.next;
            head.next = null;
            return head;
        }
        BufferChunk head;
        synchronized (freeLock) {
            if (closed) {
                throw new StreamClosedException();
            } else if ((head = freeHead) == null && allocatedChunks < maxChunks) {
                allocatedChunks++;
                return new BufferChunk(chunkSize);
            }
            // Blocks until recycle returns a chunk; the loop also covers spurious wakeups and a
            // close that happens during the wait.
            while (head == null) {
                freeLock.wait();
                if (closed) {
                    throw new StreamClosedException();
                }
                head = freeHead;
            }
            // Takes the whole free queue: the head is returned and the rest moves to freeCache,
            // and the emptied queue makes the next appendFree notify again.
            freeCache = head.next;
            freeHead = freeTail = null;
        }
        // Detaches the chunk from the batch, so a chunk passed on never links to chunks still in a
        // cache.
        head.next = null;
        return head;
    }

    private BufferChunk obtainFilledChunk() throws DownloadException, InterruptedException {
        final BufferChunk firstFilled = filledCache;
        if (firstFilled != null) {
            BufferChunk head = firstFilled;
            filledCache = head.next;
            head.next = null;
            return head;
        }
        BufferChunk head;
        synchronized (filledLock) {
            head = filledHead;
            if (head == null) {
                // endOfStream is checked before each wait, and the reader sets it under filledLock
                // with a notify, so the consumer never waits after the final wakeup.
                do {
                    if (endOfStream) {
                        throwReadError();
                    }
                    filledLock.wait();
                } while ((head = filledHead) == null);
            }
            filledCache = head.next;
            filledHead = filledTail = null;
        }
        head.next = null;
        return head;
    }

    private void startReader() throws Throwable {
        readTask = DownloadComponentManager.getChunkExecutor().submit(readerRunnable);
    }

    public final Runnable readerRunnable = new Runnable() {
        @Override
        public void run() {
            // Background priority keeps the reading thread from competing with foreground work.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                BufferChunk chunk;
                do {
                    chunk = obtainFreeChunk();
                    // The read may fill only part of data, and length records how many bytes are
                    // valid; at the end it is -1, and that chunk is still queued so the consumer
                    // sees the end.
                    chunk.length = stream.read(chunk.data);
                    appendFilled(chunk);
                } while (chunk.length != -1);
            } catch (Throwable e) {
                readError = e;
                e.printStackTrace();
            } finally {
                // Runs on normal end, on error and after close, and wakes a consumer blocked in
                // obtainFilledChunk.
                synchronized (filledLock) {
                    endOfStream = true;
                    filledLock.notify();
                }
                // The reader thread closes the stream itself once it stops.
                DownloadUtils.closeAll(stream);
            }
        }
    };

    private void appendFilled(BufferChunk chunk) {
        synchronized (filledLock) {
            // The consumer waits only while the head is null, so a notify is needed only when the
            // queue goes from empty to non-empty.
            if (filledTail == null) {
                filledTail = chunk;
                filledHead = chunk;
                filledLock.notify();
            } else {
                filledTail.next = chunk;
                filledTail = chunk;
            }
        }
    }

    private void appendFree(BufferChunk chunk) {
        synchronized (freeLock) {
            // Same rule as appendFilled: the reader waits only on an empty free queue, so only the
            // first chunk appended notifies.
            if (freeTail == null) {
                freeTail = chunk;
                freeHead = chunk;
                freeLock.notify();
            } else {
                freeTail.next = chunk;
                freeTail = chunk;
            }
        }
    }
}
