/*
 * Selects a writable directory for SDK files and reports free space on external storage.
 * getStorageDir tries three places in order. The first is the app-specific external files
 * directory. The second is a package-named folder at the external storage root, used only with
 * write permission and more than the minimum free space. The last is the internal files directory.
 * Each external candidate is checked by creating and deleting a uniquely named subdirectory.
 */
package com.anythink.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.UUID;

public final class StorageUtils {
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes. The arithmetic fits in an int before it is widened to
     * long.
     */
    private static final long MIN_STORAGE_AVAILABLE_BYTES = 30 * 1024 * 1024;

    /**
     * Get a writable storage directory, falling back to the internal files dir.
     *
     * @param context The context to use
     * @return The storage dir
     */
    public static File getStorageDir(Context context) {
        StringBuilder sb;
        File appCacheDir = null;
        // getExternalFilesDir can return null when external storage is unavailable. Any Throwable
        // here falls through to the later choices instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    appCacheDir = createWritableDir(externalFilesDir);
                }
                if (appCacheDir != null) {
                    return appCacheDir;
                }
            } catch (Throwable e) {
            }
        }
        if (appCacheDir == null && hasWriteExternalPermission(context)) {
            sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getPath());
            sb.append(File.separator).append(context.getPackageName());
            appCacheDir = createWritableDir(new File(sb.toString()));

            // The free-space check can discard a directory that createWritableDir just confirmed,
            // which sends the call on to the internal directory. With exactly 30 MiB free, the
            // directory is rejected.
            if (getExternalAvailableBytes() <= MIN_STORAGE_AVAILABLE_BYTES) {
                appCacheDir = null;
            }
        }
        if (appCacheDir == null) {
            sb = new StringBuilder();
            sb.append(context.getFilesDir().getAbsoluteFile().getAbsolutePath());
            appCacheDir = new File(sb.toString());
        }
        return appCacheDir;
    }

    public static boolean hasWriteExternalPermission(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            int hasPerm = pm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
            return hasPerm == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getExternalAvailableBytes() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                File externalDir = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(externalDir.getPath());
                // Casting to long before multiplying avoids int overflow. For example, 4096-byte
                // blocks times 1,000,000 blocks is 4,096,000,000, which is above
                // Integer.MAX_VALUE.
                return (long) stat.getBlockSize() * stat.getAvailableBlocks();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error ignored) {
            }
        }
        // A result of 0 when storage is not mounted or StatFs fails makes hasEnoughStorage return
        // false.
        return 0;
    }

    /**
     * mkdirs also creates any missing parent, so dir itself can be created here and is left in
     * place. Only the random test subdirectory is removed again. Null means the test directory
     * could not be created.
     */
    public static File createWritableDir(File dir) {
        File testDir = new File(dir, "" + UUID.randomUUID().toString());
        if (testDir.exists()) {
            testDir.delete();
        }

        if (testDir.mkdirs()) {
            testDir.delete();
            return dir.getAbsoluteFile();
        }
        return null;
    }

    public static boolean hasEnoughStorage() {
        return getExternalAvailableBytes() > MIN_STORAGE_AVAILABLE_BYTES;
    }

    /**
     * Delegates to Md5Utils.md5, so the result is lower-case hex, or "" when MD5 is unavailable.
     */
    public static String md5Of(String s) {
        return Md5Utils.md5(s);
    }
}
