/*
 * Gives one shared entry point that makes sure an instance exists and forwards queries and control
 * calls to the DownloadManager singleton and settings to DownloadComponentManager. The instance is
 * made either by init from a DownloadConfig or lazily by getInstance, which also stores the
 * application context. newDownloadBuilder runs getInstance first, so the components are set up
 * before a task is built. The instance methods keep no state of their own: each call reads
 * DownloadManager.getInstance() again, so they behave the same whichever path made the instance.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;

import java.util.List;

/**
 * 下载管理器的外部接口类
 */
public class DownloadFacade {

    /**
     * 单例实例对象
     */
    public static volatile DownloadFacade instance;

    /**
     * 构造函数
     */
    public DownloadFacade() {
    }

    /**
     * 使用配置初始化
     * 单例不存在时由配置创建，否则使用配置初始化组件
     *
     * @param config 下载配置，为null时不做处理
     */
    public static synchronized void init(DownloadConfig config) {
        // A null config is ignored, so neither the instance nor the components change.
        if (config == null) {
            return;
        }
        // The first config makes the shared instance through config.createTask(). A later config
        // does not replace it and only runs component setup again with the new settings. This path
        // never calls initAppContext, unlike getInstance.
        if (instance == null) {
           instance =  config.createTask();
        } else {
            DownloadComponentManager.initComponents(config);
        }
    }

    /**
     * 确保单例已初始化，并创建新的下载任务
     *
     * @param context 上下文对象
     * @return 新的下载任务
     */
    public static DownloadTask newDownloadBuilder(Context context) {
        // Called only for its side effect: on first use it creates the instance and stores the
        // context, and the returned instance is thrown away.
        getInstance(context);
        // Each call returns a new task object; nothing here registers or starts it.
        return new DownloadTask();
    }

    /**
     * 根据传入的Context获取DownloadFacade的单例实例
     * 如果实例不存在则创建新实例
     *
     * @param context 上下文对象，用于获取应用程序上下文
     * @return DownloadFacade的单例实例
     */
    public static DownloadFacade getInstance(Context context) {
        // The unlocked read of the volatile field skips the lock once the instance exists. The
        // second check inside the lock stops two threads from both creating one. The lock is the
        // class object, the same one the static synchronized init holds, so the two creation paths
        // cannot interleave.
        if (instance == null) {
            synchronized (DownloadFacade.class) {
                if (instance == null) {
                    // The context is stored before the instance is published, so a caller that
                    // sees a non-null instance from this path finds the context already set.
                    DownloadComponentManager.initAppContext(context);
                    instance = new DownloadFacade();
                }
            }
        }
        return instance;
    }

    /**
     * 使用传入的DownloadConfig配置初始化下载组件
     *
     * @param config 下载配置类，包含下载所需的各种配置参数
     */
    public DownloadFacade(DownloadConfig config) {
        // Sets up components from the config only; no application context is stored here.
        DownloadComponentManager.initComponents(config);
    }

    /**
     * 获取进度通知器
     *
     * @return 进度回调接口
     */
    public ProgressCallback getDownloadNotifier() {
        // Returns the callback held by DownloadComponentManager, the same one setNotifier
        // replaces.
        return DownloadComponentManager.getDownloadSyncHelper();
    }

    /**
     * 根据两个字符串参数查询DownloadInfo对象
     *
     * @return 查询到的DownloadInfo对象
     */
    public DownloadInfo getDownloadInfo(String filePath, String url) {
        // Needs both the path and the URL and asks getDownloadInfoByNames for a single match.
        return DownloadManager.getInstance().getDownloadInfoByNames(filePath, url);
    }

    /**
     * 根据任务ID获取DownloadInfo对象
     */
    public DownloadInfo getDownloadInfo(int downloadId) {
        return DownloadManager.getInstance().getDownloadInfo(downloadId);
    }


    /**
     * 根据文件路径获取下载信息列表
     *
     * @param filePath 文件路径
     * @return 符合条件的下载信息列表
     */
    public List<DownloadInfo> getDownloadInfosByFileName(String filePath) {
        return DownloadManager.getInstance().getInfosByPath(filePath);
    }

    /**
     * 根据URL获取下载信息列表
     *
     * @param url 下载链接
     * @return 符合条件的下载信息列表
     */
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        return DownloadManager.getInstance().getInfosByUrl(url);
    }

    /**
     * 根据任务标签获取下载信息列表
     *
     * @param tag 任务标签
     * @return 符合条件的下载信息列表
     */
    public List<DownloadInfo> getDownloadInfosByTag(String tag) {
        return DownloadManager.getInstance().getDownloadInfoList(tag);
    }

    /**
     * Lists the records whose name matches, using getInfosByName.
     */
    public List<DownloadInfo> getDownloadInfosByName(String name) {
        return DownloadManager.getInstance().getInfosByName(name);
    }


    /**
     * Hands the whole id list to DownloadManager.pauseTasks in a single call.
     */
    public void deleteTasks(List<String> downloadIds) {
        DownloadManager.getInstance().pauseTasks(downloadIds);
    }

    /**
     * 暂停指定下载任务。
     * @param downloadId 要暂停的下载任务的ID
     */
    public void cancelTask(int downloadId) {
        DownloadManager.getInstance().pauseTask(downloadId);
    }

    /**
     * This overload does not call pauseTask. It passes the id and the flag to
     * dispatchFlagToProcesses, and resumeTask calls it with true.
     */
    public void cancelTask(int downloadId, boolean asyncHandleStatus) {
        DownloadManager.getInstance().dispatchFlagToProcesses(downloadId, asyncHandleStatus);
    }

    /**
     * Calls DownloadManager.stopAllTasks with no id filter.
     */
    public void cancelAll() {
        DownloadManager.getInstance().stopAllTasks();
    }

    /**
     * The result is whatever isDownloadCompleted reports for the id.
     */
    public boolean hasDownloadTask(int downloadId) {
        return DownloadManager.getInstance().isDownloadCompleted(downloadId);
    }

    /**
     * When BufferUtils reports flag 4194304 set, the query runs while holding this instance's
     * monitor, so concurrent calls on the shared facade run one at a time. Otherwise it runs
     * without a lock. Both branches make the same query.
     */
    public boolean isDownloading(int downloadId) {
        if (BufferUtils.isFlagSet(4194304)) {
            synchronized (this) {
                return DownloadManager.getInstance().isDownloading(downloadId);
            }
        } else {
            return DownloadManager.getInstance().isDownloading(downloadId);
        }
    }

    /**
     * Returns the manager's status code for the id, as getTaskStatus gives it.
     */
    public int getDownloadStatus(int downloadId) {
        return DownloadManager.getInstance().getTaskStatus(downloadId);
    }

    public void restart(int downloadId) {
        DownloadManager.getInstance().restartTask(downloadId);
    }

    /**
     * Goes to DownloadManager.cancelTask, not to this class's cancelTask overloads.
     */
    public void resetTask(int downloadId) {
        DownloadManager.getInstance().cancelTask(downloadId);
    }

    /**
     * Goes through the two-argument cancelTask with true, so the effect is
     * dispatchFlagToProcesses(downloadId, true).
     */
    public void resumeTask(int downloadId) {
        cancelTask(downloadId, true);
    }

    /**
     * Sets the task flag to true through setTaskFlag.
     */
    public void resumeDownload(int downloadId) {
        DownloadManager.getInstance().setTaskFlag(downloadId, true);
    }

    /**
     * Takes ids as strings, like deleteTasks, and passes the list through unchanged.
     */
    public void resumeTasks(List<String> downloadIds) {
        DownloadManager.getInstance().resumeTasks(downloadIds);
    }

    /**
     * 根据任务ID获取下载任务的配置信息
     */
    public FileUriProvider getDownloadSettings(int id) {
        return DownloadManager.getInstance().getDownloadRecord(id);
    }

    /**
     * The fully qualified return type is the aidl DownloadConfig, a different class from the
     * DownloadConfig that init takes.
     */
    public com.ss.android.socialbase.downloader.aidl.DownloadConfig getDownloadTaskInfo(int id) {
        return DownloadManager.getInstance().getDownloadConfig(id);
    }

    /**
     * 检查指定任务的处理器是否报告成功
     *
     * @return 处理器的 isSuccessful 结果
     */
    public boolean isSuccessful(int downloadId) {
        return DownloadManager.getInstance().getDownloadHandler(downloadId).isReady();
    }

    /**
     * 设置进度通知器
     */
    public void setNotifier(ProgressCallback notifier) {
        // Replaces the callback that getDownloadNotifier returns.
        DownloadComponentManager.setDownloadSyncHelper(notifier);
    }

    /**
     * 以空监听器设置指定任务的 MAIN 类型监听
     */
    @Deprecated
    public void clearMainListener(int downloadId) {
        // Passes a null listener with the MAIN type and flag true to enqueueTask; what that does
        // to existing listeners is decided there.
        DownloadManager.getInstance().enqueueTask(downloadId, null, DownloadCallback.MAIN, true);
    }

    /**
     * 添加监听器到任务
     * <p>
     * 向指定ID的下载任务添加 MAIN 类型的监听器
     *
     * @param downloadId 下载任务ID
     * @param listener   监听器实例，为null时不做处理
     */
    @Deprecated
    public void addListener(int downloadId, DownloadParams listener) {
        // 参数校验，确保监听器不为空
        if (listener == null) {
            return;
        }

        // Registers through startTask with the MAIN type and flag true. The three-argument
        // overload uses startTaskWithMode instead and adds needSynchronize.
        DownloadManager.getInstance().startTask(downloadId, listener, DownloadCallback.MAIN, true);
    }

    /**
     * 添加监听器到任务
     * <p>
     * 向指定ID的下载任务添加 MAIN 类型的监听器
     *
     * @param downloadId      下载任务ID
     * @param listener        监听器实例，为null时不做处理
     * @param needSynchronize 透传给 startTaskWithMode 的标志
     */
    @Deprecated
    public void addListener(int downloadId, DownloadParams listener, boolean needSynchronize) {
        // 参数校验，确保监听器不为空
        if (listener == null) {
            return;
        }
        DownloadManager.getInstance().startTaskWithMode(downloadId, listener, DownloadCallback.MAIN, true, needSynchronize);
    }

    /**
     * 手动提交下载记录
     */
    public boolean saveDownloadInfo(DownloadInfo downloadInfo) {
        // Returns addTask's result directly.
        return DownloadManager.getInstance().addTask(downloadInfo);
    }

}
