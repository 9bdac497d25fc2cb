/*
 * Started service that applies notification actions to ad SDK app downloads. Each start intent
 * carries an action code, a download id and a status key, and handleAction maps the code to
 * cancelling the notification, changing the download status through the SDK's global download
 * controller, removing the task, or a mix of these.
 */
package com.galmetra.helper;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

public class AppDownloadService extends Service {


    public AppDownloadService() {
    }

    /**
     * Throws on bind, so the service works only when started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleAction(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras default to action 0, id -1 and status key -1, so an intent with no extras
        // cancels notification -1.
        int action = intent.getIntExtra("action", 0);
        long downLoadFormId = intent.getLongExtra("id", -1L);
        int internalStatusKey = intent.getIntExtra("internalStatusKey", -1);
        TTGlobalAppDownloadController downloadController =
                TTAdSdk.getAdManager().getGlobalAppDownloadController(getApplicationContext());
        // Codes 1 and 2 only change the status; 3 cancels the notification and then changes the
        // status; 4 removes the task and then cancels the notification; any other code does
        // nothing.
        switch (action) {
            case 0:
                cancelNotification(downLoadFormId);
                break;
            case 1:
            case 2:
                downloadController.changeDownloadStatus(internalStatusKey, downLoadFormId);
                break;
            case 3:
                cancelNotification(downLoadFormId);
                downloadController.changeDownloadStatus(internalStatusKey, downLoadFormId);
                break;
            case 4:
                downloadController.removeDownloadTask(downLoadFormId);
                cancelNotification(downLoadFormId);
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleAction(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    //取消一条通知
    private void cancelNotification(long id) {
        // The notification id is the download id narrowed to int, so an id beyond the int range
        // maps to a different notification id.
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel((int) id);
    }
}
