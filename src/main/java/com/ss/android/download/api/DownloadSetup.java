package com.ss.android.download.api;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.CommonConfig;
import com.ss.android.download.api.config.DialogConfig;
import com.ss.android.download.api.config.EventListenerConfig;
import com.ss.android.download.api.config.GeneralConfig;
import com.ss.android.download.api.config.NotificationConfig;
import com.ss.android.download.api.config.ResumeConfig;
import com.ss.android.download.api.data.DownloadConfig;

/**
 * Chained configuration entry point: every setter returns a DownloadSetup so calls can be strung
 * together. Overloads are picked by static type, so a bare null argument does not compile.
 */
public interface DownloadSetup {

    /**
     * 设置全局配置
     *
     * @param config DownloadConfig对象
     * @return this
     */
    DownloadSetup setOption(@NonNull DownloadConfig config);

    /**
     * 设置弹窗配置
     *
     * @param option DialogConfig对象
     */
    DownloadSetup setOption(@NonNull DialogConfig option);

    /**
     * 设置Resume相关配置
     *
     * @param option ResumeConfig对象
     */
    DownloadSetup setOption(@NonNull ResumeConfig option);

    /**
     * 设置下载事件监听配置
     *
     * @param option EventListenerConfig对象
     */
    DownloadSetup setOption(@NonNull EventListenerConfig option);

    /**
     * 设置一些常规配置
     *
     * @param option CommonConfig对象
     */

    DownloadSetup setOption(@NonNull CommonConfig option);

    /**
     * 设置标签
     *
     * @param tag 标记
     */
    DownloadSetup setTag(String tag);

    /**
     * 设置一些常规配置
     *
     * @param option GeneralConfig对象
     */
    DownloadSetup setOption(@NonNull GeneralConfig option);

    /**
     * 设置通知相关配置
     *
     * @param option NotificationConfig对象
     */
    DownloadSetup setOption(@NonNull NotificationConfig option);

    /**
     * Takes the downloader package's DownloadConfig, a different class from the imported
     * api.data.DownloadConfig, hence the full name.
     */
    DownloadSetup setOption(com.ss.android.socialbase.downloader.downloader.DownloadConfig config);
}
