package com.anythink.core.common.res;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded file cache in one directory: value 0 of a key is the file "<key>.0". A write goes
 * to a temporary file that commit moves in place; then the least recently used files are removed
 * until the directory fits the size limit.
 */
public final class DiskLruCache {

    private final File directory;
    private final long maxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, maxSize);
    }

    public synchronized Snapshot get(String key) {
        File file = new File(directory, key + ".0");
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return new Snapshot(file);
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    private synchronized void trim() {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; size > maxSize && i < files.length; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    /** A stored value. */
    public static final class Snapshot {
        private final File file;

        Snapshot(File file) {
            this.file = file;
        }

        public InputStream getInputStream() throws IOException {
            return new FileInputStream(file);
        }
    }

    /** Writes one key's value. */
    public final class Editor {
        private final File target;
        private final File temp;

        Editor(String key) {
            target = new File(directory, key + ".0");
            temp = new File(directory, key + ".0.tmp");
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(temp);
        }

        public void commit() throws IOException {
            if (!temp.renameTo(target)) {
                throw new IOException("cannot store " + target);
            }
            trim();
        }

        public void abort() {
            temp.delete();
        }
    }
}
