/*
 * Picks a base storage directory for the app and creates a fixed set of subdirectories under it,
 * storing them in static fields. initDirs must run before any of those fields are read, since they
 * stay null until then. getBaseDir also records in storageType which kind of storage it picked,
 * and grantFullAccess relies on that value.
 */
package com.galmetra.preference;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.PermissionChecker;

import com.qq.e.R;
import com.galmetra.App;

import java.io.File;
import java.io.IOException;

public class AppFileManager {

    /**
     * 0 until getBaseDir picks external storage, 1 for the app's external cache dir, 2 for a
     * folder under the shared external storage root.
     */
    public static int storageType = 0;
    public static File tempImageFile;
    public static File cacheDir;
    public static File offlineDir;
    public static File logDir;
    public static File imageDir;
    public static File downloadDir;
    public static File videoAdDir;

    /**
     * Starts from the internal cache dir and keeps it when external storage is not mounted, in
     * which case storageType is left unchanged. Below KitKat the shared root plus path is used
     * without a permission check. Otherwise the shared root is used only if write permission is
     * granted, else getExternalCacheDir, where path is ignored.
     */
    public static File getBaseDir(Context context, String path) {
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File baseDir = context.getCacheDir();
        if(sdcardExist){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                storageType = 2;
                baseDir = new File(Environment.getExternalStorageDirectory(), path);
            }else {
                // Permission is checked against the application context, not the context passed
                // in.
                if (hasStoragePermission(App.getAppContext())) {
                    storageType = 2;
                    baseDir = new File(Environment.getExternalStorageDirectory(), path);
                }else{
                    storageType = 1;
                    baseDir = context.getExternalCacheDir();
                }
            }
        }
        return baseDir;
    }

    public static void initDirs(Context context) {
        // The application name wrapped in separators, so the folder is a direct child of the
        // external storage root.
        String appName = File.separator + App.getAppResources().getString(R.string.app_name) + File.separator;
        File baseDir = getBaseDir(context, appName);
        cacheDir = new File(baseDir, "/cache/");
        imageDir = new File(baseDir, "/image/");
        downloadDir = new File(baseDir, "/down/");
        videoAdDir = new File(baseDir, "/videoAd/");
        // Only a path inside cacheDir; the file itself is not created here.
        tempImageFile = new File(cacheDir, "temp.jpg");
        logDir = new File(baseDir,  "/log/");
        offlineDir = new File(baseDir,  "/offline/");
        // baseDir comes first because makeDirs uses mkdir, which creates one level only, so
        // subfolders need their parent to exist already.
        makeDirs(baseDir, imageDir, downloadDir, cacheDir, logDir, offlineDir, videoAdDir);
    }

    public static boolean hasStoragePermission(Context context){
        int permission = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Failures from mkdir are ignored. A null element throws inside the loop, is caught, and skips
     * every entry after it.
     */
    public static void makeDirs(File... files) {
        try {
            if (files != null) {
                for (File file : files) {
                    if (!file.exists()) {
                        file.mkdir();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts for shared storage (type 2). It starts chmod 777 without waiting for it or
     * checking its exit code.
     */
    public static void grantFullAccess(String path) {
        if (storageType == 2) {
            ProcessBuilder localProcessBuilder = new ProcessBuilder(new String[]{"chmod", "777", path});
            try {
                localProcessBuilder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
