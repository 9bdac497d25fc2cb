/*
 * Static helpers around app downloads. They ask the package manager about installed apps and
 * downloaded APK archives: presence, version codes, signatures, icons and launch intents. They
 * also compare dotted version strings, merge JSON objects and report errors to the download
 * monitor. Many helpers return a sentinel such as false, null, 0 or -1 on empty input or on a
 * caught exception instead of throwing. The version check runs from isPackageMatching through
 * getPackageCheckResult into isVersionSatisfied and compareVersion.
 */
package com.ss.android.downloadlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.model.DownloadTaskInfo;
import com.ss.android.downloadad.model.DownloadInfo;
import com.ss.android.downloadlib.core.DownloadEnv;
import com.ss.android.downloadlib.core.model.PackageCheckResult;
import com.ss.android.socialbase.appdownloader.ApkPackageParser;
import com.ss.android.socialbase.downloader.downloader.DownloadFacade;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.utils.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadUtils {
   public static Object[] sPool = new Object[73];
   public static Object[] EMPTY_ARRAY = new Object[0];
   public static String sCachedString = null;
   public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   public static boolean fileExists(String filePath) {
      return !TextUtils.isEmpty(filePath) && (new File(filePath)).exists();
   }

   public static boolean hasFile(String filePath) {
      if (TextUtils.isEmpty(filePath)) {
         return false;
      } else {
         File file = new File(filePath);
         return file.exists();
      }
   }

   public static Drawable getAppIcon(Context context, String packageName) {
      if (context != null && !TextUtils.isEmpty(packageName)) {
         try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return info.loadIcon(pm);
         } catch (PackageManager.NameNotFoundException e) {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * A null context falls back to the shared DownloadEnv context, and any lookup exception,
    * including a package that is not installed, yields false.
    */
   public static boolean isPackageInstalled(Context context, String packageName) {
      if (context == null) {
         context = DownloadEnv.getContext();
      }

      if (context != null && !TextUtils.isEmpty(packageName)) {
         PackageManager pm = context.getPackageManager();

         try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            return info != null;
         } catch (Exception e) {
            return false;
         }
      } else {
         return false;
      }
   }

   public static boolean isIntentResolvable(Context context, Intent intent) {
      if (intent == null) {
         return false;
      } else {
         // Unlike canResolveIntent, this falls back to the DownloadEnv context and does not catch
         // package manager exceptions.
         context = context != null ? context : DownloadEnv.getContext();
         PackageManager packageManager = context.getPackageManager();
         List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 65536);
         return list != null && list.size() > 0;
      }
   }

   /**
    * The context must be non-null. Returns null when the package has no launchable activity;
    * otherwise the intent always carries the launcher category.
    */
   public static Intent getLaunchIntent(Context context, String packageName) {
      PackageManager pm = context.getPackageManager();
      Intent intent = pm.getLaunchIntentForPackage(packageName);
      if (intent == null) {
         return null;
      } else {
         if (!intent.hasCategory("android.intent.category.LAUNCHER")) {
            intent.addCategory("android.intent.category.LAUNCHER");
         }

         // Clears the package restriction so the intent is resolved by its component and category
         // instead.
         intent.setPackage(null);
         intent.addFlags(2097152);

         intent.addFlags(268435456);
         return intent;
      }
   }

   /**
    * True only when the package named inside the archive is installed and the archive's
    * versionCode is not higher. For example, archive 5 against installed 5 gives true, and archive
    * 6 against installed 5 gives false. A missing file, an unparsable archive or an uninstalled
    * package gives false.
    */
   public static boolean isApkVersionNotNewer(Context context, String apkPath) {
      boolean isApkNotNewer = false;
      if (context != null && apkPath != null && !TextUtils.isEmpty(apkPath)) {
         try {
            File file = new File(apkPath);
            if (file.exists()) {
               PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
               if (info == null) {
                  isApkNotNewer = false;
               } else {
                  String apkPack = info.packageName;
                  int apkVcode = info.versionCode;
                  PackageInfo packageInfo = null;

                  try {
                     packageInfo = context.getPackageManager().getPackageInfo(apkPack, 0);
                  } catch (PackageManager.NameNotFoundException ignored) {
                  }

                  // packageInfo stays null when the lookup above throws, which covers the
                  // not-installed case.
                  if (packageInfo != null && apkVcode <= packageInfo.versionCode) {
                     isApkNotNewer = true;
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return isApkNotNewer;
   }

   /**
    * Returns null when the lookup fails. Any Throwable is caught, including the one raised for a
    * null context.
    */
   public static Signature[] getInstalledSignatures(Context context, String packageName) {
      Signature[] signature = null;

      try {
         PackageManager pkgManager = context.getPackageManager();
         PackageInfo packageInfo = pkgManager.getPackageInfo(packageName, 64);
         if (packageInfo != null) {
            signature = packageInfo.signatures;
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return signature;
   }

   public static Signature[] getArchiveSignatures(Context context, String savePath) {
      Signature[] signature = null;

      try {
         PackageManager pkgManager = context.getPackageManager();
         PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(savePath, 64);
         if (packageInfo != null) {
            signature = packageInfo.signatures;
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return signature;
   }

   /**
    * Reads the value as a string and then parses it, so both a JSON number and a numeric string
    * work. A missing key gives an empty string and a fraction such as 12.5 fails to parse; both
    * end in 0.
    */
   public static long optLong(JSONObject jsonObject, String key) {
      if (jsonObject == null) {
         return 0L;
      } else {
         try {
            return Long.valueOf(jsonObject.optString(key));
         } catch (Exception e) {
            return 0L;
         }
      }
   }

   public static int getVersionCode(Context context, String packageName) {
      if (context != null && !TextUtils.isEmpty(packageName)) {
         try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? packageInfo.versionCode : -1;
         } catch (PackageManager.NameNotFoundException e) {
            return -1;
         }
      } else {
         return -1;
      }
   }

   /**
    * Merges into a fresh object, so a null source gives an empty object rather than null.
    */
   @NonNull
   public static JSONObject copyJson(JSONObject jsonObject) {
      return mergeJson(jsonObject, new JSONObject());
   }

   /**
    * Copies each top-level key of jsonSrc into jsonDest, overwriting existing keys, and returns
    * jsonDest itself. If either argument is null, nothing is copied.
    */
   public static JSONObject mergeJson(JSONObject jsonSrc, JSONObject jsonDest) {
      if (jsonSrc != null && jsonDest != null) {
         try {
            Iterator<String> iterator = jsonSrc.keys();

            while(iterator.hasNext()) {
               String key = iterator.next();
               jsonDest.put(key, jsonSrc.get(key));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      return jsonDest;
   }

   @NonNull
   public static JSONObject mergeAllJson(JSONObject... jsonSrcArray) {
      JSONObject jsonDest = new JSONObject();
      if (jsonSrcArray != null && jsonSrcArray.length != 0) {
         JSONObject[] sources = jsonSrcArray;
         int count = jsonSrcArray.length;

         for(int index = 0; index < count; ++index) {
            JSONObject src = sources[index];
            if (src != null) {
               mergeJson(src, jsonDest);
            }
         }
      }

      return jsonDest;
   }

   public static long getTotalStorageBytes(File rootDir) {
      if (rootDir == null) {
         return -1L;
      } else {
         long totalBytes = -1L;

         try {
            StatFs stat;
            // Older API levels lack getTotalBytes, so the size is computed as block count times
            // block size.
            if (Build.VERSION.SDK_INT >= 18) {
               stat = new StatFs(rootDir.getAbsolutePath());
               totalBytes = stat.getTotalBytes();
            } else {
               stat = new StatFs(rootDir.getAbsolutePath());
               // Both factors are widened to long before multiplying so that large volumes do not
               // overflow int.
               totalBytes = (long)stat.getBlockCount() * (long)stat.getBlockSize();
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         return totalBytes;
      }
   }

   /**
    * Returns 0 when the app's own package cannot be found; a null context is not handled.
    */
   public static int getTargetSdkVersion(Context context) {
      int targetSdkVersion = 0;

      try {
         PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         targetSdkVersion = info.applicationInfo.targetSdkVersion;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      return targetSdkVersion;
   }

   /**
    * Order-sensitive comparison. The same reference, including both null, matches, and exactly one
    * null array does not. Otherwise the lengths must agree and, at each index, either both entries
    * are null or equals holds.
    */
   public static boolean signaturesMatch(Signature[] signatures1, Signature[] signatures2) {
      if (signatures1 == signatures2) {
         return true;
      } else if (signatures2 != null && signatures1 != null) {
         if (signatures1.length != signatures2.length) {
            return false;
         } else {
            for(int i = 0; i < signatures1.length; ++i) {
               // Continues only when a null entry in the first array meets a null in the second,
               // or a non-null entry equals its counterpart.
               if ((signatures1[i] != null || signatures2[i] == null) && (signatures1[i] == null || signatures1[i].equals(signatures2[i]))) {
                  continue;
               }

               return false;
            }

            return true;
         }
      } else {
         return false;
      }
   }

   public static boolean canResolveIntent(Context context, Intent intent) {
      try {
         PackageManager packageManager = context.getPackageManager();
         List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 65536);
         return list != null && !list.isEmpty();
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * The same algorithm name selects both the key spec and the Mac instance; an unknown name makes
    * Mac.getInstance throw to the caller.
    */
   public static byte[] computeHmac(byte[] data, byte[] key, String algorithm) throws Exception {
      SecretKeySpec signingKey = new SecretKeySpec(key, algorithm);
      Mac mac = Mac.getInstance(algorithm);
      mac.init(signingKey);
      return mac.doFinal(data);
   }

   public static int dpToPx(Context context, float dp) {
      float scale = context.getResources().getDisplayMetrics().density;
      // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
      // 2.75 is 27.5 + 0.5, which gives 28.
      return (int)(dp * scale + 0.5F);
   }

   /**
    * A null or empty input is returned as is. A negative maxLength with a non-empty string makes
    * substring throw.
    */
   public static String truncate(String originStr, int maxLength) {
      if (maxLength == 0) {
         return "";
      } else {
         return !TextUtils.isEmpty(originStr) && originStr.length() > maxLength ? originStr.substring(0, maxLength) : originStr;
      }
   }

   public static void logStackTrace() {
      // A new Throwable captures the caller's current stack, so the report shows where this was
      // called from.
      Throwable e = new Throwable();
      reportError(e);
   }

   public static String stackTraceToString(Throwable e) {
      if (e == null) {
         return null;
      } else {
         try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return sw.toString();
         } catch (Exception printError) {
            return null;
         }
      }
   }

   /**
    * Maps the download's id to the lower-level download record and parses the saved APK from its
    * save path and file name. Returns null when there is no record or parsing throws.
    */
   public static PackageInfo getArchivePackageInfo(DownloadInfo downloadInfo) {
      if (downloadInfo == null) {
         return null;
      } else {
         com.ss.android.socialbase.downloader.info.DownloadInfo socialbaseInfo = DownloadFacade.getInstance(DownloadEnv.getContext()).getDownloadInfo(downloadInfo.getDownloadId());
         if (socialbaseInfo == null) {
            return null;
         } else {
            try {
               return ApkPackageParser.getPackageInfo(DownloadEnv.getContext(), socialbaseInfo, socialbaseInfo.getSavePath(), socialbaseInfo.getName());
            } catch (Throwable e) {
               return null;
            }
         }
      }
   }

   public static Drawable getApkIcon(Context context, String downloadPath) {
      if (context != null && !TextUtils.isEmpty(downloadPath)) {
         PackageManager packageManager = context.getPackageManager();
         PackageInfo packageInfo = packageManager.getPackageArchiveInfo(downloadPath, 0);
         if (packageInfo != null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Archive info does not point at the file, so both source paths are set to it so that
            // loadIcon can read resources from the uninstalled APK.
            appInfo.sourceDir = downloadPath;
            appInfo.publicSourceDir = downloadPath;

            try {
               return appInfo.loadIcon(packageManager);
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Starts from a freshly constructed result. The status is set to installed only when the
    * package is found, and is lowered to version-too-low only when settings enable version
    * checking and the installed version falls short. Any exception, including a package that is
    * not installed, leaves the result as built so far.
    */
   public static PackageCheckResult getPackageCheckResult(String packageName, int expectedVersionCode, String expectedVersionName) {
      PackageCheckResult packageCheckResult = new PackageCheckResult();
      if (TextUtils.isEmpty(packageName)) {
         return packageCheckResult;
      } else {
         try {
            PackageManager packageManager = DownloadEnv.getContext().getPackageManager();
            PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 0);
            if (pkgInfo != null) {
               packageCheckResult.setVersionCode(pkgInfo.versionCode);
               packageCheckResult.setStatus(PackageCheckResult.STATUS_INSTALLED);
               DownloadSettings downloadSettings = DownloadEnv.getDownloadSettings();
               // Settings may be absent, in which case no version requirement is applied.
               if (downloadSettings != null && downloadSettings.isVersionCheckEnabled() && !isVersionSatisfied(pkgInfo.versionCode, expectedVersionCode, pkgInfo.versionName, expectedVersionName)) {
                  packageCheckResult.setStatus(PackageCheckResult.STATUS_VERSION_TOO_LOW);
                  return packageCheckResult;
               }
            }
         } catch (Exception ignored) {
         }

         return packageCheckResult;
      }
   }

   /**
    * Both overloads feed the same three fields into getPackageCheckResult and return its isMatched
    * outcome; a null argument gives false.
    */
   public static boolean isPackageMatching(DownloadInfo downloadInfo) {
      if (downloadInfo == null) {
         return false;
      } else {
         PackageCheckResult checkResult = getPackageCheckResult(downloadInfo.getPackageName(), downloadInfo.getVersionCode(), downloadInfo.getVersionName());
         return checkResult.isMatched();
      }
   }

   public static boolean isPackageMatching(DownloadTaskInfo downloadTaskInfo) {
      if (downloadTaskInfo == null) {
         return false;
      } else {
         PackageCheckResult checkResult = getPackageCheckResult(downloadTaskInfo.getPackageName(), downloadTaskInfo.getVersionCode(), downloadTaskInfo.getVersionName());
         return checkResult.isMatched();
      }
   }

   /**
    * True only when the archive's package equals pkgName and its versionCode equals the installed
    * one exactly. For example, archive 7 against installed 7 gives true, while 8 against 7 or an
    * uninstalled package gives false.
    */
   public static boolean isApkMatching(Context context, String downloadPath, String pkgName) {
      boolean isApkValid = false;
      if (context != null && !TextUtils.isEmpty(downloadPath) && !TextUtils.isEmpty(pkgName)) {
         try {
            File file = new File(downloadPath);
            if (file.exists()) {
               PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
               if (info == null) {
                  isApkValid = false;
               } else {
                  String apkPack = info.packageName;
                  if (!apkPack.equals(pkgName)) {
                     isApkValid = false;
                  } else {
                     int apkVCode = info.versionCode;
                     PackageInfo packageInfo = null;

                     try {
                        packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
                     } catch (PackageManager.NameNotFoundException ignored) {
                     }

                     if (packageInfo != null && apkVCode == packageInfo.versionCode) {
                        isApkValid = true;
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return isApkValid;
   }

   /**
    * Matches one of two fixed prefixes, for http and https, and otherwise falls back to isCdnUrl.
    * The comparison is a case-sensitive prefix test.
    */
   public static boolean isAdvertiserPackageUrl(String downloadUrl) {
      if (TextUtils.isEmpty(downloadUrl)) {
         return false;
      } else {
         return downloadUrl.startsWith("http://ads.example/advertiser_package/")
                 ? true
                 : (downloadUrl.startsWith("https://ads.example/advertiser_package/")
                 ? true
                 : isCdnUrl(downloadUrl));
      }
   }

   public static boolean isCdnUrl(String downloadUrl) {
      if (TextUtils.isEmpty(downloadUrl)) {
         return false;
      } else {
         return downloadUrl.startsWith("http://cdn.example/")
                 ? true
                 : (downloadUrl.startsWith("https://cdn.example/")
                 ? true
                 : false);
      }
   }

   // Returns 1, 0 or -1 for a dotted version comparison, -2 if either version is empty or not numeric.
   public static int compareVersion(String version1, String version2) {
      try {
         if (!TextUtils.isEmpty(version1) && !TextUtils.isEmpty(version2)) {
            if (version1.equals(version2)) {
               return 0;
            } else {
               // The argument is a regex, so the dot is escaped to split on literal dots.
               String[] versionNumbers1 = version1.split("\\.");
               String[] versionNumbers2 = version2.split("\\.");
               int len = Math.min(versionNumbers1.length, versionNumbers2.length);
               int diff = 0;
               int i = 0;

               while(true) {
                  if (i < len) {
                     // Example: for "1.10" and "1.9", index 0 gives 0 and index 1 gives 10 - 9 =
                     // 1, so the loop ends and 1 is returned. A non-numeric segment throws
                     // NumberFormatException, which is caught as -2.
                     diff = Integer.parseInt(versionNumbers1[i]) - Integer.parseInt(versionNumbers2[i]);
                     if (diff == 0) {
                        ++i;
                        continue;
                     }
                  }

                  // The common prefix is equal, so any non-zero trailing segment decides. For
                  // example, "1.2.0" and "1.2" compare equal, while "1.2.1" is greater than "1.2".
                  if (diff == 0) {
                     for(int j = i; j < versionNumbers1.length; ++j) {
                        if (Integer.parseInt(versionNumbers1[j]) > 0) {
                           return 1;
                        }
                     }

                     for(int j = i; j < versionNumbers2.length; ++j) {
                        if (Integer.parseInt(versionNumbers2[j]) > 0) {
                           return -1;
                        }
                     }

                     return 0;
                  }

                  return diff > 0 ? 1 : -1;
               }
            }
         } else {
            return -2;
         }
      } catch (Exception e) {
         return -2;
      }
   }

   /**
    * Returns the literal "ERROR" when every argument is empty or null; a null array is not
    * handled.
    */
   public static String firstNonEmpty(String... ss) {
      String[] candidates = ss;
      int count = ss.length;

      for(int index = 0; index < count; ++index) {
         String s = candidates[index];
         if (!TextUtils.isEmpty(s)) {
            return s;
         }
      }

      return "ERROR";
   }

   public static void finishActivity(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         activity.finish();
      }
   }

   @NonNull
   public static <T> T firstNonNull(T... ts) {
      if (ts == null) {
         throw new IllegalArgumentException("args is null");
      } else {
         T[] candidates = ts;
         int count = ts.length;

         for(int index = 0; index < count; ++index) {
            T t = candidates[index];
            if (t != null) {
               return t;
            }
         }

         throw new IllegalArgumentException("args is null");
      }
   }

   /**
    * With no expectation, meaning code 0 and an empty name, this is satisfied. A positive expected
    * code that is reached also satisfies it. Otherwise the version names decide, and
    * compareVersion's -2 for an empty or unparsable name counts as not satisfied. For example,
    * native code 120 against expected 130, with names "2.1" and "2.0", passes on the name.
    */
   public static boolean isVersionSatisfied(int nativeVersionCode, int expectVersionCode, String nativeVersionName, String expectVersionName) {
      if (expectVersionCode == 0 && TextUtils.isEmpty(expectVersionName)) {
         return true;
      } else if (expectVersionCode > 0 && nativeVersionCode >= expectVersionCode) {
         return true;
      } else {
         return compareVersion(nativeVersionName, expectVersionName) >= 0;
      }
   }

   public static long getFileSize(File file) {
      if (file == null) {
         return -1L;
      } else {
         try {
            return FileUtils.computeSize(file.getAbsolutePath());
         } catch (Exception e) {
            e.printStackTrace();
            return -1L;
         }
      }
   }

   public static boolean isMainThread() {
      // Looper.myLooper() is null on a thread without a looper, so such threads report false.
      return Looper.myLooper() == Looper.getMainLooper();
   }

   /**
    * Wraps the stack trace text in a DownloadException with code 1 and passes it to the monitor
    * with no associated download.
    */
   public static void reportError(@NonNull Throwable e) {
      String errorStr = stackTraceToString(e);
      DownloadException downloadException = new DownloadException(1, errorStr);
      DownloadEnv.getDownloadMonitor().onException(null, downloadException, 1);
   }
}
