package com.galmetra.utils;

import android.text.TextUtils;

import com.galmetra.UMUtils;
import com.galmetra.control.download.FileDownListener;
import com.galmetra.network.NetWorkConfig;
import com.liulishuo.filedownloader.FileDownloader;

/** Shared articles: their cover images (kept in the cache ShareUtils reads) and share reports. */
public class ArticleUtils {

    /**
     * Downloads {@code url} to its cache file (NetWorkConfig.getCacheFile) and tells the listener; with no url there is
     * nothing to download. A download of the same file already running (a cover fetched ahead) tells it instead.
     */
    public static void downloadFile(String url, FileDownListener listener) {
        if (TextUtils.isEmpty(url)) {
            listener.completed();
            return;
        }
        String path = NetWorkConfig.getCacheFile(url).getAbsolutePath();
        if (FileDownloader.getImpl().replaceListener(url, path, listener) == 0) {
            FileDownloader.getImpl().create(url)
                    .setPath(path)
                    .setListener(listener)
                    .start();
        }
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
