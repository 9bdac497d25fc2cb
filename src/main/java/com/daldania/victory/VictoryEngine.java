/*
 * Process-wide entry point. init stores the distribution channel and starts listening for Wi-Fi
 * and connectivity broadcasts on the Application context. startLock, called separately, starts the
 * lock-screen process. It passes LockProcessManager a config that asks for keep-alive and a
 * visible notification, together with a LockInterface callback.
 */
package com.daldania.victory;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import androidx.core.app.NotificationCompat;

import com.daldania.mylock.LockConfig;
import com.daldania.mylock.LockInterface;
import com.daldania.mylock.LockNotificationHelper;
import com.daldania.mylock.LockProcessManager;
import com.daldania.victory.config.VictoryConfig;
import com.daldania.victory.receiver.WiFiBroadReceiver;

public class VictoryEngine {

  public static class Holder {
    public static VictoryEngine INSTANCE = new VictoryEngine();
  }

  public static VictoryEngine getInstance() {
    return Holder.INSTANCE;
  }

  public void init(Application application, String channel) {
    // The channel goes into a static field before the receiver is registered, so any broadcast
    // handled afterwards already sees it.
    VictoryConfig.channel = channel;
    registerWifiReceiver(application);
  }

  //注册WiFi及网络状态广播
  private void registerWifiReceiver(Application application){
    // One filter covers three broadcasts: Wi-Fi network state changes, Wi-Fi being switched on or
    // off, and general connectivity changes. They are registered on the Application so they are
    // not tied to any activity.
    WiFiBroadReceiver wiFiBroadReceiver = new WiFiBroadReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    application.registerReceiver(wiFiBroadReceiver,filter);
  }

  /**
   * 初始化锁屏进程
   * @param context 上下文
   */
  public void startLock(Context context) {
    // The LockInterface supplies the notification built by LockNotificationHelper and uses the
    // package name as its name. Its startLock callback does nothing.
    LockProcessManager.getInstance().init(context, LockConfig.newBuilder()
        .keepAlive(true)
        .showNotification(true)
        .build(), new LockInterface() {

      @Override
      public NotificationCompat.Builder createNotification(Context context) {
        return LockNotificationHelper.buildNotification(context);
      }

      @Override
      public String getName() {
        return context.getPackageName();
      }

      @Override
      public void startLock() {
      }
    });
  }
}
