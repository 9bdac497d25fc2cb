/*
 * Uploads one local image file to Alibaba Cloud OSS. uploadImage first requests temporary STS
 * credentials from the app's API. It then builds an OSSClient from those credentials, the shared
 * static endpoint and clientConfig, and puts the file under a generated key in the bucket named by
 * the token. Progress and outcome go to a modal horizontal progress dialog, to an optional
 * listener receiving UploadCallbackData with a percentage and a success flag, and to an optional
 * CallBackFunction receiving a JSON string whose callback_event is uploadSuccess or uploadFail,
 * with the caller's task_id and pos echoed back. Failure paths also send that JSON to
 * MobclickAgent.reportError, but the missing-file path does so only when a callback is given.
 */
package com.galmetra.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.galmetra.App;
import com.galmetra.bean.OSSToken;
import com.galmetra.bean.UploadCallbackData;
import com.galmetra.control.myjsbridge.CallBackFunction;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action1;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * oss 处理 (阿里云)
 */
public class OSSUploadManager {

    /**
     * Region endpoint for every OSSClient built in uploadImage; the bucket name comes from the
     * token, while the region is fixed here.
     */
    public static String ossEndpoint = "https://oss-cn-beijing.aliyuncs.com";

    /**
     * Tag passed to Logger.t through getTag for the upload's debug lines.
     */
    public static String logTag = "OSSUploadManager";

    /**
     * Shared by every OSSClient that uploadImage creates. uploadImage is static and never
     * constructs an OSSUploadManager, so the constructor's timeouts and limits apply only once
     * some instance has been built; until then a fresh ClientConfiguration's own values are used.
     */
    public static ClientConfiguration clientConfig = new ClientConfiguration();

    /**
     * Each construction writes the same values into the static clientConfig, so constructing again
     * leaves it as it was.
     */
    public OSSUploadManager() {
        // 15000 ms for both connecting and socket reads, at most 5 requests in flight, and up to 2
        // retries after an error.
        clientConfig.setConnectionTimeout(15000);
        clientConfig.setSocketTimeout(15000);
        clientConfig.setMaxConcurrentRequest(5);
        clientConfig.setMaxErrorRetry(2);
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * @param taskId   任务id
     * @param pos      位置
     * @param callback 回调给h5
     * @param listener 进度监听
     */
    public static Disposable uploadImage(Context context, final String taskId, final String pos, final String filePath,
                                         final CallBackFunction callback, Action1<UploadCallbackData> listener) {
        // Fetches an STS token, then builds a client and puts the file. Every ending (token error,
        // empty credentials, missing file, put success or failure) dismisses the dialog on the UI
        // thread. The returned Disposable covers the token request and the put; disposing it
        // dismisses the dialog and stops a running put.
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // The user cannot cancel the dialog; it closes only through the dismiss calls in the
        // result paths or on disposal.
        final ProgressDialog progressDialog = new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        // A max of 100 matches the 0 to 100 percentages computed in the progress callback, so they
        // go to setProgress unchanged.
        progressDialog.setMax(100);
        progressDialog.setTitle("图片上传");
        progressDialog.setMessage("上传中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Determinate mode is needed for the setProgress values to show as a filling bar.
        progressDialog.setIndeterminate(false);
        // 获取Token
        Disposable uploadDisposable = ApiClient.Companion.createService()
                .getOssToken()
                .compose(RxSchedulers.mainThreadTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Runs when the token request is subscribed, before any response arrives: the
                    // listener gets progress 0 with success true as a start signal, and the dialog
                    // appears.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (listener != null) {
                            listener.call(new UploadCallbackData(0, true));
                        }
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                }).doOnDispose(() -> RunUtils.runOnUiThread(() -> {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                })).subscribe(ossTokenBaseApiModel -> {
                    // getItems may give null; the check below treats a null token the same as
                    // missing credentials.
                    OSSToken ossToken = ossTokenBaseApiModel.getItems();
                    // All three STS values are needed to build the credential provider, and if any
                    // is empty the upload stops here. This path and the token-error path put the
                    // reason under error_msg, while the missing-file and put-failure paths use
                    // msg.
                    if (ossToken == null || TextUtils.isEmpty(ossToken.AccessKeyId) || TextUtils.isEmpty(ossToken.AccessKeySecret) || TextUtils.isEmpty(ossToken.SecurityToken)) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("callback_event", "uploadFail");
                        jsonObject.addProperty("task_id", taskId);
                        jsonObject.addProperty("pos", pos);
                        jsonObject.addProperty("error_msg", "没有oss 信息,后端查");
                        RunUtils.runOnUiThread(() -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (callback != null) {
                                callback.onCallBack(jsonObject.toString());
                            }
                            if (listener != null) {
                                listener.call(new UploadCallbackData(0, false));
                            }
                        });
                        MobclickAgent.reportError(App.getAppContext(), jsonObject.toString());
                        // Returning skips client creation, so nothing further is added to the
                        // composite.
                        return;
                    }
                    OSSStsTokenCredentialProvider stsTokenCredentialProvider = new OSSStsTokenCredentialProvider(ossToken.AccessKeyId,
                            ossToken.AccessKeySecret, ossToken.SecurityToken);

                    // A new client is made per upload, before the file is checked, so a missing
                    // file still costs a token request and a client.
                    OSSClient oss = new OSSClient(App.getAppContext(), ossEndpoint, stsTokenCredentialProvider, clientConfig);
                    File file = new File(filePath);
                    if (!file.exists()) {
                        RunUtils.runOnUiThread(() -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (listener != null) {
                                listener.call(new UploadCallbackData(0, false));
                            }
                            if (callback != null) {
                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("callback_event", "uploadFail");
                                jsonObject.addProperty("task_id", taskId);
                                jsonObject.addProperty("pos", pos);
                                jsonObject.addProperty("msg", "file not exist");
                                callback.onCallBack(jsonObject.toString());
                                // In this path the error report is sent only when a callback is
                                // present, because the call sits inside that check.
                                MobclickAgent.reportError(App.getAppContext(), jsonObject.toString());
                            }
                        });
                        return;
                    }

                    // The key is the MD5 of the current time in milliseconds joined with the path,
                    // plus .jpg whatever the file's real type. For example, at 1000 ms with path
                    // /sdcard/a.png the hashed text is 1000/sdcard/a.png. The time part sends
                    // repeat uploads of one path to different keys.
                    final String objectKey = EncryptUtils.md5(System.currentTimeMillis() + filePath) + ".jpg";// 保存到oss上的名字
                    final PutObjectRequest putObjectRequest = new PutObjectRequest(ossToken.bucketName, objectKey, filePath);
                    // Asks the SDK to check the upload with a CRC64 checksum.
                    putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);
                    putObjectRequest.setProgressCallback((request, currentSize, totalSize) -> {
                        // Multiplying before dividing keeps the long arithmetic from truncating to
                        // 0: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) (100 * currentSize / totalSize);
                        Logger.d((Object) ("上传进度: " + progress + "%"));
                        if (listener != null) {
                            listener.call(new UploadCallbackData(progress, true));
                        }
                        if (progressDialog != null) {
                            progressDialog.setProgress(progress);
                        }
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("callback_event", "uploading");
                        jsonObject.addProperty("progress", progress);
                        jsonObject.addProperty("task_id", taskId);
                        jsonObject.addProperty("pos", pos);
                    });

                    // A one-element array lets the subscribe body, the dismiss listener and the
                    // dispose action share the single task reference that asyncPutObject sets.
                    // Anonymous code can only capture effectively final locals, so a plain
                    // variable would not work.
                    final OSSAsyncTask[] mImageUploadTask = new OSSAsyncTask[1];
                    // Wrapping the put in an Observable ties it to a Disposable that can join the
                    // composite. The source emits the task once and never completes, and
                    // subscribe() is called with no consumers only to start it.
                    Disposable putDisposable = Observable.create(new ObservableOnSubscribe<OSSAsyncTask>() {
                        @Override
                        public void subscribe(ObservableEmitter<OSSAsyncTask> emitter) throws
                                Exception {
                            Logger.t(getTag()).d((Object) "oss asyncPutObject");
                            // asyncPutObject returns at once; the outcome arrives later through
                            // onSuccess or onFailure.
                            mImageUploadTask[0] = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                    Logger.t(getTag()).d("PutObject %s", "uploadSuccess");

                                    Logger.t(getTag()).d("ETag  %s ", result.getETag());
                                    Logger.t(getTag()).d("RequestId  %s", result.getRequestId());
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("callback_event", "uploadSuccess");
                                    // objectKey and bucketName let the receiver find the stored
                                    // object, since the key was generated here.
                                    jsonObject.addProperty("objectKey", objectKey);
                                    jsonObject.addProperty("bucketName", ossToken.bucketName);
                                    jsonObject.addProperty("task_id", taskId);
                                    jsonObject.addProperty("pos", pos);
                                    Logger.t(getTag()).d(jsonObject.toString());
                                    RunUtils.runOnUiThread(() -> {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        if (listener != null) {
                                            // Success reports 100 with true to the listener,
                                            // whatever the last progress callback reported.
                                            listener.call(new UploadCallbackData(100, true));
                                        }
                                        if (callback != null) {
                                            callback.onCallBack(jsonObject.toString());
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                    JsonObject jsonObject = new JsonObject();
                                    jsonObject.addProperty("callback_event", "uploadFail");
                                    jsonObject.addProperty("task_id", taskId);
                                    jsonObject.addProperty("pos", pos);
                                    // Both exceptions can be set at once. The server block runs
                                    // second and addProperty replaces existing members, so msg and
                                    // error_platform then hold the server values; error_code is
                                    // added only by that block.
                                    if (clientException != null) {
                                        // 本地异常如网络异常等
                                        Logger.e(clientException, "oss uploadImage onFailure");
                                        jsonObject.addProperty("msg", clientException.toString());
                                        jsonObject.addProperty("error_platform", "client");
                                    }
                                    if (serviceException != null) {
                                        // 服务异常
                                        jsonObject.addProperty("error_code", serviceException.getErrorCode());
                                        jsonObject.addProperty("msg", serviceException.getRawMessage());
                                        jsonObject.addProperty("error_platform", "server");
                                    }
                                    Logger.t(getTag()).d(jsonObject.toString());
                                    RunUtils.runOnUiThread(() -> {
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                        if (callback != null) {
                                            callback.onCallBack(jsonObject.toString());
                                        }
                                        if (listener != null) {
                                            listener.call(new UploadCallbackData(0, false));
                                        }
                                    });
                                    MobclickAgent.reportError(App.getAppContext(), jsonObject.toString());
                                }
                            });
                            // The listener is set after the put has started, so any dismissal,
                            // from disposal or from one of the result paths, calls it. It cancels
                            // only a task that has not completed.
                            if (progressDialog != null)
                                progressDialog.setOnDismissListener(dialog -> {
                                    if (mImageUploadTask[0] != null && !mImageUploadTask[0].isCompleted()) {
                                        mImageUploadTask[0].cancel();
                                    }
                                });
                            emitter.onNext(mImageUploadTask[0]);
                        }
                    }).doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Disposing the returned composite reaches this action and cancels the
                            // task, separately from the dialog's dismiss listener.
                            if (mImageUploadTask[0] != null) {
                                mImageUploadTask[0].cancel();
                            }
                        }
                    }).subscribe();
                    // This is added inside the token callback, so disposing the returned handle
                    // reaches the put only after the token has arrived.
                    compositeDisposable.add(putDisposable);
                }, new Consumer<Throwable>() {
                    // Token request errors end here: the throwable's message is appended to
                    // error_msg, and the listener gets 0 with false, as on the other failure
                    // paths.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("callback_event", "uploadFail");
                        jsonObject.addProperty("task_id", taskId);
                        jsonObject.addProperty("pos", pos);
                        jsonObject.addProperty("error_msg", "oss_get_token 接口报错 throwable msg" + throwable.getMessage());
                        RunUtils.runOnUiThread(() -> {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            if (callback != null) {
                                callback.onCallBack(jsonObject.toString());
                            }
                            if (listener != null) {
                                listener.call(new UploadCallbackData(0, false));
                            }
                        });
                        MobclickAgent.reportError(App.getAppContext(), jsonObject.toString());
                    }
                });
        // The composite is returned at once while the token request is still in flight; the put's
        // disposable joins it later.
        compositeDisposable.add(uploadDisposable);
        return compositeDisposable;
    }
}
