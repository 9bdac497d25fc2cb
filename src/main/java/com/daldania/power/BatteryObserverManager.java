/*
 * Turns system battery and charger broadcasts into calls on one BatteryStateListener, held by a
 * single process-wide instance. Callers must call init with a Context before registerListener,
 * because init creates the receiver that registerListener registers against that Context; without
 * init only the listener is stored. The inner receiver reads the enclosing instance's listener
 * field on every broadcast, so setting a new listener redirects later callbacks.
 * unregisterListener detaches the receiver but keeps the listener reference.
 */
package com.daldania.power;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.daldania.basecommon.utils.CommonLog;

/**
 * 电池状态管理器
 */
public class BatteryObserverManager {
  /**
   * Set only by init and used both to register and to unregister the receiver, so the same Context
   * must still be valid when unregisterListener runs.
   */
  public Context context;
  public BatteryBroadcastReceiver batteryReceiver;

  /**
   * Only one listener is held; a second registerListener call replaces the first for all later
   * broadcasts.
   */
  public BatteryStateListener listener;

  /**
   * Starts at IBatteryState.STATE_UNSET, which is -1.
   */
  public int batteryState = IBatteryState.STATE_UNSET;          //标识当前电池状态

  public static final class Holder {
    /**
     * Created when Holder is first loaded, which happens on the first getInstance call, so class
     * initialization yields one instance without explicit locking.
     */
    public static final BatteryObserverManager INSTANCE = new BatteryObserverManager();
    public static BatteryObserverManager getInstance() {
      return INSTANCE;
    }
  }

  public static BatteryObserverManager getInstance() {
    return Holder.getInstance();
  }

  private BatteryObserverManager() {

  }

  /**
   * Must run before registerListener. Calling it again replaces the receiver field, so a receiver
   * registered earlier can no longer be reached by unregisterListener.
   */
  public void init(Context context) {
    this.context = context;
    batteryReceiver = new BatteryBroadcastReceiver();
  }

  /**
   * All five actions go into one filter. ACTION_BATTERY_CHANGED is a sticky broadcast, so
   * registering usually triggers onBatteryChanged right away with the last known battery state.
   */
  public void registerListener(BatteryStateListener listener) {
    this.listener = listener;
    if (batteryReceiver != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
      intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
      intentFilter.addAction(Intent.ACTION_BATTERY_OKAY);
      intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
      intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
      context.registerReceiver(batteryReceiver, intentFilter);
    }
  }

  /**
   * Android throws IllegalArgumentException for a receiver that is not currently registered, so
   * call this once for each registration made by registerListener.
   */
  public void unregisterListener() {
    if (batteryReceiver != null && context != null) {
      context.unregisterReceiver(batteryReceiver);
    }
  }



  /**
   * Non-static so onReceive can read the manager's listener field; the private constructor means
   * only the manager creates it.
   */
  public class BatteryBroadcastReceiver extends BroadcastReceiver {
    private BatteryBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent != null) {
        final String action = intent.getAction();
        // Each case acts only when a listener is set: it logs the action under the tag devlog and
        // then calls the matching callback. Any other action reaches default and is ignored.
        switch (action) {
          case Intent.ACTION_BATTERY_CHANGED: {
            //剩余电量
            if (listener != null) {
              CommonLog.logError("devlog", new Object[]{"BatteryBroadcastReceiver --> onReceive--> ACTION_BATTERY_CHANGED"});
              listener.onBatteryChanged();
            }
            break;
          }
          case Intent.ACTION_BATTERY_OKAY: {
            //电量充足
            if (listener != null) {
              CommonLog.logError("devlog", new Object[]{"BatteryBroadcastReceiver --> onReceive--> ACTION_BATTERY_OKAY"});
              listener.onBatteryOkay();
            }
            break;
          }
          case Intent.ACTION_BATTERY_LOW: {
            //电量低
            if (listener != null) {
              CommonLog.logError("devlog", new Object[]{"BatteryBroadcastReceiver --> onReceive--> ACTION_BATTERY_LOW"});
              listener.onBatteryLow();
            }
            break;
          }
          case Intent.ACTION_POWER_CONNECTED: {
            // 插入充电线
            if (listener != null) {
              CommonLog.logError("devlog", new Object[]{"BatteryBroadcastReceiver --> onReceive--> ACTION_POWER_CONNECTED"});
              listener.onPowerConnected();
            }
            break;
          }
          case Intent.ACTION_POWER_DISCONNECTED: {
            // 拔出充电线
            if (listener != null) {
              final String tech = intent.getStringExtra("technology");//电池类型
              CommonLog.logError("devlog", new Object[]{"BatteryBroadcastReceiver --> onReceive--> ACTION_POWER_DISCONNECTED"});
              listener.onPowerDisconnected();
            }
            break;
          }
          default:
            break;
        }
      }
    }
  }

  /**
   * 电池状态监听者
   */
  public interface BatteryStateListener {

    //电池状态发生改变
    void onBatteryChanged();

    //电量充足
    void onBatteryOkay();

    //电池容量低
    void onBatteryLow();

    //插入了充电器
    void onPowerConnected();

    //拔出了充电器
    void onPowerDisconnected();
  }

  /**
   * Groups the values batteryState can hold: -1 unset, 0 normal, 1 low.
   */
  public @interface IBatteryState {

    int STATE_UNSET = -1;
    int STATE_NORMAL = 0;
    int STATE_LOW = 1;
  }

}
