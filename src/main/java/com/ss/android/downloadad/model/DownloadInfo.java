/*
 * Holds the state of one app download: its identity, its event and controller settings, and its
 * progress counters and timestamps, all kept in public, mutable fields. A record is created either
 * from a DownloadModel, DownloadEventConfig and DownloadController, which stamps the current time,
 * or by fromJson. toJson writes most fields back under the same keys that fromJson reads, so a
 * record can be saved and restored. The generate methods rebuild the ad model, event config and
 * controller objects from the stored fields. The two counters are incremented under the instance
 * lock, and the two send flags are AtomicBooleans whose values are carried through the JSON form.
 */
package com.ss.android.downloadad.model;

import android.text.TextUtils;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.data.DownloadRequest;
import com.ss.android.download.util.DownloadUtils;
import com.ss.android.downloadad.api.model.AdDownloadController;
import com.ss.android.downloadad.api.model.AdDownloadEventConfig;
import com.ss.android.downloadad.api.model.AdDownloadModel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DownloadInfo  {
    public int lastFailedResumeCount;
    public long jumpInstallTime;
    public long cancelInstallTime;
    public String lastFailedErrMsg;
    public int lastFailedErrCode;
    public long clickDownloadTime;
    public String downloadFinishReason;
    /**
     * Neither installed nor installPending is written by toJson, so a record restored by fromJson
     * starts with both false.
     */
    public boolean installed;
    public boolean installPending;
    /**
     * Transient means Java serialization skips this flag, and the JSON methods do not carry it
     * either, so a restored record always starts with it false.
     */
    public transient boolean eventSent;
    public int scene;
    public long clickDownloadSize;
    /**
     * A fresh record starts at 1, but fromJson replaces this with optInt, which gives 0 when the
     * "mDownloadStatus" key is missing.
     */
    public int downloadStatus = 1;
    /**
     * Starts true here, but fromJson uses optBoolean, which gives false when "mIsAd" is absent, so
     * a restored record without that key is not an ad.
     */
    public boolean isAd = true;
    public boolean enableBackDialog = false;
    public int downloadFailedTimes = 0;
    public int clickPauseTimes = 0;
    public boolean updateDownload = false;
    public boolean patchApplyHandled = false;
    /**
     * Final AtomicBooleans, so callers change the flag's value, never the reference. toJson
     * snapshots each value with get() and fromJson restores it with set().
     */
    public final AtomicBoolean hasSendInstallFinish = new AtomicBoolean(false);
    public final AtomicBoolean hasSendDownloadFailedFinally = new AtomicBoolean(false);
    /**
     * -1 marks "not set yet". The JSON methods do not include this field, so every restored record
     * reads -1 until setLastResumeTime is called.
     */
    public long lastResumeTime = -1L;
    public long adId;
    public long extValue;
    public String logExtra;
    public String packageName;
    public JSONObject extras;
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public String openUrl;
    public int modelType;
    public String appName;
    public String mimeType;
    public String eventTag;
    public String eventRefer;
    public boolean isV3Event;
    public int linkMode;
    public int downloadMode;
    public int downloadId;
    /**
     * Creation time in milliseconds, set by the model-based constructor. setTimeStamp rejects
     * non-positive values, so once set it can only be replaced by another positive time.
     */
    public long timeStamp;
    /**
     * 0 means no resume has been recorded. In that case getRecentDownloadResumeTime and toJson
     * both report timeStamp instead.
     */
    public long recentDownloadResumeTime;
    /**
     * Set from the model's MIME type at construction, next to mimeType. Only mimeType is passed to
     * generateDownloadModel, while this copy is kept as its own field and JSON key.
     */
    public String originMimeType;

    /**
     * Leaves every field at its declared default, with timeStamp 0. fromJson uses this constructor
     * before filling fields from the JSON.
     */
    public DownloadInfo() {}

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadFailedTimes(int downloadFailedTimes) {
        this.downloadFailedTimes = downloadFailedTimes;
    }

    public void setClickPauseTimes(int clickPauseTimes) {
        this.clickPauseTimes = clickPauseTimes;
    }

    public void setCancelInstallTime(long cancelInstallTime) {
        this.cancelInstallTime = cancelInstallTime;
    }

    public void setLastFailedErrCode(int lastFailedErrCode) {
        this.lastFailedErrCode = lastFailedErrCode;
    }

    /**
     * Values of 0 or below are ignored. For example, setTimeStamp(0) on a record whose timeStamp
     * is 1700 keeps 1700, and a missing "mTimeStamp" in fromJson leaves the new record at 0.
     */
    public void setTimeStamp(long timeStamp) {
        if(timeStamp > 0) {
            this.timeStamp = timeStamp;
        }
    }

    public void setExtValue(long extValue) {
        this.extValue = extValue;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setOriginMimeType(String originMimeType) {
        this.originMimeType = originMimeType;
    }

    /**
     * Copies the identity and package fields into an AdDownloadModel builder. Status, counters,
     * scene and event fields are not part of the model; use generateDownloadEventConfig and
     * generateDownloadController for the event and controller settings.
     */
    public AdDownloadModel generateDownloadModel() {
        AdDownloadModel.Builder builder = new AdDownloadModel.Builder().setAdId(adId).setExtraValue(extValue).setLogExtra(logExtra).setPackageName(packageName).setExtra(extras)
                .setIsAd(isAd).setVersionCode(versionCode).setVersionName(versionName).setDownloadUrl(downloadUrl).setModelType(modelType).setMimeType(mimeType)
                .setAppName(appName);
        // A deep link is attached only for a non-empty openUrl, with the URL as the only non-null
        // argument. A record restored from JSON without "mOpenUrl" gets "" from optString and so
        // gets no deep link.
        if (!TextUtils.isEmpty(openUrl)) {
            builder.setDeepLink(new DownloadRequest(openUrl, null, null));
        }
        return builder.build();
    }

    /**
     * Every key written here must match the key read in fromJson; renaming one side alone makes
     * that field come back as its opt default. org.json's put with a null value removes the key,
     * so null strings are simply absent and come back from fromJson as "". If put throws, the
     * trace is printed and the partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("mId", adId);
            object.put("mExtValue", extValue);
            object.put("mLogExtra", logExtra);
            object.put("mDownloadStatus", downloadStatus);
            object.put("mPackageName", packageName);
            object.put("mIsAd", isAd);
            object.put("mTimeStamp", timeStamp);
            object.put("mExtras", extras);
            object.put("mVersionCode", versionCode);
            object.put("mVersionName", versionName);
            object.put("mDownloadId", downloadId);
            object.put("mIsV3Event", isV3Event);
            object.put("mScene", scene);
            object.put("mEventTag", eventTag);
            object.put("mEventRefer", eventRefer);
            object.put("mDownloadUrl", downloadUrl);
            object.put("mEnableBackDialog", enableBackDialog);
            // Only the current boolean value is written; the AtomicBoolean itself is not.
            object.put("hasSendInstallFinish", hasSendInstallFinish.get());
            object.put("hasSendDownloadFailedFinally", hasSendDownloadFailedFinally.get());
            object.put("mLastFailedErrCode", lastFailedErrCode);
            object.put("mLastFailedErrMsg", lastFailedErrMsg);
            object.put("mOpenUrl", openUrl);
            object.put("mLinkMode", linkMode);
            object.put("mDownloadMode", downloadMode);
            object.put("mModelType", modelType);
            object.put("mAppName", appName);
            object.put("mDownloadFailedTimes", downloadFailedTimes);
            // falls back to the creation time when no resume was recorded
            object.put("mRecentDownloadResumeTime", recentDownloadResumeTime == 0L ? timeStamp : recentDownloadResumeTime);
            object.put("mClickPauseTimes", clickPauseTimes);
            object.put("mJumpInstallTime", jumpInstallTime);
            object.put("mCancelInstallTime", cancelInstallTime);
            object.put("mLastFailedResumeCount", lastFailedResumeCount);
            object.put("mIsUpdateDownload", updateDownload);
            object.put("mOriginMimeType", originMimeType);
            object.put("mIsPatchApplyHandled", patchApplyHandled);
            object.put("downloadFinishReason", downloadFinishReason);
            // clickDownloadTime, clickDownloadSize and downloadFinishReason use unprefixed keys,
            // unlike most fields. fromJson reads them under the same names.
            object.put("clickDownloadTime", clickDownloadTime);
            object.put("clickDownloadSize", clickDownloadSize);
            object.put("mMimeType", mimeType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Rebuilds the event config from the three event fields only: tag, refer and the V3 flag.
     */
    public AdDownloadEventConfig generateDownloadEventConfig() {
        return new AdDownloadEventConfig.Builder().setEventTag(eventTag).setEventRefer(eventRefer).setIsV3Event(isV3Event).build();
    }

    /**
     * Rebuilds the controller from the three controller fields only: back-dialog flag, link mode
     * and download mode.
     */
    public AdDownloadController generateDownloadController() {
        return new AdDownloadController.Builder().setEnableBackDialog(enableBackDialog).setLinkMode(linkMode).setDownloadMode(downloadMode).build();
    }

    /**
     * Synchronized on this instance, so concurrent calls to this method each add one.
     * setDownloadFailedTimes writes the field without taking the lock.
     */
    public synchronized void increaseDownloadFailedTimes() {
        downloadFailedTimes++;
    }

    public int getDownloadFailedTimes() {
        return downloadFailedTimes;
    }

    public int getClickPauseTimes() {
        return clickPauseTimes;
    }

    public int getLastFailedErrCode() {
        return lastFailedErrCode;
    }

    /**
     * The field is read once into a local, so the test and the return use the same value. Example:
     * with recentDownloadResumeTime 0 and timeStamp 1000, this returns 1000.
     */
    public long getRecentDownloadResumeTime() {
        long time = recentDownloadResumeTime;
        return time == 0L ? timeStamp : time;
    }

    /**
     * Same instance lock as increaseDownloadFailedTimes, so the two increments never run at the
     * same time on one record.
     */
    public synchronized void increaseClickPauseTimes() {
        clickPauseTimes++;
    }

    public long getJumpInstallTime() {
        return jumpInstallTime;
    }

    public int getLastFailedResumeCount() {
        return lastFailedResumeCount;
    }

    public long getAdId() {
        return adId;
    }

    public String getLastFailedErrMsg() {
        return lastFailedErrMsg;
    }

    public long getExtValue() {
        return extValue;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isAd() {
        return isAd;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public boolean isV3Event() {
        return isV3Event;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public int getScene() {
        return scene;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getEventRefer() {
        return eventRefer;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public void setRecentDownloadResumeTime(long recentDownloadResumeTime) {
        this.recentDownloadResumeTime = recentDownloadResumeTime;
    }

    public void setJumpInstallTime(long jumpInstallTime) {
        this.jumpInstallTime = jumpInstallTime;
    }

    public void setLastFailedResumeCount(int lastFailedResumeCount) {
        this.lastFailedResumeCount = lastFailedResumeCount;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setDownloadFinishReason(String downloadFinishReason) {
        this.downloadFinishReason = downloadFinishReason;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isEventSent() {
        return eventSent;
    }

    public void setClickDownloadSize(long clickDownloadSize) {
        this.clickDownloadSize = clickDownloadSize;
    }

    public void setLastFailedErrMsg(String lastFailedErrMsg) {
        this.lastFailedErrMsg = lastFailedErrMsg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setEventRefer(String eventRefer) {
        this.eventRefer = eventRefer;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public void setLastResumeTime(long lastResumeTime) {
        this.lastResumeTime = lastResumeTime;
    }

    public void setClickDownloadTime(long clickDownloadTime) {
        this.clickDownloadTime = clickDownloadTime;
    }

    public String getOriginMimeType() {
        return originMimeType;
    }

    public boolean isPatchApplyHandled() {
        return patchApplyHandled;
    }

    public boolean isUpdateDownload() {
        return updateDownload;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setIsV3Event(boolean isV3Event) {
        this.isV3Event = isV3Event;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public boolean isInstallPending() {
        return installPending;
    }

    public String getDownloadFinishReason() {
        return downloadFinishReason;
    }

    public long getClickDownloadTime() {
        return clickDownloadTime;
    }

    public long getClickDownloadSize() {
        return clickDownloadSize;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public long getLastResumeTime() {
        return lastResumeTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setUpdateDownload(boolean updateDownload) {
        this.updateDownload = updateDownload;
    }

    public void setInstallPending(boolean installPending) {
        this.installPending = installPending;
    }

    public void setPatchApplyHandled(boolean patchApplyHandled) {
        this.patchApplyHandled = patchApplyHandled;
    }

    public void setEventSent(boolean eventSent) {
        this.eventSent = eventSent;
    }

    /**
     * Returns null for null input and a new record otherwise. All fields but extras are read in
     * one try block. An exception there stops the remaining setters, leaving those fields at their
     * declared defaults, and the partly filled record is still returned.
     */
    public static DownloadInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        try {
            // Long values go through DownloadUtils.parseLongOrZero, while ints, strings and
            // booleans use the JSONObject opt methods. Those opt methods give 0, "" and false for
            // missing keys.
            info.setAdId(DownloadUtils.parseLongOrZero(object, "mId"));
            info.setExtValue(DownloadUtils.parseLongOrZero(object, "mExtValue"));
            info.setLogExtra(object.optString("mLogExtra"));
            info.setDownloadStatus(object.optInt("mDownloadStatus"));
            info.setPackageName(object.optString("mPackageName"));
            info.setIsAd(object.optBoolean("mIsAd"));
            // Passes through setTimeStamp's positive-only check, so a stored 0 or negative time
            // leaves the new record at 0.
            info.setTimeStamp(DownloadUtils.parseLongOrZero(object, "mTimeStamp"));
            info.setVersionCode(object.optInt("mVersionCode"));
            info.setVersionName(object.optString("mVersionName"));
            info.setDownloadId(object.optInt("mDownloadId"));
            info.setIsV3Event(object.optBoolean("mIsV3Event"));
            info.setScene(object.optInt("mScene"));
            info.setEventTag(object.optString("mEventTag"));
            info.setEventRefer(object.optString("mEventRefer"));
            info.setDownloadUrl(object.optString("mDownloadUrl"));
            info.setEnableBackDialog(object.optBoolean("mEnableBackDialog"));
            info.hasSendInstallFinish.set(object.optBoolean("hasSendInstallFinish"));
            info.hasSendDownloadFailedFinally.set(object.optBoolean("hasSendDownloadFailedFinally"));
            info.setLastFailedErrCode(object.optInt("mLastFailedErrCode"));
            info.setLastFailedErrMsg(object.optString("mLastFailedErrMsg"));
            info.setOpenUrl(object.optString("mOpenUrl"));
            info.setLinkMode(object.optInt("mLinkMode"));
            info.setDownloadMode(object.optInt("mDownloadMode"));
            info.setModelType(object.optInt("mModelType"));
            info.setAppName(object.optString("mAppName"));
            // The explicit default 0 is the same value plain optInt would give for a missing key.
            info.setDownloadFailedTimes(object.optInt("mDownloadFailedTimes", 0));
            // toJson writes timeStamp here when no resume was recorded, so after a save and
            // restore this field holds the creation time rather than 0. It stays 0 only if
            // timeStamp was 0 as well.
            info.setRecentDownloadResumeTime(DownloadUtils.parseLongOrZero(object, "mRecentDownloadResumeTime"));
            info.setClickPauseTimes(object.optInt("mClickPauseTimes"));
            info.setJumpInstallTime(DownloadUtils.parseLongOrZero(object, "mJumpInstallTime"));
            info.setCancelInstallTime(DownloadUtils.parseLongOrZero(object, "mCancelInstallTime"));
            info.setLastFailedResumeCount(object.optInt("mLastFailedResumeCount"));
            info.setDownloadFinishReason(object.optString("downloadFinishReason"));
            // Read with the plain optLong, where the other long values use DownloadUtils.parseLongOrZero.
            info.setClickDownloadSize(object.optLong("clickDownloadSize"));
            info.setClickDownloadTime(object.optLong("clickDownloadTime"));
            info.setMimeType(object.optString("mMimeType"));
            info.setUpdateDownload(object.optBoolean("mIsUpdateDownload"));
            info.setOriginMimeType(object.optString("mOriginMimeType"));
            info.setPatchApplyHandled(object.optBoolean("mIsPatchApplyHandled"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try, so extras are still read even if the first block failed partway.
        // optJSONObject yields null when the key is missing or its value is not a JSON object.
        try {
            info.setExtras(object.optJSONObject("mExtras"));
        } catch (Exception e) {
            info.setExtras((JSONObject) null);
        }
        return info;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    /**
     * Same as the four-argument constructor with downloadId 0.
     */
    public DownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller) {
        this(downloadModel, eventConfig, controller, 0);
    }

    /**
     * Copies the model, event config and controller into fields, calling methods on all three, so
     * each argument must be non-null. Fields not taken from them, such as counters, scene and
     * status, keep their declared defaults.
     */
    public DownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig, DownloadController controller, int downloadId) {
        adId = downloadModel.getId();
        extValue = downloadModel.getExtraValue();
        logExtra = downloadModel.getLogExtra();
        packageName = downloadModel.getPackageName();
        extras = downloadModel.getExtra();
        isAd = downloadModel.isAd();
        versionCode = downloadModel.getVersionCode();
        versionName = downloadModel.getVersionName();
        downloadUrl = downloadModel.getDownloadUrl();
        // openUrl is set only when the model has a deep link; otherwise it stays null, and
        // generateDownloadModel then adds no deep link.
        if (downloadModel.getDeepLink() != null) {
            openUrl = downloadModel.getDeepLink().getUrl();
        }
        modelType = downloadModel.getModelType();
        appName = downloadModel.getName();
        mimeType = downloadModel.getMimeType();
        eventTag = eventConfig.getEventTag();
        eventRefer = eventConfig.getEventRefer();
        isV3Event = eventConfig.isEnableV3Event();
        enableBackDialog = controller.isEnableBackDialog();
        linkMode = controller.getLinkMode();
        downloadMode = controller.getDownloadMode();
        this.downloadId = downloadId;
        // Both times get the same current time, so getRecentDownloadResumeTime returns the
        // creation time until setRecentDownloadResumeTime is called.
        recentDownloadResumeTime = timeStamp = System.currentTimeMillis();
        originMimeType = downloadModel.getMimeType();
        // patchApplyHandled starts as the model's enablePatchApply value rather than the field
        // default false.
        patchApplyHandled = downloadModel.enablePatchApply();
    }
}
