/*
 * Base activity that sets dark status-bar text and icons and subscribes itself to EventBus for its
 * lifetime. It also reapplies system UI settings each time the window regains focus. Subclasses
 * handle EventMessage events on the main thread by overriding the two empty subscriber methods.
 */
package com.daldania.victory.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.daldania.basecommon.model.EventMessage;
import com.daldania.basecommon.utils.EventBusUtils;
import com.daldania.victory.utils.SystemUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseVictoryActivity extends AppCompatActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //状态栏深色字体
    ImmersionBar.with(this).statusBarDarkFont(true).init();
    //注册EventBus
    EventBusUtils.registerSafely(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate so the bus holds no reference to a destroyed
    // activity.
    EventBusUtils.unregisterSafely(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(EventMessage event) {

  }

  /**
   * Sticky events are delivered as soon as registration happens in onCreate, including events
   * posted before this activity existed.
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onReceiveStickyEvent(EventMessage event) {

  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs only when focus is gained, so system UI settings are applied again each time the window
    // returns to the foreground.
    if (hasFocus) {
      SystemUtil.updateSystemUi(this);
    }
  }
}
