/*
 * Builds an AppInfo snapshot of an installed package from PackageManager data. The string overload
 * looks up the PackageInfo through the download component's application context and hands it to
 * the PackageInfo overload. That overload copies label, icon, APK path, version and system flag
 * into a new AppInfo. Lookup failures end in a null result rather than an exception.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

public final class AppInfoUtils {

    /**
     * Mutable holder of one package's details; the constructor routes every value through its
     * setter, so changing a setter also changes construction.
     */
    public static class AppInfo {
        public int versionCode;
        public String sourcePath;
        public String packageName;
        public String versionName;
        public String appName;
        public Drawable icon;
        public boolean system;

        /**
         * Argument order differs from field order: package name comes first, then label, icon, APK
         * path, version name, version code and system flag.
         */
        public AppInfo(String packageName, String appName, Drawable drawable, String sourcePath, String versionName, int versionCode, boolean system) {
            setAppName(appName);
            setIcon(drawable);
            setPackageName(packageName);
            setSourcePath(sourcePath);
            setVersionName(versionName);
            setVersionCode(versionCode);
            setSystem(system);
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public boolean isSystem() {
            return this.system;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getAppName() {
            return this.appName;
        }

        public int getVersionCode() {
            return this.versionCode;
        }

        public String getSourcePath() {
            return this.sourcePath;
        }

        public String getVersionName() {
            return this.versionName;
        }

        @Override
        public String toString() {
            // Multi-line, brace-wrapped dump for logging; the icon prints through Drawable's own
            // toString, not as image data.
            return "{\n  pkg name: " + getPackageName() + "\n  app icon: " + getIcon() + "\n  app name: " + getAppName() + "\n  app path: " + getSourcePath() + "\n  app v name: " + getVersionName() + "\n  app v code: " + getVersionCode() + "\n  is system: " + isSystem() + '}';
        }

        public void setIcon(Drawable drawable) {
            this.icon = drawable;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setSourcePath(String sourcePath) {
            this.sourcePath = sourcePath;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void setSystem(boolean system) {
            this.system = system;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }

    /**
     * Queries with flags 0, so only basic PackageInfo fields are filled. An uninstalled package
     * throws NameNotFoundException, which is printed and turned into null; a null PackageManager
     * also gives null.
     */
    public static AppInfo getAppInfo(String packageName) {
        try {
            PackageManager packageManager = DownloadComponentManager.getAppContext().getPackageManager();
            if (packageManager != null) {
                return getAppInfo(packageManager, packageManager.getPackageInfo(packageName, 0));
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null PackageInfo. The label and icon are loaded through the given
     * PackageManager on each call, which reads the app's resources rather than a cache here.
     */
    public static AppInfo getAppInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        // The system check below masks applicationInfo.flags with 1: flags 0x81 yields true, 0x80
        // yields false. The version code comes from the int versionCode field of PackageInfo.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String packageName = packageInfo.packageName;
        // ApplicationInfo.FLAG_SYSTEM marks system apps
        return new AppInfo(packageName, applicationInfo.loadLabel(packageManager).toString(), applicationInfo.loadIcon(packageManager), applicationInfo.sourceDir, packageInfo.versionName, packageInfo.versionCode, (applicationInfo.flags & 1) != 0);
    }
}
