/*
 * Process-wide singleton for GDPR consent. The local consent level is cached in uploadDataLevel
 * and persisted in preferences, then combined with the server config's EU flag and server level
 * override to decide whether data may be uploaded or collected. It also opens the consent screen,
 * reports consent events once per level on a background thread, and resolves EU status from a
 * stored preference or by a network request.
 */
package com.anythink.core.common.setting;

import android.content.Context;
import android.content.Intent;

import com.anythink.core.activity.AnyThinkGdprAuthActivity;
import com.anythink.core.api.ATGDPRAuthCallback;
import com.anythink.core.api.AdError;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.core.common.request.EuRequest;
import com.anythink.core.common.request.RequestCallback;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.util.SpHelper;
import com.anythink.core.config.AppSettingsManager;
import com.anythink.core.config.ServerConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ConsentManager {

    /**
     * Created by the first getInstance call; the context given to that call is the one kept.
     */
    public static ConsentManager
            instance;
    /**
     * Sentinel that getInt returns when EU_INFO has never been stored, which is what tells
     * checkIsEu that a network lookup is needed.
     */
    public final int defaultLevel = -100;
    public Context context;
    /**
     * Starts at 2 and is replaced in the constructor by the persisted UPLOAD_DATA_LEVEL, if one
     * was stored.
     */
    public int uploadDataLevel = 2;

    //<Level, hasReported>
    public ConcurrentHashMap<Integer, Boolean> reportedLevels =
            new ConcurrentHashMap<Integer, Boolean>(5);

    /**
     * The application context is kept so the singleton does not hold on to an Activity. If context
     * is null, the field stays null and is passed as null to SpHelper.
     */
    public ConsentManager(Context context) {

        if (context != null) {
            this.context = context.getApplicationContext();
        }

        uploadDataLevel = SpHelper.getInt(this.context, Constants.PREFERENCES_NAME, "UPLOAD_DATA_LEVEL", 2);
    }

    /**
     * With no server config, or only the default one, upload is refused only for local level 1. A
     * server EU flag of 0 always allows upload. Otherwise server switch 1 replaces the local level
     * with the server's, and only level 0 allows upload. Example: local 2, EU flag 1, switch 1,
     * server level 0 gives true.
     */
    public final boolean isUploadAllowed() {
        ServerConfig config =
                AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        if (config == null || config.isDefaultConfig()) {
            return uploadDataLevel != 1;
        }
        if (config.getEuFlag() == 0) {
            return true;
        }
        // A local copy, so the server override never changes the stored field.
        int uploadDataLevel = this.uploadDataLevel;
        if (config.getServerLevelSwitch() == 1) {
            uploadDataLevel = config.getServerUploadLevel();
        }
        return uploadDataLevel == 0;
    }

    /**
     * Unlike isUploadAllowed, local level 2 is decided by the EU flag before the server switch is
     * consulted. Example: local 2, EU flag 1, switch 1, server level 0 gives false here, but true
     * from isUploadAllowed. For local level 1 with no switch, collection is allowed only when the
     * EU flag is 0.
     */
    public final boolean isDataCollectionAllowed() {
        ServerConfig config =
                AppSettingsManager.getInstance(context).loadSettings(SdkManager.getInstance().getAppId());
        if (config == null || config.isDefaultConfig()) {
            return uploadDataLevel != 1;
        }
        if (uploadDataLevel == 2) {
            return config.getEuFlag() == 0;
        }
        if (config.getServerLevelSwitch() ==
                1) { //according to the settings of consent of server.
            return config.getServerUploadLevel() == 0;
        }
        if (uploadDataLevel == 0) {
            return true;
        }
        return config.getEuFlag() == 0;
    }

    /**
     * Reads only the cached answer and never starts a request; a missing value (the sentinel)
     * counts as not EU.
     */
    public final boolean isEuUser() {
        return SpHelper.getInt(context,
                Constants.PREFERENCES_NAME,
                "EU_INFO",
                defaultLevel) == 1;
    }

    /**
     * Synchronized on the class, so only one instance is ever created; the context passed to later
     * calls is ignored.
     */
    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /**
     * Set whether you have obtained EU users consent.
     */
    public final void setUploadDataLevel(int uploadDataLevel) {
        this.uploadDataLevel = uploadDataLevel;

        SpHelper.putInt(context, Constants.PREFERENCES_NAME, "UPLOAD_DATA_LEVEL", uploadDataLevel);

    }

    /**
     * Get the consent level of EU users
     *
     * @return UploadDataLevel
     */
    public final int getUploadDataLevel() {
        return uploadDataLevel;
    }

    /**
     * Uses the caller's context rather than the stored one. The callback goes into the activity's
     * static field before the activity starts, so the activity can read it.
     */
    public final void showGdprAuth(final Context context,
                                   final ATGDPRAuthCallback callback) {

        SdkManager.getInstance().postRunnable(new Runnable() {
            @Override
            public void run() {
                AnyThinkGdprAuthActivity.authCallback = callback;
                Intent intent = new Intent(context, AnyThinkGdprAuthActivity.class);
                // Needed because the context may not be an Activity, for example the application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Runs on a ThreadManager worker and reads state through the singleton. Event 1 is sent for
     * local level 2 with EU flag 1 and consent report flag 0. Event 2 is sent for local level 1
     * with server switch 0 and EU flag 0.
     */
    public final void reportConsent(final int reportLevel) {

        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (hasReported(reportLevel)) return;

                ConsentManager consentManager =
                        ConsentManager.getInstance(SdkManager.getInstance().getContext());
                AppSettingsManager appSettingsManager =
                        AppSettingsManager.getInstance(SdkManager.getInstance().getContext());
                ServerConfig config =
                        appSettingsManager.loadSettings(SdkManager.getInstance().getAppId());
                // Returning here skips marking the level, so a later call with the same level
                // tries again once a config is available.
                if (config == null) return;


                if (consentManager.uploadDataLevel == 2 && config.getEuFlag() == 1) {
                    if (config.getConsentReportFlag() == 0) {
                        EventReporter.reportConsent(1,
                                consentManager.uploadDataLevel,
                                config.getEuFlag(),
                                reportLevel);
                    }

                }

                if (consentManager.uploadDataLevel == 1) {
                    if (config.getServerLevelSwitch() == 0) {
                        if (config.getEuFlag() == 0) {
                            EventReporter.reportConsent(2,
                                    consentManager.uploadDataLevel,
                                    config.getEuFlag(),
                                    reportLevel);
                        }
                    }
                }

                // The level is marked even when neither event was sent, so later calls with this
                // level return early.
                reportedLevels.put(reportLevel, true);
            }
        });
    }

    /**
     * A stored EU_INFO answers at once; only the sentinel triggers a network request, whose result
     * is stored where the next call reads it. The callback may be null.
     */
    public final void checkIsEu(final NetTrafficeCallback netCallback) {

        int level =
                SpHelper.getInt(context, Constants.PREFERENCES_NAME, "EU_INFO", defaultLevel);

        if (level == defaultLevel) {
            EuRequest euRequest = new EuRequest();
            // The request runs only while EU_INFO is unset; on success the answer is stored before
            // the callback fires.
            euRequest.sendRequest(0, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        if (result == null) {
                            if (netCallback != null) {
                                netCallback.onError("There is no result.");
                            }
                            return;
                        }

                        JSONObject jsonObject = (JSONObject) result;
                        if (!jsonObject.has("is_eu")) {
                            if (netCallback != null) {
                                netCallback.onError("There is no result.");
                            }
                            return;
                        }

                        int isEu = jsonObject.optInt("is_eu");
                        // Any is_eu other than 1 is stored as 0. For example, is_eu of 2 stores 0
                        // and reports false.
                        SpHelper.putInt(context, Constants.PREFERENCES_NAME, "EU_INFO", isEu == 1 ? 1 : 0);

                        if (isEu == 1) {
                            if (netCallback != null) {
                                netCallback.onResult(true);
                            }
                        } else {
                            if (netCallback != null) {
                                netCallback.onResult(false);
                            }
                        }
                    } catch (Throwable e) {
                        if (netCallback != null) {
                            netCallback.onError("Internal error");
                        }
                    }
                }

                @Override
                public void onResult(String requestId, AdError adError) {
                    if (netCallback != null) {
                        netCallback.onError(adError.getErrorMessage());
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onCancel() {

                }

            });
        } else {
            // A cached answer is delivered at once on the calling thread, with no request.
            if (level == 1) {
                if (netCallback != null) {
                    netCallback.onResult(true);
                }
            } else {
                if (netCallback != null) {
                    netCallback.onResult(false);
                }
            }
        }
    }

    /**
     * Checking for null first avoids unboxing a missing entry; absent or false both return false.
     */
    public final boolean hasReported(int level) {
        return reportedLevels.get(level) != null && reportedLevels.get(level);
    }
}
