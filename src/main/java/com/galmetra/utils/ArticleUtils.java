package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.UMUtils;
import com.galmetra.control.download.FileDownListener;
import com.galmetra.network.NetWorkConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.ArrayList;
import java.util.List;

/** Shared articles: their cover images (kept in the cache ShareUtils reads) and share reports. */
public class ArticleUtils {

    /** The download started last: a later one of the same file while it runs (a cover fetched ahead) waits on it. */
    private static BaseDownloadTask last;
    /** The listeners waiting on {@code last}: each hears its end. */
    private static List<FileDownListener> waiting;

    /**
     * Downloads {@code url} to its cache file (NetWorkConfig.getCacheFile) and tells the listener; with no url there is
     * nothing to download.
     */
    public static void downloadFile(String url, FileDownListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.completed();
            return;
        }
        if (last != null && url.equals(last.getUrl()) && !FileDownloadStatus.isOver(last.getStatus())) {
            waiting.add(listener);
            return;
        }
        List<FileDownListener> listeners = new ArrayList<>();
        listeners.add(listener);
        waiting = listeners;
        last = FileDownloader.getImpl().create(url)
                .setPath(NetWorkConfig.getCacheFile(url).getAbsolutePath())
                .setListener(new FileDownListener() {
                    @Override
                    public void completed(BaseDownloadTask task) {
                        for (FileDownListener each : listeners) {
                            each.completed(task);
                        }
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                        for (FileDownListener each : listeners) {
                            each.error(task, e);
                        }
                    }
                });
        last.start();
    }

    /** Downloads a cover to the cache ahead of a share. */
    public static void downloadCover(String url) {
        downloadFile(url, new FileDownListener());
    }

    /** Reports that article {@code id} was shared to {@code platform} from screen {@code from}. */
    public static void share(String id, String platform, int from) {
        UMUtils.trackEventWithLabel("share_" + platform, id + "_" + from);
    }
}
