/*
 * Holds the whole state of one download task and moves it between four stores. SQLite rows are
 * written by toContentValues or bindValue and read back by the Cursor constructor under the same
 * column names. Parcels carry it between processes, with writeToParcel and readFromParcel sharing
 * one fixed field order. An auxiliary JSON object lives in the auxiliaryJsonobjectString column,
 * and a per-task JSON entry lives in the sp_download_info shared preferences. Both JSON objects
 * are built lazily on first access. Retry logic walks from the main url through back-up urls and
 * an https-to-http fallback, and getConnectionUrl picks the address for the current step.
 */
package com.ss.android.socialbase.downloader.info;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.constants.StatusUtils;
import com.ss.android.socialbase.downloader.depend.TempFileSaveCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInfo implements Parcelable {
   /**
    * Rebuilds an instance through the Parcel constructor, which applies the shared default field
    * values before readFromParcel overwrites them in write order.
    */
   public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
      @Override
      public DownloadInfo createFromParcel(Parcel parcel) {
         return new DownloadInfo(parcel);
      }

      @Override
      public DownloadInfo[] newArray(int size) {
         return new DownloadInfo[size];
      }
   };
   public String monitorScene;
   /**
    * Created lazily by getAllConnectTime from the dbjson_key_all_connect_time entry;
    * increaseAllConnectTime adds to it and writes the sum back, so the counter and the JSON value
    * stay equal.
    */
   public AtomicLong allConnectTime;
   public boolean ignoreDataVerify;
   /**
    * Position in backUpUrls of the url now in use; it only counts while backUpUrlUsed is true, and
    * advanceBackUpUrl, hasMoreBackUpUrl and getConnectionUrl all read it.
    */
   public int curBackUpUrlIndex;
   public boolean httpsToHttpRetryUsed;
   public boolean backUpUrlUsed;
   /**
    * uptimeMillis stamp set by markStartDownload; zero means no start was marked, and
    * updateDownloadTime then does nothing.
    */
   public long startDownloadTime;
   /**
    * System.nanoTime mark of the speed interval now open, or zero when none is open; see
    * updateSpeedMark.
    */
   public long realStartDownloadTime;
   public DownloadException failedException;
   public boolean supportPartial;
   /**
    * Cached JSON-array text of backUpUrls, as stored in the backUpUrlsStr column;
    * getBackUpUrlsString reuses it whenever it is non-null.
    */
   public String backUpUrlsStr;
   /**
    * Per-task values kept in shared preferences under the task id, outside the database row and
    * the Parcel; loaded by ensurePrefsJson and written only by saveToPrefs.
    */
   public JSONObject prefsJson;
   /**
    * Auxiliary values stored as one string column; built from dbJsonString on first use, and its
    * own monitor guards puts, merges and conversion to text.
    */
   public JSONObject dbJson;
   /**
    * In-memory map created on demand by getTempCacheData and dropped by resetAll; it is written to
    * neither the Parcel nor the database.
    */
   public ConcurrentHashMap<String, Object> tempCacheData;
   public boolean downloadFromReserveWifi;
   public String networkQuality;
   public boolean showNotificationForNetworkResumed;
   /**
    * Full url list passed to setAllUrls; resetBackUpUrls copies it into backUpUrls, and
    * getConnectionUrl returns its first entry while status is 8 and no back-up url is in use.
    */
   public List<String> allUrls;
   public int httpStatusCode;
   public String taskKey;
   /**
    * Callbacks waiting for the temp-file save result; created on first registration and only
    * touched inside synchronized methods.
    */
   public volatile List<TempFileSaveCallback> tempFileSaveCallbacks;
   public boolean forbiddenRetried;
   /**
    * Travels through the Parcel as a string, with null written as an empty string.
    */
   public StringBuffer errorBytesLog;
   public String httpStatusMessage;
   public volatile boolean saveTempFile;
   /**
    * Number of bindings made by the last bindValue call, 39 after a full run.
    */
   public int bindValueCount;
   public boolean needDefaultHttpServiceBackUp;
   public RetryDelayStatus retryDelayStatus;
   public boolean addListenerToSameTask;
   public AsyncHandleStatus asyncHandleStatus;
   public boolean openLimitSpeed;
   public int chunkCount;
   public boolean firstDownload;
   public boolean firstSuccess;
   public ByteInvalidRetryStatus byteInvalidRetryStatus;
   public EnqueueType enqueueType;
   /**
    * uptimeMillis of the last progress notification, zero before the first; canNotifyProgress
    * compares against it.
    */
   public AtomicLong lastNotifyProgressTime;
   public boolean deleteCacheIfCheckFailed;
   public int id;
   public String name;
   public String title;
   public String url;
   public String savePath;
   public String tempPath;
   /**
    * Raw status, which may stay null until setStatus runs, and the getters then report 0;
    * getStatus folds -5 into -2 while getRealStatus keeps it.
    */
   public AtomicInteger status;
   /**
    * Bytes written so far; null until first set, during which getCurBytes reads it as 0.
    */
   public AtomicLong curBytes;
   public long totalBytes;
   public String eTag;
   public boolean onlyWifi;
   public boolean force;
   public int retryCount;
   public String extra;
   public String mimeType;
   public boolean notificationEnable;
   public int notificationVisibility;
   public boolean needHttpsToHttpRetry;
   public long downloadTime;
   public String packageName;
   public String md5;
   public boolean needRetryDelay;
   /**
    * Retries used on the current url, set by updateCurRetryTime; getCurRetryTimeInTotal adds the
    * allowance of the urls already passed.
    */
   public int curRetryTime;
   public boolean needReuseChunkRunnable;
   public String retryDelayTimeArray;
   public boolean chunkDowngradeRetry;
   public int backUpUrlRetryCount;
   public long realDownloadTime;
   /**
    * Still read and written with the database row and the Parcel, so its column and its Parcel
    * slot must stay in place.
    */
   @Deprecated
   public int retryScheduleMinutes;
   public boolean needIndependentProcess;
   /**
    * Text form of dbJson: read from the cursor or the Parcel before dbJson exists, and reset to
    * null on every change so getDbJsonString rebuilds it.
    */
   public String dbJsonString;
   public String iconUrl;
   public int appVersionCode;
   public List<NameValuePair> extraHeaders;
   public int maxBytes;
   public String[] outIp;
   public int[] outSize;
   public boolean needPostProgress;
   /**
    * Number of progress steps; getProgressSliceBytes treats zero or less as 100.
    */
   public int maxProgressCount;
   /**
    * Raised by getMinProgressTimeMsInterval to at least 1000 ms when read.
    */
   public int minProgressTimeMsInterval;
   public List<String> backUpUrls;
   public boolean autoResumed;
   public boolean showNotificationForAutoResumed;
   public boolean needSdkMonitor;
   public boolean expiredRedownload;
   public boolean successByCache;
   public long throttleNetSpeed;

   /**
    * Loads back-up urls from the stored JSON array text and keeps that text as the cached string.
    * Null or empty input leaves both fields as they were. Blank entries are dropped, an empty
    * array leaves backUpUrls unchanged, and malformed JSON is printed and ignored. Example: the
    * array u1, empty, u2 gives the list [u1, u2].
    */
   private void parseBackUpUrls(String backUpUrlsStr) {
      if (TextUtils.isEmpty(backUpUrlsStr)) {
         return;
      }
      this.backUpUrlsStr = backUpUrlsStr;
      try {
         JSONArray array = new JSONArray(backUpUrlsStr);
         if (array.length() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
               String backUpUrl = array.optString(i);
               if (!TextUtils.isEmpty(backUpUrl)) {
                  list.add(backUpUrl);
               }
            }
            backUpUrls = list;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   // Copies allUrls into backUpUrls, skipping the first entry when requested.
   private void resetBackUpUrls(boolean skipFirst) {
      // Example: allUrls [a, b, c] with skipFirst gives [b, c]. When allUrls is null or has no
      // entry past the start, backUpUrls and the back-up position stay as they were. Otherwise the
      // list is refilled in place and the position returns to the first entry; backUpUrlsStr is
      // left alone.
      int start = skipFirst ? 1 : 0;
      List<String> allUrls = this.allUrls;
      if (allUrls != null && allUrls.size() > start) {
         List<String> list = backUpUrls;
         if (list == null) {
            backUpUrls = new ArrayList<>();
         } else {
            list.clear();
         }
         backUpUrlUsed = false;
         curBackUpUrlIndex = 0;
         for (; start < this.allUrls.size(); start++) {
            backUpUrls.add(this.allUrls.get(start));
         }
      }
   }

   /**
    * Maps a stored ordinal back to EnqueueType; any unknown value becomes ENQUEUE_NONE instead of
    * failing.
    */
   private void setEnqueueType(int ordinal) {
      if (ordinal == EnqueueType.ENQUEUE_HEAD.ordinal()) {
         enqueueType = EnqueueType.ENQUEUE_HEAD;
      } else if (ordinal == EnqueueType.ENQUEUE_TAIL.ordinal()) {
         enqueueType = EnqueueType.ENQUEUE_TAIL;
      } else {
         enqueueType = EnqueueType.ENQUEUE_NONE;
      }
   }

   /**
    * Same mapping for RetryDelayStatus, used by readFromParcel; unknown ordinals become
    * DELAY_RETRY_NONE.
    */
   private void setDelayRetryState(int ordinal) {
      if (ordinal == RetryDelayStatus.DELAY_RETRY_WAITING.ordinal()) {
         retryDelayStatus = RetryDelayStatus.DELAY_RETRY_WAITING;
      } else if (ordinal == RetryDelayStatus.DELAY_RETRY_DOWNLOADING.ordinal()) {
         retryDelayStatus = RetryDelayStatus.DELAY_RETRY_DOWNLOADING;
      } else if (ordinal == RetryDelayStatus.DELAY_RETRY_DOWNLOADED.ordinal()) {
         retryDelayStatus = RetryDelayStatus.DELAY_RETRY_DOWNLOADED;
      } else {
         retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
      }
   }

   /**
    * Double-checked creation so that concurrent first calls end up sharing one map.
    */
   private void ensureTempCacheData() {
      if (tempCacheData == null) {
         synchronized (this) {
            if (tempCacheData == null) {
               tempCacheData = new ConcurrentHashMap<>();
            }
         }
      }
   }

   /**
    * Returns the cached text when present. Otherwise it serializes dbJson under its lock and keeps
    * the result until the next change clears it. If dbJson was never touched, it is parsed from
    * the stored text first, so that text round-trips through JSONObject.
    */
   private String getDbJsonString() {
      String dbJsonString = this.dbJsonString;
      if (dbJsonString != null) {
         return dbJsonString;
      }
      ensureDbJson();
      synchronized (dbJson) {
         return this.dbJsonString = dbJson.toString();
      }
   }

   /**
    * Reads the pause_reserve_on_wifi bit field from the prefs object, 0 when absent; bit 1 is
    * tested by isPauseReserveOnWifi and bit 2 by isDownloadOnReserveWifi.
    */
   private int getPauseReserveFlags() {
      ensurePrefsJson();
      int flags = 0;
      try {
         flags = prefsJson.optInt("pause_reserve_on_wifi", 0);
      } catch (Exception e) {}
      return flags;
   }

   /**
    * Parses dbJsonString once. A null, empty or malformed string gives an empty object, so callers
    * may use dbJson right after this call.
    */
   private void ensureDbJson() {
      if (dbJson == null) {
         synchronized (this) {
            if (dbJson == null) {
               try {
                  if (!TextUtils.isEmpty(dbJsonString)) {
                     dbJson = new JSONObject(dbJsonString);
                  } else {
                     dbJson = new JSONObject();
                  }
               } catch (Exception e) {
                  dbJson = new JSONObject();
               }
            }
         }
      }
   }

   /**
    * Loads the prefs entry keyed by the decimal id. With no app context, no entry or malformed
    * JSON, an empty object is used instead, so prefsJson is non-null afterwards. Calling getId
    * here may assign the id first.
    */
   private void ensurePrefsJson() {
      if (prefsJson == null) {
         Context context = DownloadComponentManager.getAppContext();
         if (context != null) {
            String json = context.getSharedPreferences("sp_download_info", 0)
                  .getString(Long.toString(getId()), "");
            if (!TextUtils.isEmpty(json)) {
               try {
                  prefsJson = new JSONObject(json);
               } catch (JSONException e) {
                  e.printStackTrace();
               }
            }
         }
         if (prefsJson == null) {
            prefsJson = new JSONObject();
         }
      }
   }

   /**
    * Builds the JSON array of non-empty back-up urls once and caches it. With no list the result
    * is an empty string, which is cached as well. While the cache is non-null, later changes to
    * backUpUrls do not change the returned value.
    */
   private String getBackUpUrlsString() {
      if (backUpUrlsStr == null) {
         List<String> list = backUpUrls;
         if (list != null && !list.isEmpty()) {
            try {
               JSONArray array = new JSONArray();
               for (String backUpUrl : backUpUrls) {
                  if (!TextUtils.isEmpty(backUpUrl)) {
                     array.put(backUpUrl);
                  }
               }
               backUpUrlsStr = array.toString();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
      if (backUpUrlsStr == null) {
         backUpUrlsStr = "";
      }
      return backUpUrlsStr;
   }

   public int getMaxBytes() {
      return maxBytes;
   }

   /**
    * Reads fields in exactly the order writeToParcel writes them; a change to one method must be
    * mirrored in the other, or every later field is read from the wrong slot. retryDelayStatus and
    * enqueueType come back as ordinals through setDelayRetryState and setEnqueueType.
    */
   public void readFromParcel(Parcel parcel) {
      id = parcel.readInt();
      name = parcel.readString();
      title = parcel.readString();
      url = parcel.readString();
      savePath = parcel.readString();
      tempPath = parcel.readString();
      onlyWifi = parcel.readByte() != 0;
      extra = parcel.readString();
      extraHeaders = parcel.createTypedArrayList(NameValuePair.CREATOR);
      maxBytes = parcel.readInt();
      outIp = parcel.createStringArray();
      outSize = parcel.createIntArray();
      retryCount = parcel.readInt();
      backUpUrlRetryCount = parcel.readInt();
      force = parcel.readByte() != 0;
      needPostProgress = parcel.readByte() != 0;
      maxProgressCount = parcel.readInt();
      minProgressTimeMsInterval = parcel.readInt();
      backUpUrls = parcel.createStringArrayList();
      notificationEnable = parcel.readByte() != 0;
      mimeType = parcel.readString();
      needHttpsToHttpRetry = parcel.readByte() != 0;
      packageName = parcel.readString();
      md5 = parcel.readString();
      needRetryDelay = parcel.readByte() != 0;
      needDefaultHttpServiceBackUp = parcel.readByte() != 0;
      needReuseChunkRunnable = parcel.readByte() != 0;
      retryDelayTimeArray = parcel.readString();
      eTag = parcel.readString();
      curRetryTime = parcel.readInt();
      setDelayRetryState(parcel.readInt());
      addListenerToSameTask = parcel.readByte() != 0;
      ignoreDataVerify = parcel.readByte() != 0;
      networkQuality = parcel.readString();
      curBackUpUrlIndex = parcel.readInt();
      notificationVisibility = parcel.readInt();
      chunkCount = parcel.readInt();
      // setCurBytes and setStatus create the atomic holders when the object was made without them.
      setCurBytes(parcel.readLong());
      totalBytes = parcel.readLong();
      setStatus(parcel.readInt());
      downloadTime = parcel.readLong();
      realDownloadTime = parcel.readLong();
      backUpUrlUsed = parcel.readByte() != 0;
      httpsToHttpRetryUsed = parcel.readByte() != 0;
      // A failure while restoring the log is printed, and reading goes on with the next field.
      try {
         if (errorBytesLog == null) {
            errorBytesLog = new StringBuffer(parcel.readString());
         } else {
            errorBytesLog.delete(0, errorBytesLog.length()).append(parcel.readString());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      autoResumed = parcel.readByte() != 0;
      showNotificationForAutoResumed = parcel.readByte() != 0;
      showNotificationForNetworkResumed = parcel.readByte() != 0;
      allUrls = parcel.createStringArrayList();
      needIndependentProcess = parcel.readByte() != 0;
      setEnqueueType(parcel.readInt());
      needSdkMonitor = parcel.readByte() != 0;
      httpStatusCode = parcel.readInt();
      httpStatusMessage = parcel.readString();
      saveTempFile = parcel.readByte() != 0;
      forbiddenRetried = parcel.readByte() != 0;
      deleteCacheIfCheckFailed = parcel.readByte() != 0;
      successByCache = parcel.readByte() != 0;
      chunkDowngradeRetry = parcel.readByte() != 0;
      supportPartial = parcel.readByte() != 0;
      // The class loader of DownloadException is passed so the nested Parcelable can be created in
      // the receiving process.
      failedException = (DownloadException) parcel.readParcelable(DownloadException.class.getClassLoader());
      retryScheduleMinutes = parcel.readInt();
      // Only the text is restored here; dbJson is parsed from it on first use.
      dbJsonString = parcel.readString();
      openLimitSpeed = parcel.readByte() != 0;
      iconUrl = parcel.readString();
      appVersionCode = parcel.readInt();
   }

   public void setShowNotificationForNetworkResumed(boolean showNotificationForNetworkResumed) {
      this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
   }

   public void setOnlyWifi(boolean onlyWifi) {
      this.onlyWifi = onlyWifi;
   }

   public String getPackageName() {
      return packageName;
   }

   public String getMd5() {
      return md5;
   }

   public String getMonitorScene() {
      return monitorScene;
   }

   /**
    * Kept in the auxiliary JSON, so it is saved with the database row; optLong gives 0 when the
    * key is absent.
    */
   public long getExpectFileLength() {
      ensureDbJson();
      return dbJson.optLong("dbjson_key_expect_file_length");
   }

   public void setExpectFileLength(long length) {
      safePutToDbJson("dbjson_key_expect_file_length", Long.valueOf(length));
   }

   public boolean isIgnoreDataVerify() {
      return ignoreDataVerify;
   }

   /** Set once a task that failed on ranges goes on with one chunk. */
   public volatile boolean chunkDowngraded;

   public boolean isChunkDowngraded() {
      return chunkDowngraded;
   }

   public List<NameValuePair> getExtraHeaders() {
      return extraHeaders;
   }

   public int getRetryCount() {
      return retryCount;
   }

   /**
    * Retry budget across all urls. Example: retryCount 3, backUpUrlRetryCount 2 and two back-up
    * urls give 3 + 2 * 2 = 7; with no back-up urls the result is just 3.
    */
   public int getTotalRetryCount() {
      int total = retryCount;
      List<String> list = backUpUrls;
      return list != null && !list.isEmpty() ? total + backUpUrlRetryCount * backUpUrls.size() : total;
   }

   public List<String> getAllUrls() {
      return allUrls;
   }

   /**
    * Counts retries already spent across urls. While a back-up url is in use, the main url's full
    * retryCount is added, plus backUpUrlRetryCount for each back-up url before the current one.
    * Example: curRetryTime 1, retryCount 3, index 1 and backUpUrlRetryCount 2 give 1 + 3 + 1 * 2 =
    * 6.
    */
   public int getCurRetryTimeInTotal() {
      int total = curRetryTime;
      if (backUpUrlUsed) {
         total += retryCount;
         int index = curBackUpUrlIndex;
         if (index > 0) {
            total += index * backUpUrlRetryCount;
         }
      }
      return total;
   }

   public String getDownloadSettingString() {
      ensureDbJson();
      return dbJson.optString("download_setting");
   }

   public int getRetryScheduleCount() {
      ensureDbJson();
      return dbJson.optInt("retry_schedule_count", 0);
   }

   /**
    * Stores 3, setting both bits, so isPauseReserveOnWifi and isDownloadOnReserveWifi both become
    * true; the value is persisted at once, and failures are ignored.
    */
   public void setDownloadOnReserveWifi() {
      ensurePrefsJson();
      try {
         prefsJson.put("pause_reserve_on_wifi", 3);
         saveToPrefs();
      } catch (Exception e) {}
   }

   public boolean isDownloadOnReserveWifi() {
      return (getPauseReserveFlags() & 2) > 0;
   }

   public boolean isDownloadFromReserveWifi() {
      return downloadFromReserveWifi;
   }

   public boolean isPauseReserveOnWifi() {
      return (getPauseReserveFlags() & 1) > 0;
   }

   /**
    * Uses the raw value because getStatus already maps -5 to -2; both raw values count as paused.
    */
   public boolean isPausedStatus() {
      return getRealStatus() == -2 || getRealStatus() == -5;
   }

   public boolean isRwConcurrent() {
      ensureDbJson();
      return dbJson.optInt("rw_concurrent", 0) == 1;
   }

   /**
    * Stores 1, so only isPauseReserveOnWifi becomes true; an earlier value, including 3, is
    * overwritten.
    */
   public void setPauseReserveOnWifi() {
      ensurePrefsJson();
      try {
         prefsJson.put("pause_reserve_on_wifi", 1);
         saveToPrefs();
      } catch (Exception e) {}
   }

   /**
    * True before the first notification, or once more than 20 ms of uptime have passed. Example: a
    * last notification at 1000 ms gives false at 1015 ms and true at 1021 ms.
    */
   public boolean canNotifyProgress() {
      long lastTime = lastNotifyProgressTime.get();
      return lastTime == 0L || SystemClock.uptimeMillis() - lastTime > 20L;
   }

   public int getAppVersionCode() {
      return appVersionCode;
   }

   public String getIconUrl() {
      return iconUrl;
   }

   public boolean isChunkDowngradeRetry() {
      return chunkDowngradeRetry;
   }

   public boolean isSupportPartial() {
      return supportPartial;
   }

   /**
    * A Wi-Fi-only task may start only when the app context reports a Wi-Fi connection; any other
    * task may always start.
    */
   public boolean canStartDownload() {
      return !isOnlyWifi() || DownloadUtils.isWifi(DownloadComponentManager.getAppContext());
   }

   /**
    * Moves each pending mark to its downloading state. The retry delay moves when status is 7 or
    * the delay is waiting. Async handling moves when status is 8 or async is waiting or
    * restarting. The byte-invalid retry moves when it is restarting. Status is read once, so all
    * three checks use the same value.
    */
   public void updateWaitingStatusesToDownloading() {
      int status = getStatus();
      if (status == 7 || retryDelayStatus == RetryDelayStatus.DELAY_RETRY_WAITING) {
         setRetryDelayStatus(RetryDelayStatus.DELAY_RETRY_DOWNLOADING);
      }
      AsyncHandleStatus asyncStatus;
      if (status == 8 || (asyncStatus = asyncHandleStatus) == AsyncHandleStatus.ASYNC_HANDLE_WAITING
            || asyncStatus == AsyncHandleStatus.ASYNC_HANDLE_RESTART) {
         setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_DOWNLOADING);
      }
      if (byteInvalidRetryStatus == ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_RESTART) {
         setByteInvalidRetryStatus(ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_DOWNLOADING);
      }
   }

   public RetryDelayStatus getRetryDelayStatus() {
      return retryDelayStatus;
   }

   public AsyncHandleStatus getAsyncHandleStatus() {
      return asyncHandleStatus;
   }

   /**
    * True while any of the pending conditions cleared by updateWaitingStatusesToDownloading still
    * holds; copyFromCacheData uses it to decide whether retry counters are kept.
    */
   public boolean isDelayOrRestartPending() {
      int status = getStatus();
      if (status != 7 && retryDelayStatus != RetryDelayStatus.DELAY_RETRY_WAITING && status != 8) {
         AsyncHandleStatus asyncStatus = asyncHandleStatus;
         if (asyncStatus != AsyncHandleStatus.ASYNC_HANDLE_WAITING
               && asyncStatus != AsyncHandleStatus.ASYNC_HANDLE_RESTART
               && byteInvalidRetryStatus != ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_RESTART) {
            return false;
         }
      }
      return true;
   }

   /**
    * Status -3 excludes the task even when the delay status is waiting.
    */
   public boolean isRetryDelayWaiting() {
      return needRetryDelay && getStatus() != -3 && retryDelayStatus == RetryDelayStatus.DELAY_RETRY_WAITING;
   }

   public boolean isAsyncWaiting() {
      return getStatus() != -3 && asyncHandleStatus == AsyncHandleStatus.ASYNC_HANDLE_WAITING;
   }

   public long getRealDownloadTimeMillis() {
      return TimeUnit.NANOSECONDS.toMillis(realDownloadTime);
   }

   public long getDownloadTime() {
      return downloadTime;
   }

   public boolean isFirstDownload() {
      return firstDownload;
   }

   public boolean isFirstSuccess() {
      return firstSuccess;
   }

   public boolean isTotalBytesValid() {
      return DownloadUtils.isValidLength(totalBytes);
   }

   public boolean isStatusInDownloadState() {
      return StatusUtils.isDownloading(getStatus());
   }

   /**
    * Operator precedence makes this !fromReserve || (reserveBit && wifi), so a task not started
    * from the reserve always passes.
    */
   public boolean isReserveWifiReady() {
      return !downloadFromReserveWifi || isDownloadOnReserveWifi()
            && DownloadUtils.isWifi(DownloadComponentManager.getAppContext());
   }

   public List<String> getBackUpUrls() {
      return backUpUrls;
   }

   public boolean isNeedPostProgress() {
      return needPostProgress;
   }

   /**
    * Clamps to at least 1000 ms. Example: 300 gives 1000, and 1500 stays 1500.
    */
   public int getMinProgressTimeMsInterval() {
      int interval = minProgressTimeMsInterval;
      return interval < 1000 ? 1000 : interval;
   }

   /**
    * Any one of url, name or savePath being null or empty is enough.
    */
   public boolean isUrlInvalid() {
      return TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(savePath);
   }

   public boolean isDownloadInfoChecked() {
      return DownloadUtils.checkDownloadInfo(this);
   }

   // Moves to the next non-empty back-up url; returns false when none is left.
   public boolean advanceBackUpUrl() {
      // Once a back-up url is in use, the index first moves past it. Example: backUpUrls [empty,
      // b] from the start skips index 0, takes b and returns true; the next call moves to 2 and
      // returns false. Running off the end leaves the index at the list size.
      if (backUpUrlUsed) {
         curBackUpUrlIndex++;
      }
      List<String> list = backUpUrls;
      if (list != null && list.size() != 0 && curBackUpUrlIndex >= 0) {
         while (curBackUpUrlIndex < backUpUrls.size()) {
            if (!TextUtils.isEmpty(backUpUrls.get(curBackUpUrlIndex))) {
               backUpUrlUsed = true;
               return true;
            }
            curBackUpUrlIndex++;
         }
      }
      return false;
   }

   /**
    * True when back-up urls exist and either none has been used yet or the current index is not
    * the last. Empty entries are counted, so advanceBackUpUrl may still find nothing after a true
    * result. Example: with two urls, index 0 in use gives true and index 1 gives false.
    */
   public boolean hasMoreBackUpUrl() {
      List<String> list = backUpUrls;
      if (list != null && list.size() > 0) {
         if (!backUpUrlUsed) {
            return true;
         }
         int index = curBackUpUrlIndex;
         if (index >= 0 && index < backUpUrls.size() - 1) {
            return true;
         }
      }
      return false;
   }

   /**
    * Replaces downloadTime with the uptime since markStartDownload instead of adding to it. A
    * negative stored value is first reset to 0, and a non-positive elapsed value leaves the result
    * there.
    */
   public void updateDownloadTime() {
      if (startDownloadTime == 0L) {
         return;
      }
      long elapsed = SystemClock.uptimeMillis() - startDownloadTime;
      if (downloadTime < 0L) {
         downloadTime = 0L;
      }
      if (elapsed > 0L) {
         downloadTime = elapsed;
      }
   }

   /**
    * Opens a speed interval only when none is open, so repeated calls keep the first mark.
    */
   public void markSpeedStart() {
      if (realStartDownloadTime == 0L) {
         realStartDownloadTime = System.nanoTime();
      }
   }

   public void resetRealStartDownloadTime() {
      realStartDownloadTime = 0L;
   }

   public boolean isAddListenerToSameTask() {
      return addListenerToSameTask;
   }

   public boolean isNeedIndependentProcess() {
      return needIndependentProcess;
   }

   public boolean isExpiredRedownload() {
      return expiredRedownload;
   }

   public boolean isNeedSdkMonitor() {
      return needSdkMonitor;
   }

   public boolean isDeleteCacheIfCheckFailed() {
      return deleteCacheIfCheckFailed;
   }

   public boolean isSuccessByCache() {
      return successByCache;
   }

   public boolean isNeedDefaultHttpServiceBackUp() {
      return needDefaultHttpServiceBackUp;
   }

   /**
    * Writes prefsJson under the decimal id with apply, which returns before the disk write.
    * Nothing is written when prefsJson was never loaded. The resume-count and resume-time setters
    * change only the in-memory object, so their values persist only after this call.
    */
   public void saveToPrefs() {
      if (prefsJson == null) {
         return;
      }
      Context context = DownloadComponentManager.getAppContext();
      if (context != null) {
         context.getSharedPreferences("sp_download_info", 0).edit()
               .putString(Integer.toString(getId()), prefsJson.toString()).apply();
      }
   }

   // Compares the stored chunks with the chunk count and syncs curBytes with their sum.
   public boolean verifyChunkBytes() {
      // A single-chunk task skips the check and passes, and so does a task when no download cache
      // exists. Example: chunkCount 3 with two stored chunks gives false. Three chunks of 100
      // bytes each against curBytes 250 set curBytes to 300 and give true.
      if (chunkCount > 1) {
         DownloadDao dao = DownloadComponentManager.getDownloadCache();
         if (dao != null) {
            List<DownloadChunk> chunks = dao.queryChunks(getId());
            if (chunks == null || chunks.size() != chunkCount) {
               return false;
            }
            long total = 0L;
            for (DownloadChunk chunk : chunks) {
               if (chunk != null) {
                  total += chunk.getDownloadedBytes();
               }
            }
            if (total != getCurBytes()) {
               setCurBytes(total);
            }
         }
      }
      return true;
   }

   /**
    * Clears size, progress and timing but keeps status, retry state, eTag and the JSON data;
    * curBytes is forced to 0 past the only-grow rule of setCurBytes.
    */
   public void resetProgress() {
      setCurBytes(0L, true);
      totalBytes = 0L;
      chunkCount = 1;
      downloadTime = 0L;
      realStartDownloadTime = 0L;
      realDownloadTime = 0L;
   }

   /**
    * Does everything resetProgress does, then returns status and retry flags to a fresh state. It
    * drops both JSON objects, their cached text and the temp cache. The shared-preferences entry
    * is removed too, so a later ensurePrefsJson starts from an empty object.
    */
   public void resetAll() {
      setCurBytes(0L, true);
      totalBytes = 0L;
      chunkCount = 1;
      downloadTime = 0L;
      realStartDownloadTime = 0L;
      realDownloadTime = 0L;
      setStatus(0);
      curRetryTime = 0;
      firstDownload = true;
      firstSuccess = true;
      backUpUrlUsed = false;
      httpsToHttpRetryUsed = false;
      eTag = null;
      failedException = null;
      tempCacheData = null;
      prefsJson = null;
      dbJson = null;
      dbJsonString = null;
      removeFromPrefs();
   }

   /**
    * Accepts only a partial temp file. The file must exist and not be a directory, its length and
    * curBytes must be positive, and totalBytes and chunkCount must be positive. Its length must
    * lie between curBytes and totalBytes, with curBytes below totalBytes. Example: length 600,
    * curBytes 500, total 1000 passes; curBytes 1000 with total 1000 fails.
    */
   public boolean isDownloadedFileValid() {
      if (isUrlInvalid()) {
         return false;
      }
      File file = new File(getTempPath(), getTempName());
      boolean exists = file.exists();
      boolean directory = file.isDirectory();
      if (exists && !directory) {
         long length = file.length();
         long curBytes = getCurBytes();
         if (length > 0L && curBytes > 0L) {
            long total = totalBytes;
            if (total > 0L && chunkCount > 0 && length >= curBytes && length <= total && curBytes < total) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Combines the file check with verifyChunkBytes, which may also correct curBytes along the way.
    */
   public boolean isCompletedFileReusable() {
      if (!isDownloadedFileValid()) {
         return false;
      }
      return verifyChunkBytes();
   }

   public synchronized boolean isTempSaving() {
      return saveTempFile;
   }

   /**
    * Applies only while firstDownload is true; with an empty temp path or temp name, the file is
    * not reported missing.
    */
   public boolean isFileMissing() {
      if (!firstDownload) {
         return false;
      }
      if (!TextUtils.isEmpty(getTempPath()) && !TextUtils.isEmpty(getTempName())) {
         return !new File(getTempPath(), getTempName()).exists();
      }
      return false;
   }

   public int checkMd5Status() {
      return DownloadUtils.checkMd5Status(getSavePath(), getName(), md5);
   }

   /**
    * Statuses 4, 3, -1, 5 and 8 are always retryable; statuses 1 and 2 are retryable only once
    * some bytes have been written.
    */
   public boolean isRetryable() {
      int status = getStatus();
      return status == 4 || status == 3 || status == -1 || status == 5 || status == 8
            || (status == 1 || status == 2) && getCurBytes() > 0L;
   }

   public int getChunkCount() {
      return chunkCount;
   }

   public DownloadException getFailedException() {
      return failedException;
   }

   public boolean isSavePathRedirected() {
      ensureDbJson();
      return dbJson.optBoolean("is_save_path_redirected", false);
   }

   public int getUninstallResumeCount() {
      ensurePrefsJson();
      return prefsJson.optInt("unins_resume_count", 0);
   }

   /**
    * Removes this task's entry. Exceptions are printed instead of thrown, and without an app
    * context nothing happens.
    */
   public void removeFromPrefs() {
      Context context = DownloadComponentManager.getAppContext();
      if (context != null) {
         try {
            context.getSharedPreferences("sp_download_info", 0).edit().remove(Integer.toString(getId())).apply();
         } catch (Throwable e) {
            e.printStackTrace();
         }
      }
   }

   public long getLastUninstallResumeTime() {
      ensurePrefsJson();
      return prefsJson.optLong("last_unins_resume_time", 0L);
   }

   /**
    * Never returns null, because the map is created on demand.
    */
   public ConcurrentHashMap<String, Object> getTempCacheData() {
      ensureTempCacheData();
      return tempCacheData;
   }

   public int getPreconnectLevel() {
      ensureDbJson();
      return dbJson.optInt("dbjson_key_preconnect_level", 0);
   }

   /**
    * Falls back to 2 only when the key is absent; a freshly built object always has the key,
    * because the Builder constructor writes its executorGroup, 0 unless set.
    */
   public int getExecutorGroup() {
      ensureDbJson();
      return dbJson.optInt("executor_group", 2);
   }

   public long getThrottleNetSpeed() {
      return throttleNetSpeed;
   }

   /**
    * Returns an empty string for a missing or empty log, so callers need no null check.
    */
   public String getErrorBytesLog() {
      StringBuffer errorBytesLog = this.errorBytesLog;
      if (errorBytesLog != null && errorBytesLog.length() != 0) {
         return this.errorBytesLog.toString();
      }
      return "";
   }

   public String getTaskKey() {
      return taskKey;
   }

   /**
    * Produces the same 39 columns, in the same order, that bindValue binds and the Cursor
    * constructor reads. Status goes through getStatus, so a raw -5 is stored as -2, and booleans
    * become 1 or 0.
    */
   public ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      values.put("_id", Integer.valueOf(id));
      values.put("url", url);
      values.put("savePath", savePath);
      values.put("tempPath", tempPath);
      values.put("name", name);
      values.put("chunkCount", Integer.valueOf(chunkCount));
      values.put("status", Integer.valueOf(getStatus()));
      values.put("curBytes", Long.valueOf(getCurBytes()));
      values.put("totalBytes", Long.valueOf(totalBytes));
      values.put("eTag", eTag);
      values.put("onlyWifi", Integer.valueOf(onlyWifi ? 1 : 0));
      values.put("force", Integer.valueOf(force ? 1 : 0));
      values.put("retryCount", Integer.valueOf(retryCount));
      values.put("extra", extra);
      values.put("mimeType", mimeType);
      values.put("title", title);
      values.put("notificationEnable", Integer.valueOf(notificationEnable ? 1 : 0));
      values.put("notificationVisibility", Integer.valueOf(notificationVisibility));
      values.put("isFirstDownload", Integer.valueOf(firstDownload ? 1 : 0));
      values.put("isFirstSuccess", Integer.valueOf(firstSuccess ? 1 : 0));
      values.put("needHttpsToHttpRetry", Integer.valueOf(needHttpsToHttpRetry ? 1 : 0));
      values.put("downloadTime", Long.valueOf(downloadTime));
      values.put("packageName", packageName);
      values.put("md5", md5);
      values.put("retryDelay", Integer.valueOf(needRetryDelay ? 1 : 0));
      values.put("curRetryTime", Integer.valueOf(curRetryTime));
      values.put("retryDelayStatus", Integer.valueOf(retryDelayStatus.ordinal()));
      values.put("defaultHttpServiceBackUp", Integer.valueOf(needDefaultHttpServiceBackUp ? 1 : 0));
      values.put("chunkRunnableReuse", Integer.valueOf(needReuseChunkRunnable ? 1 : 0));
      values.put("retryDelayTimeArray", retryDelayTimeArray);
      values.put("chunkDowngradeRetry", Integer.valueOf(chunkDowngradeRetry ? 1 : 0));
      values.put("backUpUrlsStr", getBackUpUrlsString());
      values.put("backUpUrlRetryCount", Integer.valueOf(backUpUrlRetryCount));
      values.put("realDownloadTime", Long.valueOf(realDownloadTime));
      values.put("retryScheduleMinutes", Integer.valueOf(retryScheduleMinutes));
      values.put("independentProcess", Integer.valueOf(needIndependentProcess ? 1 : 0));
      values.put("auxiliaryJsonobjectString", getDbJsonString());
      values.put("iconUrl", iconUrl);
      values.put("appVersionCode", Integer.valueOf(appVersionCode));
      return values;
   }

   public boolean isPending() {
      return getStatus() == 0;
   }

   /**
    * Falls back to name when no title is set.
    */
   public String getTitle() {
      if (TextUtils.isEmpty(title)) {
         return name;
      }
      return title;
   }

   public int getBindValueCount() {
      return bindValueCount;
   }

   /**
    * An id of 0 means unassigned. The first call asks DownloadComponentManager for one and keeps
    * it. toContentValues and bindValue read the field directly, so they see the assigned id only
    * after some call here.
    */
   public int getId() {
      if (id == 0) {
         id = DownloadComponentManager.getDownloadId(this);
      }
      return id;
   }

   public String getName() {
      return name;
   }

   public long getLastFailedResumeTime() {
      ensurePrefsJson();
      return prefsJson.optLong("last_failed_resume_time", 0L);
   }

   public String getUrl() {
      return url;
   }

   public String getSavePath() {
      return savePath;
   }

   /**
    * The temp directory comes from savePath and tempPath through DownloadUtils, not straight from
    * the field.
    */
   public String getTempPath() {
      return DownloadUtils.getTempPath(savePath, tempPath);
   }

   public int getFailedResumeCount() {
      ensurePrefsJson();
      return prefsJson.optInt("failed_resume_count", 0);
   }

   public String getTempName() {
      return DownloadUtils.getTempFileName(name);
   }

   public String getTargetFilePath() {
      return DownloadUtils.getTargetFilePath(savePath, name);
   }

   public boolean isOnlyWifi() {
      return onlyWifi;
   }

   public boolean isShowNotificationForNetworkResumed() {
      return showNotificationForNetworkResumed;
   }

   public boolean isNeedReuseChunkRunnable() {
      return needReuseChunkRunnable;
   }

   /**
    * Unlike getStatus, keeps -5 distinct; writeToParcel uses this so the raw value survives
    * between processes.
    */
   public int getRealStatus() {
      AtomicInteger status = this.status;
      if (status != null) {
         return status.get();
      }
      return 0;
   }

   public boolean isHttpsToHttpRetryUsed() {
      return httpsToHttpRetryUsed;
   }

   public long getFirstSpeedTime() {
      ensureDbJson();
      return dbJson.optLong("dbjson_key_first_speed_time");
   }

   public EnqueueType getEnqueueType() {
      return enqueueType;
   }

   public long getLastStartDownloadTime() {
      ensureDbJson();
      return dbJson.optLong("dbjson_last_start_download_time", 0L);
   }

   /**
    * Gives -1 when no check result has been stored.
    */
   public int getTTMd5CheckStatus() {
      ensureDbJson();
      return dbJson.optInt("ttmd5_check_status", -1);
   }

   /**
    * True only for an https url whose one-time http fallback is enabled and not yet used;
    * getConnectionUrl performs the swap once httpsToHttpRetryUsed is set.
    */
   public boolean canReplaceHttpsWithHttp() {
      return !TextUtils.isEmpty(url) && url.startsWith("https") && needHttpsToHttpRetry && !httpsToHttpRetryUsed;
   }

   public boolean isAutoResumed() {
      return autoResumed;
   }

   // Status -5 is reported as -2.
   public int getStatus() {
      AtomicInteger status = this.status;
      if (status != null) {
         int value = status.get();
         return value == -5 ? -2 : value;
      }
      return 0;
   }

   public int getCurBackUpUrlIndex() {
      return curBackUpUrlIndex;
   }

   public int getMaxProgressCount() {
      return maxProgressCount;
   }

   public ByteInvalidRetryStatus getByteInvalidRetryStatus() {
      return byteInvalidRetryStatus;
   }

   public long getTotalBytes() {
      return totalBytes;
   }

   public String getETag() {
      return eTag;
   }

   public String getNetworkQuality() {
      return networkQuality;
   }

   public boolean isNotificationEnable() {
      return notificationEnable;
   }

   /**
    * A task started normally follows notificationEnable; an auto-resumed task ignores it and shows
    * only when one of the two resume flags is set.
    */
   public boolean canShowNotification() {
      return !autoResumed && notificationEnable
            || autoResumed && (showNotificationForAutoResumed || showNotificationForNetworkResumed);
   }

   public int getNotificationVisibility() {
      return notificationVisibility;
   }

   public void updateLastNotifyProgressTime() {
      lastNotifyProgressTime.set(SystemClock.uptimeMillis());
   }

   public boolean isForbiddenRetried() {
      return forbiddenRetried;
   }

   public String getRetryDelayTimeArray() {
      return retryDelayTimeArray;
   }

   public int getCurRetryTime() {
      return curRetryTime;
   }

   public boolean isForce() {
      return force;
   }

   public String getMimeType() {
      return mimeType;
   }

   public boolean isNeedHttpsToHttpRetry() {
      return needHttpsToHttpRetry;
   }

   public boolean isNeedRetryDelay() {
      return needRetryDelay;
   }

   public int getHttpStatusCode() {
      return httpStatusCode;
   }

   public void setForbiddenRetried() {
      forbiddenRetried = true;
   }

   public long getCurBytes() {
      AtomicLong curBytes = this.curBytes;
      if (curBytes != null) {
         return curBytes.get();
      }
      return 0L;
   }

   @Override
   public String toString() {
      return "DownloadInfo{id=" + id + ", name='" + name + "', title='" + title + "', url='" + url
            + "', savePath='" + savePath + "'}";
   }

   /**
    * This field order defines the Parcel layout that readFromParcel reads. Nullable strings and
    * lists are written as they are, the log as an empty string when null, and status in raw form.
    * prefsJson and tempCacheData are not written.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(id);
      parcel.writeString(name);
      parcel.writeString(title);
      parcel.writeString(url);
      parcel.writeString(savePath);
      parcel.writeString(tempPath);
      parcel.writeByte((byte) (onlyWifi ? 1 : 0));
      parcel.writeString(extra);
      parcel.writeTypedList(extraHeaders);
      parcel.writeInt(maxBytes);
      parcel.writeStringArray(outIp);
      parcel.writeIntArray(outSize);
      parcel.writeInt(retryCount);
      parcel.writeInt(backUpUrlRetryCount);
      parcel.writeByte((byte) (force ? 1 : 0));
      parcel.writeByte((byte) (needPostProgress ? 1 : 0));
      parcel.writeInt(maxProgressCount);
      parcel.writeInt(minProgressTimeMsInterval);
      parcel.writeStringList(backUpUrls);
      parcel.writeByte((byte) (notificationEnable ? 1 : 0));
      parcel.writeString(mimeType);
      parcel.writeByte((byte) (needHttpsToHttpRetry ? 1 : 0));
      parcel.writeString(packageName);
      parcel.writeString(md5);
      parcel.writeByte((byte) (needRetryDelay ? 1 : 0));
      parcel.writeByte((byte) (needDefaultHttpServiceBackUp ? 1 : 0));
      parcel.writeByte((byte) (needReuseChunkRunnable ? 1 : 0));
      parcel.writeString(retryDelayTimeArray);
      parcel.writeString(eTag);
      parcel.writeInt(curRetryTime);
      parcel.writeInt(retryDelayStatus.ordinal());
      parcel.writeByte((byte) (addListenerToSameTask ? 1 : 0));
      parcel.writeByte((byte) (ignoreDataVerify ? 1 : 0));
      parcel.writeString(networkQuality);
      parcel.writeInt(curBackUpUrlIndex);
      parcel.writeInt(notificationVisibility);
      parcel.writeInt(chunkCount);
      parcel.writeLong(getCurBytes());
      parcel.writeLong(totalBytes);
      parcel.writeInt(getRealStatus());
      parcel.writeLong(downloadTime);
      parcel.writeLong(realDownloadTime);
      parcel.writeByte((byte) (backUpUrlUsed ? 1 : 0));
      parcel.writeByte((byte) (httpsToHttpRetryUsed ? 1 : 0));
      StringBuffer errorBytesLog = this.errorBytesLog;
      parcel.writeString(errorBytesLog != null ? errorBytesLog.toString() : "");
      parcel.writeByte((byte) (autoResumed ? 1 : 0));
      parcel.writeByte((byte) (showNotificationForAutoResumed ? 1 : 0));
      parcel.writeByte((byte) (showNotificationForNetworkResumed ? 1 : 0));
      parcel.writeStringList(allUrls);
      parcel.writeByte((byte) (needIndependentProcess ? 1 : 0));
      // enqueueType and retryDelayStatus must be non-null here, because their ordinals are
      // written.
      parcel.writeInt(enqueueType.ordinal());
      parcel.writeByte((byte) (needSdkMonitor ? 1 : 0));
      parcel.writeInt(httpStatusCode);
      parcel.writeString(httpStatusMessage);
      parcel.writeByte((byte) (saveTempFile ? 1 : 0));
      parcel.writeByte((byte) (forbiddenRetried ? 1 : 0));
      parcel.writeByte((byte) (deleteCacheIfCheckFailed ? 1 : 0));
      parcel.writeByte((byte) (successByCache ? 1 : 0));
      parcel.writeByte((byte) (chunkDowngradeRetry ? 1 : 0));
      parcel.writeByte((byte) (supportPartial ? 1 : 0));
      parcel.writeParcelable(failedException, flags);
      parcel.writeInt(retryScheduleMinutes);
      // Converting the auxiliary JSON to text here may first build dbJson from dbJsonString.
      parcel.writeString(getDbJsonString());
      parcel.writeByte((byte) (openLimitSpeed ? 1 : 0));
      parcel.writeString(iconUrl);
      parcel.writeInt(appVersionCode);
   }

   /**
    * Sets the defaults every constructor shares; status and curBytes stay null until set and read
    * as 0 meanwhile.
    */
   public DownloadInfo() {
      needDefaultHttpServiceBackUp = true;
      retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
      addListenerToSameTask = false;
      asyncHandleStatus = AsyncHandleStatus.ASYNC_HANDLE_NONE;
      openLimitSpeed = true;
      chunkCount = 1;
      firstDownload = true;
      firstSuccess = true;
      byteInvalidRetryStatus = ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
      enqueueType = EnqueueType.ENQUEUE_NONE;
      lastNotifyProgressTime = new AtomicLong(0L);
      deleteCacheIfCheckFailed = true;
   }

   public void setOpenLimitSpeed(boolean openLimitSpeed) {
      this.openLimitSpeed = openLimitSpeed;
   }

   /**
    * Ignores non-positive times. getAllConnectTime runs first so the atomic counter exists and
    * starts from the stored total; the new sum is then written back.
    */
   public void increaseAllConnectTime(long time) {
      if (time > 0L) {
         getAllConnectTime();
         safePutToDbJson("dbjson_key_all_connect_time", Long.valueOf(allConnectTime.addAndGet(time)));
      }
   }

   /**
    * Reads the stored total, adds and writes back; unlike the connect time there is no atomic
    * counter, so this is a plain read followed by a write.
    */
   public void increaseDownloadPrepareTime(long time) {
      if (time > 0L) {
         safePutToDbJson("dbjson_key_download_prepare_time", Long.valueOf(getDownloadPrepareTime() + time));
      }
   }

   public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
      this.downloadFromReserveWifi = downloadFromReserveWifi;
   }

   // Adds the nanoseconds since the last mark to realDownloadTime; restarts the mark if requested.
   public void updateSpeedMark(boolean restart) {
      // Example: a mark at 2,000,000,000 ns and a call at 2,500,000,000 ns add 500,000,000 ns,
      // which getRealDownloadTimeMillis reports as 500 ms. With restart the mark moves to now;
      // without it the interval closes. When no mark is open, only restart has an effect, and it
      // opens a new one.
      long now = System.nanoTime();
      long start = realStartDownloadTime;
      if (start <= 0L) {
         if (restart) {
            realStartDownloadTime = now;
         }
         return;
      }
      long elapsed = now - start;
      if (restart) {
         realStartDownloadTime = now;
      } else {
         realStartDownloadTime = 0L;
      }
      if (elapsed > 0L) {
         realDownloadTime += elapsed;
      }
   }

   public void setRwConcurrent(boolean rwConcurrent) {
      safePutToDbJson("rw_concurrent", Integer.valueOf(rwConcurrent ? 1 : 0));
   }

   public void setFirstSuccess(boolean firstSuccess) {
      this.firstSuccess = firstSuccess;
   }

   public void setIgnoreDataVerify(boolean ignoreDataVerify) {
      this.ignoreDataVerify = ignoreDataVerify;
   }

   public void setSavePathRedirected(boolean redirected) {
      safePutToDbJson("is_save_path_redirected", Boolean.valueOf(redirected));
   }

   public void setMd5(String md5) {
      this.md5 = md5;
   }

   /**
    * Creates the holder on first use, so later increaseCurBytes calls have something to add to.
    */
   public void setCurBytes(long bytes) {
      AtomicLong curBytes = this.curBytes;
      if (curBytes != null) {
         curBytes.set(bytes);
      } else {
         this.curBytes = new AtomicLong(bytes);
      }
   }

   /**
    * Needs curBytes to exist, which setCurBytes or the Builder, Cursor and Parcel constructors
    * provide.
    */
   public void increaseCurBytes(long bytes) {
      curBytes.addAndGet(bytes);
   }

   public void setFirstDownload(boolean firstDownload) {
      this.firstDownload = firstDownload;
   }

   public void setMimeType(String mimeType) {
      this.mimeType = mimeType;
   }

   /**
    * Starts over for a changed entity tag: progress, size, chunk count and timing are cleared and
    * the new tag is stored, while status and retry state are kept.
    */
   public void resetDataForNewETag(String eTag) {
      setCurBytes(0L, true);
      setTotalBytes(0L);
      setETag(eTag);
      setChunkCount(1);
      downloadTime = 0L;
      realStartDownloadTime = 0L;
      realDownloadTime = 0L;
   }

   public void setPreconnectLevel(int level) {
      ensureDbJson();
      safePutToDbJson("dbjson_key_preconnect_level", Integer.valueOf(level));
   }

   public void setId(int id) {
      this.id = id;
   }

   public long getDownloadPrepareTime() {
      ensureDbJson();
      return dbJson.optLong("dbjson_key_download_prepare_time");
   }

   public String getExtra() {
      return extra;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public void setHttpStatusMessage(String httpStatusMessage) {
      this.httpStatusMessage = httpStatusMessage;
   }

   /**
    * Derives used retries from the remaining count against the current url's budget:
    * backUpUrlRetryCount on a back-up url, retryCount otherwise. Example: retryCount 5 with 3
    * remaining gives 2; with 7 remaining the result would be -2 and is clamped to 0.
    */
   public void updateCurRetryTime(int remainingRetryTimes) {
      if ((curRetryTime = (backUpUrlUsed ? backUpUrlRetryCount : retryCount) - remainingRetryTimes) < 0) {
         curRetryTime = 0;
      }
   }

   public synchronized void setSaveTempFile(boolean saveTempFile) {
      this.saveTempFile = saveTempFile;
   }

   /**
    * Changes only the in-memory prefs object; saveToPrefs persists it.
    */
   public void setLastUninstallResumeTime(long time) {
      ensurePrefsJson();
      try {
         prefsJson.put("last_unins_resume_time", time);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setETag(String eTag) {
      this.eTag = eTag;
   }

   public void setNotificationVisibility(int notificationVisibility) {
      this.notificationVisibility = notificationVisibility;
   }

   public void setAppVersionCode(int appVersionCode) {
      this.appVersionCode = appVersionCode;
   }

   public void setMonitorScene(String monitorScene) {
      this.monitorScene = monitorScene;
   }

   /**
    * Creates the holder when absent, so getStatus stops reporting the fallback 0.
    */
   public void setStatus(int status) {
      AtomicInteger current = this.status;
      if (current != null) {
         current.set(status);
      } else {
         this.status = new AtomicInteger(status);
      }
   }

   public void setName(String name) {
      this.name = name;
   }

   // Splits the total size into (maxProgressCount + 1) parts, falling back to 1 MiB.
   public long getProgressSliceBytes(long totalBytes) {
      // Example: maxProgressCount 0 becomes 100, so the divisor is 101 and 10,100,000 bytes give
      // slices of 100,000. A total below the divisor, such as 50 bytes, gives 0 and falls back to
      // 1,048,576.
      int count = maxProgressCount;
      if (count <= 0) {
         count = 100;
      }
      count++;
      long slice = totalBytes / count;
      return slice <= 0L ? 1048576L : slice;
   }

   public int getAntiHijackErrorCode(int defaultCode) {
      ensureDbJson();
      return dbJson.optInt("anti_hijack_error_code", defaultCode);
   }

   public void setSupportPartial(boolean supportPartial) {
      this.supportPartial = supportPartial;
   }

   public boolean isBackUpUrlUsed() {
      return backUpUrlUsed;
   }

   public void setRetryScheduleCount(int count) {
      safePutToDbJson("retry_schedule_count", Integer.valueOf(count));
   }

   public void setChunkCount(int chunkCount) {
      this.chunkCount = chunkCount;
   }

   public void setLastFailedResumeTime(long time) {
      ensurePrefsJson();
      try {
         prefsJson.put("last_failed_resume_time", time);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setAntiHijackErrorCode(int code) {
      safePutToDbJson("anti_hijack_error_code", Integer.valueOf(code));
   }

   public void setTotalBytes(long totalBytes) {
      this.totalBytes = totalBytes;
   }

   /**
    * Records two clocks: uptime for updateDownloadTime, and wall-clock time, which goes into the
    * auxiliary JSON so it is saved with the row.
    */
   public void markStartDownload() {
      startDownloadTime = SystemClock.uptimeMillis();
      safePutToDbJson("dbjson_last_start_download_time", Long.valueOf(System.currentTimeMillis()));
   }

   public void setNetworkQuality(String networkQuality) {
      this.networkQuality = networkQuality;
   }

   /**
    * Picks the url for the next connection in priority order. With status 8 and no back-up url in
    * use, the first of allUrls wins. Next comes an in-range back-up url; if that entry is empty,
    * url is returned. Last, an https url becomes http when the fallback is enabled and already
    * used, and replaceFirst swaps the leading https because the url starts with it.
    */
   public String getConnectionUrl() {
      String connectionUrl = url;
      if (getStatus() == 8) {
         List<String> allUrls = this.allUrls;
         if (allUrls != null && !allUrls.isEmpty() && !backUpUrlUsed) {
            return this.allUrls.get(0);
         }
      }
      if (backUpUrlUsed) {
         List<String> list = backUpUrls;
         if (list != null && list.size() > 0) {
            int index = curBackUpUrlIndex;
            if (index >= 0 && index < backUpUrls.size()) {
               String backUpUrl = backUpUrls.get(curBackUpUrlIndex);
               if (!TextUtils.isEmpty(backUpUrl)) {
                  connectionUrl = backUpUrl;
               }
               return connectionUrl;
            }
         }
      }
      if (!TextUtils.isEmpty(url) && url.startsWith("https") && needHttpsToHttpRetry && httpsToHttpRetryUsed) {
         connectionUrl = url.replaceFirst("https", "http");
      }
      return connectionUrl;
   }

   public void setHttpStatusCode(int httpStatusCode) {
      this.httpStatusCode = httpStatusCode;
   }

   public void setFailedResumeCount(int count) {
      ensurePrefsJson();
      try {
         prefsJson.put("failed_resume_count", count);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public int getBackUpUrlRetryCount() {
      return backUpUrlRetryCount;
   }

   public void setThrottleNetSpeed(long throttleNetSpeed) {
      this.throttleNetSpeed = throttleNetSpeed;
   }

   public void setHttpsToHttpRetryUsed(boolean used) {
      httpsToHttpRetryUsed = used;
   }

   public void setUninstallResumeCount(int count) {
      ensurePrefsJson();
      try {
         prefsJson.put("unins_resume_count", count);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Applies the shared defaults, then copies the builder's values; a null builder yields only the
    * defaults. status and curBytes start at 0 here. downloadSetting is stored as text in the
    * auxiliary JSON, and expectFileLength and executorGroup are always written there, even when
    * unset.
    */
   private DownloadInfo(Builder builder) {
      needDefaultHttpServiceBackUp = true;
      retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
      addListenerToSameTask = false;
      asyncHandleStatus = AsyncHandleStatus.ASYNC_HANDLE_NONE;
      openLimitSpeed = true;
      chunkCount = 1;
      firstDownload = true;
      firstSuccess = true;
      byteInvalidRetryStatus = ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
      enqueueType = EnqueueType.ENQUEUE_NONE;
      lastNotifyProgressTime = new AtomicLong(0L);
      deleteCacheIfCheckFailed = true;
      if (builder == null) {
         return;
      }
      name = builder.name;
      title = builder.title;
      url = builder.url;
      savePath = builder.savePath;
      tempPath = builder.tempPath;
      status = new AtomicInteger(0);
      curBytes = new AtomicLong(0L);
      extra = builder.extra;
      onlyWifi = builder.onlyWifi;
      extraHeaders = builder.extraHeaders;
      maxBytes = builder.maxBytes;
      retryCount = builder.retryCount;
      backUpUrlRetryCount = builder.backUpUrlRetryCount;
      force = builder.force;
      outIp = builder.outIp;
      outSize = builder.outSize;
      needPostProgress = builder.needPostProgress;
      maxProgressCount = builder.maxProgressCount;
      minProgressTimeMsInterval = builder.minProgressTimeMsInterval;
      backUpUrls = builder.backUpUrls;
      notificationEnable = builder.notificationEnable;
      mimeType = builder.mimeType;
      needHttpsToHttpRetry = builder.needHttpsToHttpRetry;
      needRetryDelay = builder.needRetryDelay;
      retryDelayTimeArray = builder.retryDelayTimeArray;
      autoResumed = builder.autoResumed;
      showNotificationForAutoResumed = builder.showNotificationForAutoResumed;
      needDefaultHttpServiceBackUp = builder.needDefaultHttpServiceBackUp;
      needReuseChunkRunnable = builder.needReuseChunkRunnable;
      packageName = builder.packageName;
      md5 = builder.md5;
      addListenerToSameTask = builder.addListenerToSameTask;
      needIndependentProcess = builder.needIndependentProcess;
      enqueueType = builder.enqueueType;
      needSdkMonitor = builder.needSdkMonitor;
      expiredRedownload = builder.expiredRedownload;
      deleteCacheIfCheckFailed = builder.deleteCacheIfCheckFailed;
      successByCache = builder.successByCache;
      chunkDowngradeRetry = builder.chunkDowngradeRetry;
      iconUrl = builder.iconUrl;
      throttleNetSpeed = builder.throttleNetSpeed;
      JSONObject downloadSetting = builder.downloadSetting;
      if (downloadSetting != null) {
         safePutToDbJson("download_setting", downloadSetting.toString());
      }
      safePutToDbJson("dbjson_key_expect_file_length", Long.valueOf(builder.expectFileLength));
      safePutToDbJson("executor_group", Integer.valueOf(builder.executorGroup));
   }

   public void setExecutorGroup(int executorGroup) {
      safePutToDbJson("executor_group", Integer.valueOf(executorGroup));
   }

   public void setTaskKey(String taskKey) {
      this.taskKey = taskKey;
   }

   /**
    * Binds positions 1 to 39 in the column order of toContentValues; bindValueCount is reset first
    * and ends as the number bound. Null strings are bound as empty strings, so a row written this
    * way stores an empty string where toContentValues would store null.
    */
   public void bindValue(SQLiteStatement statement) {
      if (statement == null) {
         return;
      }
      bindValueCount = 0;
      // Clears all bindings, so no value from an earlier use of the statement remains.
      statement.clearBindings();
      statement.bindLong(++bindValueCount, id);
      statement.bindString(++bindValueCount, url == null ? "" : url);
      statement.bindString(++bindValueCount, savePath == null ? "" : savePath);
      statement.bindString(++bindValueCount, tempPath == null ? "" : tempPath);
      statement.bindString(++bindValueCount, name == null ? "" : name);
      statement.bindLong(++bindValueCount, chunkCount);
      statement.bindLong(++bindValueCount, getStatus());
      statement.bindLong(++bindValueCount, getCurBytes());
      statement.bindLong(++bindValueCount, totalBytes);
      statement.bindString(++bindValueCount, eTag == null ? "" : eTag);
      statement.bindLong(++bindValueCount, onlyWifi ? 1L : 0L);
      statement.bindLong(++bindValueCount, force ? 1L : 0L);
      statement.bindLong(++bindValueCount, retryCount);
      statement.bindString(++bindValueCount, extra == null ? "" : extra);
      statement.bindString(++bindValueCount, mimeType == null ? "" : mimeType);
      statement.bindString(++bindValueCount, title == null ? "" : title);
      statement.bindLong(++bindValueCount, notificationEnable ? 1L : 0L);
      statement.bindLong(++bindValueCount, notificationVisibility);
      statement.bindLong(++bindValueCount, firstDownload ? 1L : 0L);
      statement.bindLong(++bindValueCount, firstSuccess ? 1L : 0L);
      statement.bindLong(++bindValueCount, needHttpsToHttpRetry ? 1L : 0L);
      statement.bindLong(++bindValueCount, downloadTime);
      statement.bindString(++bindValueCount, packageName == null ? "" : packageName);
      statement.bindString(++bindValueCount, md5 == null ? "" : md5);
      statement.bindLong(++bindValueCount, needRetryDelay ? 1L : 0L);
      statement.bindLong(++bindValueCount, curRetryTime);
      statement.bindLong(++bindValueCount, retryDelayStatus.ordinal());
      statement.bindLong(++bindValueCount, needDefaultHttpServiceBackUp ? 1L : 0L);
      statement.bindLong(++bindValueCount, needReuseChunkRunnable ? 1L : 0L);
      statement.bindString(++bindValueCount, retryDelayTimeArray == null ? "" : retryDelayTimeArray);
      statement.bindLong(++bindValueCount, chunkDowngradeRetry ? 1L : 0L);
      statement.bindString(++bindValueCount, getBackUpUrlsString());
      statement.bindLong(++bindValueCount, backUpUrlRetryCount);
      statement.bindLong(++bindValueCount, realDownloadTime);
      statement.bindLong(++bindValueCount, retryScheduleMinutes);
      statement.bindLong(++bindValueCount, needIndependentProcess ? 1L : 0L);
      statement.bindString(++bindValueCount, getDbJsonString());
      statement.bindString(++bindValueCount, iconUrl != null ? iconUrl : "");
      statement.bindLong(++bindValueCount, appVersionCode);
   }

   /**
    * Applies the shared defaults first, so fields that readFromParcel does not touch, such as
    * asyncHandleStatus and byteInvalidRetryStatus, keep them.
    */
   public DownloadInfo(Parcel parcel) {
      needDefaultHttpServiceBackUp = true;
      retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
      addListenerToSameTask = false;
      asyncHandleStatus = AsyncHandleStatus.ASYNC_HANDLE_NONE;
      openLimitSpeed = true;
      chunkCount = 1;
      firstDownload = true;
      firstSuccess = true;
      byteInvalidRetryStatus = ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
      enqueueType = EnqueueType.ENQUEUE_NONE;
      lastNotifyProgressTime = new AtomicLong(0L);
      deleteCacheIfCheckFailed = true;
      readFromParcel(parcel);
   }

   /**
    * Reads each known column only when the cursor has it, so a row lacking some columns still
    * loads, with defaults for the rest. status and curBytes always get holders, 0 when absent. Any
    * exception is printed and leaves the fields read so far.
    */
   public DownloadInfo(Cursor cursor) {
      needDefaultHttpServiceBackUp = true;
      retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
      addListenerToSameTask = false;
      asyncHandleStatus = AsyncHandleStatus.ASYNC_HANDLE_NONE;
      openLimitSpeed = true;
      chunkCount = 1;
      firstDownload = true;
      firstSuccess = true;
      byteInvalidRetryStatus = ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_NONE;
      enqueueType = EnqueueType.ENQUEUE_NONE;
      lastNotifyProgressTime = new AtomicLong(0L);
      deleteCacheIfCheckFailed = true;
      if (cursor == null) {
         return;
      }
      try {
         int index = cursor.getColumnIndex("_id");
         if (index != -1) {
            id = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("name");
         if (index != -1) {
            name = cursor.getString(index);
         }
         index = cursor.getColumnIndex("title");
         if (index != -1) {
            title = cursor.getString(index);
         }
         index = cursor.getColumnIndex("url");
         if (index != -1) {
            url = cursor.getString(index);
         }
         index = cursor.getColumnIndex("savePath");
         if (index != -1) {
            savePath = cursor.getString(index);
         }
         index = cursor.getColumnIndex("tempPath");
         if (index != -1) {
            tempPath = cursor.getString(index);
         }
         index = cursor.getColumnIndex("chunkCount");
         if (index != -1) {
            chunkCount = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("status");
         if (index != -1) {
            status = new AtomicInteger(cursor.getInt(index));
         } else {
            status = new AtomicInteger(0);
         }
         index = cursor.getColumnIndex("curBytes");
         if (index != -1) {
            curBytes = new AtomicLong(cursor.getLong(index));
         } else {
            curBytes = new AtomicLong(0L);
         }
         index = cursor.getColumnIndex("totalBytes");
         if (index != -1) {
            totalBytes = cursor.getLong(index);
         }
         index = cursor.getColumnIndex("eTag");
         if (index != -1) {
            eTag = cursor.getString(index);
         }
         index = cursor.getColumnIndex("onlyWifi");
         if (index != -1) {
            onlyWifi = cursor.getInt(index) != 0;
         }
         index = cursor.getColumnIndex("force");
         if (index != -1) {
            force = cursor.getInt(index) != 0;
         }
         index = cursor.getColumnIndex("retryCount");
         if (index != -1) {
            retryCount = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("extra");
         if (index != -1) {
            extra = cursor.getString(index);
         }
         index = cursor.getColumnIndex("mimeType");
         if (index != -1) {
            mimeType = cursor.getString(index);
         }
         index = cursor.getColumnIndex("notificationEnable");
         if (index != -1) {
            notificationEnable = cursor.getInt(index) != 0;
         }
         index = cursor.getColumnIndex("notificationVisibility");
         if (index != -1) {
            notificationVisibility = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("isFirstDownload");
         if (index != -1) {
            // Only exactly 1 counts as true for these columns, while onlyWifi, force and
            // notificationEnable accept any non-zero value.
            firstDownload = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("isFirstSuccess");
         if (index != -1) {
            firstSuccess = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("needHttpsToHttpRetry");
         if (index != -1) {
            needHttpsToHttpRetry = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("downloadTime");
         if (index != -1) {
            downloadTime = cursor.getLong(index);
         }
         index = cursor.getColumnIndex("packageName");
         if (index != -1) {
            packageName = cursor.getString(index);
         }
         index = cursor.getColumnIndex("md5");
         if (index != -1) {
            md5 = cursor.getString(index);
         }
         index = cursor.getColumnIndex("retryDelay");
         if (index != -1) {
            needRetryDelay = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("curRetryTime");
         if (index != -1) {
            curRetryTime = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("retryDelayStatus");
         if (index != -1) {
            // Same ordinal mapping as setDelayRetryState, written out inline.
            int ordinal = cursor.getInt(index);
            if (ordinal == RetryDelayStatus.DELAY_RETRY_WAITING.ordinal()) {
               retryDelayStatus = RetryDelayStatus.DELAY_RETRY_WAITING;
            } else if (ordinal == RetryDelayStatus.DELAY_RETRY_DOWNLOADING.ordinal()) {
               retryDelayStatus = RetryDelayStatus.DELAY_RETRY_DOWNLOADING;
            } else if (ordinal == RetryDelayStatus.DELAY_RETRY_DOWNLOADED.ordinal()) {
               retryDelayStatus = RetryDelayStatus.DELAY_RETRY_DOWNLOADED;
            } else {
               retryDelayStatus = RetryDelayStatus.DELAY_RETRY_NONE;
            }
         }
         index = cursor.getColumnIndex("defaultHttpServiceBackUp");
         if (index != -1) {
            needDefaultHttpServiceBackUp = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("chunkRunnableReuse");
         if (index != -1) {
            needReuseChunkRunnable = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("retryDelayTimeArray");
         if (index != -1) {
            retryDelayTimeArray = cursor.getString(index);
         }
         index = cursor.getColumnIndex("chunkDowngradeRetry");
         if (index != -1) {
            chunkDowngradeRetry = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("backUpUrlsStr");
         if (index != -1) {
            // Goes through parseBackUpUrls, which also keeps the raw text as the cached string.
            parseBackUpUrls(cursor.getString(index));
         }
         index = cursor.getColumnIndex("backUpUrlRetryCount");
         if (index != -1) {
            backUpUrlRetryCount = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("realDownloadTime");
         if (index != -1) {
            realDownloadTime = cursor.getLong(index);
         }
         index = cursor.getColumnIndex("retryScheduleMinutes");
         if (index != -1) {
            retryScheduleMinutes = cursor.getInt(index);
         }
         index = cursor.getColumnIndex("independentProcess");
         if (index != -1) {
            needIndependentProcess = cursor.getInt(index) == 1;
         }
         index = cursor.getColumnIndex("auxiliaryJsonobjectString");
         if (index != -1) {
            // Kept as text; dbJson is parsed from it on first use.
            dbJsonString = cursor.getString(index);
         }
         index = cursor.getColumnIndex("iconUrl");
         if (index != -1) {
            iconUrl = cursor.getString(index);
         }
         index = cursor.getColumnIndex("appVersionCode");
         if (index != -1) {
            appVersionCode = cursor.getInt(index);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public void setAutoResumed(boolean autoResumed) {
      this.autoResumed = autoResumed;
   }

   public void setFirstSpeedTime(long time) {
      safePutToDbJson("dbjson_key_first_speed_time", Long.valueOf(time));
   }

   public void setTTMd5CheckStatus(int status) {
      safePutToDbJson("ttmd5_check_status", Integer.valueOf(status));
   }

   /**
    * Creates the counter from the stored total on the first call; later calls read only the
    * counter.
    */
   public long getAllConnectTime() {
      ensureDbJson();
      if (allConnectTime == null) {
         long time = dbJson.optLong("dbjson_key_all_connect_time");
         allConnectTime = new AtomicLong(time);
      }
      return allConnectTime.get();
   }

   /**
    * Keeps the caller's list itself, not a copy, then rebuilds backUpUrls from it.
    */
   public void setAllUrls(List<String> allUrls, boolean skipFirst) {
      this.allUrls = allUrls;
      resetBackUpUrls(skipFirst);
   }

   /**
    * Every auxiliary write goes through here: the put runs under dbJson's lock, and the cached
    * text is cleared so the next getDbJsonString reflects it. A failed put is ignored, but the
    * cache is still cleared.
    */
   private void safePutToDbJson(String key, Object value) {
      ensureDbJson();
      synchronized (dbJson) {
         try {
            dbJson.put(key, value);
         } catch (Exception e) {}
         dbJsonString = null;
      }
   }

   /**
    * Without force, progress only grows. Example: with 500 stored, 400 is ignored and 600 is kept;
    * with force, 400 is set.
    */
   public void setCurBytes(long bytes, boolean force) {
      if (force) {
         setCurBytes(bytes);
      } else if (bytes > getCurBytes()) {
         setCurBytes(bytes);
      }
   }

   public void setByteInvalidRetryStatus(ByteInvalidRetryStatus byteInvalidRetryStatus) {
      this.byteInvalidRetryStatus = byteInvalidRetryStatus;
   }

   public void setRetryDelayStatus(RetryDelayStatus status) {
      retryDelayStatus = status;
   }

   public void setAsyncHandleStatus(AsyncHandleStatus status) {
      asyncHandleStatus = status;
   }

   /**
    * Takes size, progress, timing, eTag, first-run flags, delay status and, optionally, status
    * from a cached copy. When neither object has a pending delay or restart, per-url retry state
    * starts over; otherwise the cached retry count is kept. Auxiliary JSON is merged without
    * overwriting keys already present here.
    */
   public void copyFromCacheData(DownloadInfo cacheInfo, boolean copyStatus) {
      if (cacheInfo == null) {
         return;
      }
      setChunkCount(cacheInfo.getChunkCount());
      setTotalBytes(cacheInfo.getTotalBytes());
      setCurBytes(cacheInfo.getCurBytes(), true);
      realDownloadTime = cacheInfo.realDownloadTime;
      if (!cacheInfo.isDelayOrRestartPending() && !isDelayOrRestartPending()) {
         curRetryTime = 0;
         forbiddenRetried = false;
         backUpUrlUsed = false;
         curBackUpUrlIndex = 0;
         httpsToHttpRetryUsed = false;
      } else {
         curRetryTime = cacheInfo.getCurRetryTime();
      }
      setETag(cacheInfo.getETag());
      if (copyStatus) {
         setStatus(cacheInfo.getStatus());
      }
      firstDownload = cacheInfo.isFirstDownload();
      firstSuccess = cacheInfo.isFirstSuccess();
      retryDelayStatus = cacheInfo.getRetryDelayStatus();
      mergeDbJson(cacheInfo.dbJson);
   }

   // Adds keys from the given object that are not present yet.
   private void mergeDbJson(JSONObject other) {
      // Example: this object holding a=1 and the other holding a=2 and b=3 give a=1 and b=3. Null
      // values are skipped, and the cached text is cleared afterwards.
      if (other == null) {
         return;
      }
      ensureDbJson();
      synchronized (dbJson) {
         try {
            Iterator<String> keys = other.keys();
            while (keys.hasNext()) {
               String key = keys.next();
               Object value = other.opt(key);
               if (!dbJson.has(key) && value != null) {
                  dbJson.put(key, value);
               }
            }
         } catch (Exception e) {}
         dbJsonString = null;
      }
   }

   /**
    * Two tasks match when both url and savePath are non-null here and equal; name is not compared.
    */
   public boolean isSameTask(DownloadInfo other) {
      boolean same = false;
      if (other == null) {
         return false;
      }
      String url = this.url;
      if (url != null && url.equals(other.getUrl())) {
         String savePath = this.savePath;
         if (savePath != null && savePath.equals(other.getSavePath())) {
            same = true;
         }
      }
      return same;
   }

   /**
    * Adds the callback once, with equals used to spot duplicates. If registration throws, the
    * callback is told at once through onFailed with error code 1038.
    */
   public synchronized void registerTempFileSaveCallback(TempFileSaveCallback callback) {
      if (callback == null) {
         return;
      }
      try {
         DownloadLogger.debug("DownloadInfo", "registerTempFileSaveCallback");
         if (tempFileSaveCallbacks == null) {
            tempFileSaveCallbacks = new ArrayList<>();
         }
         if (!tempFileSaveCallbacks.contains(callback)) {
            tempFileSaveCallbacks.add(callback);
         }
      } catch (Throwable e) {
         e.printStackTrace();
         callback.onFailed(new DownloadException(1038,
               DownloadUtils.getErrorMessage(e, "registerTempFileSaveCallback")));
      }
   }

   /**
    * Clears the saving flag, then reports the result to each non-null registered callback; the
    * list is kept, so the same callbacks also hear any later result.
    */
   public synchronized void handleTempSaveCallback(boolean isSuccess, DownloadException exception) {
      saveTempFile = false;
      if (tempFileSaveCallbacks == null) {
         return;
      }
      DownloadLogger.debug("DownloadInfo",
            "handleTempSaveCallback isSuccess " + isSuccess + " callback size:" + tempFileSaveCallbacks.size());
      for (TempFileSaveCallback callback : tempFileSaveCallbacks) {
         if (callback != null) {
            if (isSuccess) {
               callback.onSuccess();
               continue;
            }
            callback.onFailed(exception);
         }
      }
   }

   public void setFailedException(DownloadException failedException) {
      this.failedException = failedException;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   /**
    * Collects task settings for build. Defaults other than Java's are true for needPostProgress,
    * needDefaultHttpServiceBackUp and deleteCacheIfCheckFailed, and ENQUEUE_NONE for enqueueType.
    * Fields without a setter, such as successByCache and tempPath, keep their defaults unless
    * assigned directly.
    */
   public static class Builder {
      public int maxBytes;
      public String name;
      public String title;
      public String savePath;
      public boolean onlyWifi;
      public String tempPath;
      public String extra;
      public List<NameValuePair> extraHeaders;
      public String[] outIp;
      public int[] outSize;
      public int retryCount;
      public boolean force;
      public int backUpUrlRetryCount;
      public int maxProgressCount;
      public List<String> backUpUrls;
      public int minProgressTimeMsInterval;
      public boolean notificationEnable;
      public boolean needHttpsToHttpRetry;
      public String mimeType;
      public boolean autoResumed;
      public boolean showNotificationForAutoResumed;
      public String packageName;
      public boolean needReuseChunkRunnable;
      public String md5;
      public boolean needRetryDelay;
      public long expectFileLength;
      public String retryDelayTimeArray;
      public boolean addListenerToSameTask;
      public int executorGroup;
      public boolean expiredRedownload;
      public boolean needIndependentProcess;
      public boolean needSdkMonitor;
      public boolean chunkDowngradeRetry;
      public String iconUrl;
      public long throttleNetSpeed;
      public boolean successByCache;
      public JSONObject downloadSetting;
      public boolean needPostProgress = true;
      public boolean needDefaultHttpServiceBackUp = true;
      public EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
      public boolean deleteCacheIfCheckFailed = true;
      public String url;

      public Builder() {}

      public Builder needRetryDelay(boolean needRetryDelay) {
         this.needRetryDelay = needRetryDelay;
         return this;
      }

      public Builder name(String name) {
         this.name = name;
         return this;
      }

      public Builder title(String title) {
         this.title = title;
         return this;
      }

      public Builder url(String url) {
         this.url = url;
         return this;
      }

      public Builder savePath(String savePath) {
         this.savePath = savePath;
         return this;
      }

      public Builder mimeType(String mimeType) {
         this.mimeType = mimeType;
         return this;
      }

      public Builder extra(String extra) {
         this.extra = extra;
         return this;
      }

      public Builder needDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
         this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
         return this;
      }

      public Builder needReuseChunkRunnable(boolean needReuseChunkRunnable) {
         this.needReuseChunkRunnable = needReuseChunkRunnable;
         return this;
      }

      public Builder addListenerToSameTask(boolean addListenerToSameTask) {
         this.addListenerToSameTask = addListenerToSameTask;
         return this;
      }

      public Builder needIndependentProcess(boolean needIndependentProcess) {
         this.needIndependentProcess = needIndependentProcess;
         return this;
      }

      public Builder needSdkMonitor(boolean needSdkMonitor) {
         this.needSdkMonitor = needSdkMonitor;
         return this;
      }

      public Builder chunkDowngradeRetry(boolean chunkDowngradeRetry) {
         this.chunkDowngradeRetry = chunkDowngradeRetry;
         return this;
      }

      public Builder retryDelayTimeArray(String retryDelayTimeArray) {
         this.retryDelayTimeArray = retryDelayTimeArray;
         return this;
      }

      public Builder onlyWifi(boolean onlyWifi) {
         this.onlyWifi = onlyWifi;
         return this;
      }

      public Builder backUpUrlRetryCount(int backUpUrlRetryCount) {
         this.backUpUrlRetryCount = backUpUrlRetryCount;
         return this;
      }

      public Builder maxProgressCount(int maxProgressCount) {
         this.maxProgressCount = maxProgressCount;
         return this;
      }

      public Builder minProgressTimeMsInterval(int minProgressTimeMsInterval) {
         this.minProgressTimeMsInterval = minProgressTimeMsInterval;
         return this;
      }

      public Builder showNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
         this.showNotificationForAutoResumed = showNotificationForAutoResumed;
         return this;
      }

      public Builder autoResumed(boolean autoResumed) {
         this.autoResumed = autoResumed;
         return this;
      }

      public Builder packageName(String packageName) {
         this.packageName = packageName;
         return this;
      }

      public Builder md5(String md5) {
         this.md5 = md5;
         return this;
      }

      public Builder iconUrl(String iconUrl) {
         this.iconUrl = iconUrl;
         return this;
      }

      public Builder extraHeaders(List<NameValuePair> extraHeaders) {
         this.extraHeaders = extraHeaders;
         return this;
      }

      public Builder force(boolean force) {
         this.force = force;
         return this;
      }

      public Builder needHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
         this.needHttpsToHttpRetry = needHttpsToHttpRetry;
         return this;
      }

      public Builder notificationEnable(boolean notificationEnable) {
         this.notificationEnable = notificationEnable;
         return this;
      }

      public Builder executorGroup(int executorGroup) {
         this.executorGroup = executorGroup;
         return this;
      }

      public Builder retryCount(int retryCount) {
         this.retryCount = retryCount;
         return this;
      }

      public Builder backUpUrls(List<String> backUpUrls) {
         this.backUpUrls = backUpUrls;
         return this;
      }

      /**
       * Presets only url.
       */
      public Builder(String url) {
         this.url = url;
      }

      public Builder expectFileLength(long expectFileLength) {
         this.expectFileLength = expectFileLength;
         return this;
      }

      public Builder throttleNetSpeed(long throttleNetSpeed) {
         this.throttleNetSpeed = throttleNetSpeed;
         return this;
      }

      public Builder enqueueType(EnqueueType enqueueType) {
         this.enqueueType = enqueueType;
         return this;
      }

      public Builder downloadSetting(JSONObject downloadSetting) {
         this.downloadSetting = downloadSetting;
         return this;
      }

      /**
       * Each call creates a new DownloadInfo, and the builder's lists are handed over by reference
       * rather than copied.
       */
      public DownloadInfo build() {
         return new DownloadInfo(this);
      }
   }
}
