/*
 * Stores and reads named resource streams on disk, keyed by an integer type that picks both a
 * subdirectory under the app's storage directory and a size limit. One shared instance from
 * getInstance opens a DiskLruCache for each type on first use and keeps it in a concurrent map, so
 * later reads and writes of that type reuse it. writeStream copies an input stream into a new
 * entry unless the name is already stored, and readStream hands back the stored entry's stream.
 * Both create the type's directory before opening its cache.
 */
package com.anythink.core.common.res;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.StorageUtils;
import com.anythink.core.config.AppSettingsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceCache {
    public final String TAG = ResourceCache.class.getSimpleName();

    /**
     * TYPE_INTERNAL maps to this directory name under cacheDir, and every other type maps to
     * CUSTOM_RESOURCE_DIR.
     */
    public static final String INTERNAL_RESOURCE_DIR = Constants.SDK_PREFIX + "_internal_resouce";
    public static final String CUSTOM_RESOURCE_DIR = Constants.SDK_PREFIX + "_custom_resouce";

    public File cacheDir;
    public Context mContext;
    /**
     * Maps a type to its opened cache. Only getDiskCache fills it, and no entry is ever removed
     * here.
     */
    public ConcurrentHashMap<Integer, DiskLruCache> diskCaches;
    public static ResourceCache instance;

    public ResourceCache(final Context context) {
        diskCaches = new ConcurrentHashMap<>();
        // The application context is kept, so the long-lived singleton holds no reference to the
        // caller's own context.
        this.mContext = context.getApplicationContext();
        this.cacheDir = StorageUtils.getStorageDir(mContext);
    }

    /**
     * Only the first caller's context counts, since it fixes the storage directory. Contexts
     * passed on later calls are ignored.
     */
    public synchronized static ResourceCache getInstance(Context context) {
        if (null == instance) {
            instance = new ResourceCache(context);
        }
        return instance;
    }

    /**
     * Synchronized so two threads cannot open two caches for one type. The cacheDir argument
     * matters only on the first open for that type. If opening fails, null is returned and nothing
     * is stored, so the next call tries again.
     */
    private synchronized DiskLruCache getDiskCache(int type, File cacheDir) {
        DiskLruCache diskCache = diskCaches.get(type);
        try {
            if (diskCache == null) {
                diskCache = DiskLruCache.open(cacheDir, getMaxSize(type));
                diskCaches.put(type, diskCache);
            }
        } catch (Throwable e) {
            if (SdkManager.getInstance().isDebugMode()) {
                Log.e(TAG, "Create DiskCache error.");
                e.printStackTrace();
            }
        }

        return diskCache;
    }

    private long getMaxSize(int type) {
        switch (type) {
            case ResourceInfo.TYPE_INTERNAL:
                AppSettingsManager.getInstance(mContext);
                // The setting is multiplied by 1024, so it is treated as kilobytes. For example, a
                // limit of 51200 gives 52,428,800 bytes.
                return AppSettingsManager.getCacheLimit() * 1024L;
            case ResourceInfo.TYPE_CUSTOM:
            default:
                // 25 × 1024 × 1024 = 26,214,400 bytes, used for custom and for any unknown type.
                return 25 * 1024 * 1024;
        }
    }

    public final String getCacheDirPath(int type) {
        String resourceDir = null;
        switch (type) {
            case ResourceInfo.TYPE_INTERNAL:
                resourceDir = INTERNAL_RESOURCE_DIR;
                break;
            case ResourceInfo.TYPE_CUSTOM:
            default:
                resourceDir = CUSTOM_RESOURCE_DIR;
                break;
        }
        File file = new File(this.cacheDir, resourceDir);
        return file.getAbsolutePath();
    }

    /**
     * check if cache already exists.
     */
    private boolean hasCache(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Looks for the name plus ".0" in the internal directory only.
        String path = this.getCacheDirPath(ResourceInfo.TYPE_INTERNAL) + File.separator + name + ".0";
        File localFile = new File(path);
        if (localFile.exists()) {
            return true;
        }
        return false;
    }

    public final boolean writeStream(final int type, final String name, final InputStream input) {
        // Returns false on null name or input, and nothing is read from the stream.
        if (null == name || null == input) {
            return false;
        }
        String dirPath = getCacheDirPath(type);
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        OutputStream fileOutputStream = null;
        DiskLruCache.Editor editor = null;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        boolean writeSucc = false;
        DiskLruCache cache = getDiskCache(type, file);
        if (cache != null) {
            try {
                // An existing entry counts as success without reading input. The snapshot's stream
                // is closed to release it.
                DiskLruCache.Snapshot snapshot = cache.get(name);
                if (snapshot != null) {
                    snapshot.getInputStream().close();
                    return true;
                }
                editor = cache.edit(name);
                if (editor != null) {
                    fileOutputStream = editor.newOutputStream(0);
                    // Copies in 2048-byte chunks until read returns -1.
                    byte[] bytes = new byte[2048];
                    int count;
                    while ((count = input.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, count);
                    }
                    // Commit comes only after the whole copy. An exception before this point
                    // aborts the editor in the catch block instead.
                    editor.commit();
                    fileOutputStream.close();
                }
                writeSucc = true;
            } catch (Exception e) {
                writeSucc = false;
                LogUtils.error(TAG, "writeToDiskLruCache - " + e);
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception abortError) {
                        abortError.printStackTrace();
                    }
                }
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Stays false when no cache could be opened for the type.
        return writeSucc;
    }

    /**
     * Returns null when the directory path is empty, the cache cannot be opened or the name has no
     * entry. Otherwise the caller owns the returned stream and must close it.
     */
    public final FileInputStream readStream(final int type, final String name) {
        FileInputStream fileInputStream = null;
        String dirPath = getCacheDirPath(type);
        if (TextUtils.isEmpty(dirPath)) {
            return fileInputStream;
        }
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        DiskLruCache cache = getDiskCache(type, file);
        if (cache != null) {
            try {
                DiskLruCache.Snapshot snapshot = cache.get(name);
                if (snapshot != null) {
                    InputStream inputStream = snapshot.getInputStream();
                    if (inputStream != null) {
                        // If the snapshot stream is not a FileInputStream, the ClassCastException
                        // is caught below and null is returned.
                        fileInputStream = (FileInputStream) inputStream;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileInputStream;
    }

}
