/*
 * Download listener that runs the library's own completion handling and then calls a no-argument
 * completed() hook, so subclasses can react without the task object.
 */
package com.galmetra.control.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

public class FileDownListener extends FileDownloadSampleListener {

    @Override
    public void completed(BaseDownloadTask task) {
        super.completed(task);
        completed();
    }

    @Override
    public void error(BaseDownloadTask task, Throwable e) {
        super.error(task, e);
    }

    public void completed(){}

}
