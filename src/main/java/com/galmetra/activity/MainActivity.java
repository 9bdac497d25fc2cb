/*
 * Host activity for MainFragment. onCreate tracks the HOME event, sets the layout and status bar,
 * registers on the Otto bus and caches the real screen size into App. It then clears the fragment
 * back stack, adds a MainFragment built from the launch extras and calls initComponents.
 * initComponents wires the connectivity receiver, the back-press exit handler, a session refresh
 * and a start timestamp. onDestroy bumps a counter, stores a timestamp, unregisters the receiver
 * and bus, calls ActivityManager.finishAll and releases AdHelper. A bus event with code 1006 moves
 * the task to the background.
 */
package com.galmetra.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.otto.Subscribe;
import com.daldania.basecommon.model.EventMessage;
import com.daldania.bingo.R;
import com.galmetra.ActivityManager;
import com.galmetra.App;
import com.galmetra.UMKeys;
import com.galmetra.UMUtils;
import com.galmetra.control.BusProvider;
import com.galmetra.control.receive.NetStatusReceiver;
import com.galmetra.event.LoginEvent;
import com.galmetra.event.NetEvent;
import com.galmetra.helper.AdHelper;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.MainFragment;
import com.galmetra.utils.FragmentUtils;
import com.galmetra.utils.NClick;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.utils.UmengManager;

/**
 * 主活动
 */
public class MainActivity extends MyActivity {
    // 主页Fragment
    public MainFragment mainFragment;
    // 网络状态监听器
    public NetStatusReceiver netStatusReceiver;
    // 返回键事件监听
    public NClick<Void> backPressClick;


    /**
     * Runs last in onCreate, after MainFragment has been added.
     */
    private void initComponents() {

        UmengManager.getInstance().updateAlias();

        // 注册接收网络状态广播
        netStatusReceiver = new NetStatusReceiver();
        // Registers for the connectivity-change broadcast. onDestroy unregisters this receiver
        // through unregisterReceivers.
        registerActionReceiver(netStatusReceiver, "android.net.conn.CONNECTIVITY_CHANGE");

        refreshState();

        // 退出监听器
        backPressClick = new NClick<Void>(2, 2000) {
            @Override
            public void onClick(Void... data) {
                exitApp(MainActivity.this);
            }

            @Override
            public void onNotFastClick() {
                ToastUtils.showToastRes(R.string.click_exit);
            }
        };

        App.refreshSessionId(true);

        // This start time under key 57 pairs with the timestamp written under key 8 in onDestroy.
        PreferencesUtils.putLong(57,
                System.currentTimeMillis());
    }

    /**
     * 退出APP逻辑
     */
    public static void exitApp(MainActivity activity) {
        activity.finishAllActivities();
    }

    /**
     * 结束所有的Activity
     */
    private void finishAllActivities() {
        ActivityManager.getInstance().finishAll();
    }

    /**
     * 缓存屏幕大小
     */
    private void cacheScreenSize()
    {
        // Any failure is swallowed and leaves App.screenWidth and App.screenHeight unchanged.
        // getRealMetrics reports the full display, including system bar areas.
        try
        {
            final DisplayMetrics metrics = new DisplayMetrics();

            // 获取真实的屏幕大小
            getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            App.screenWidth = metrics.widthPixels;
            App.screenHeight = metrics.heightPixels;
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes to NClick, so super.onBackPressed is never called from here.
        backPressClick.click();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UMUtils.trackEvent(UMKeys.HOME);

        setContentView(R.layout.activity_main);

        // Gives a black status bar with light icons, and the content is laid out to fit the system
        // windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.black).statusBarDarkFont(false).init();

        // Registered before the fragment is created. It is unregistered in onDestroy before
        // super.onDestroy.
        BusProvider.register(this);

        cacheScreenSize();

        // Pops every back stack entry before the new MainFragment is added. runSafely wraps the
        // call.
        RunUtils.runSafely(() -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });

        // The extras may be null, and they are passed as they are.
        mainFragment = MainFragment.newInstance(getIntent().getExtras());
        FragmentUtils.addFragment(this, mainFragment);

        initComponents();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the newest intent, but mainFragment is not rebuilt here, so it
        // does not receive the new extras.
        setIntent(intent);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {

        // Counts destroys under key 132, starting from 0 when the key is absent, for example 0 to
        // 1 on the first destroy.
        int count = PreferencesUtils.getIntOrDefault(132, 0);
        PreferencesUtils.putInt(
                132,
                count + 1);

        // 注销监听
        unregisterReceivers(netStatusReceiver);

        PreferencesUtils.putLong(8,
                System.currentTimeMillis());
        // Finishes other activities after this activity's own receiver cleanup and timestamp
        // write.
        finishAllActivities();
        AdHelper.release();

        BusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * 注册广播接收
     */
    private <M extends BroadcastReceiver> void registerActionReceiver(M receiver,
                                                                        String... actions) {
        IntentFilter filter = new IntentFilter();
        // Null actions give a filter with no actions.
        if (actions != null) {
            for (String action : actions) {
                filter.addAction(action);
            }
        }
        registerReceiver(receiver, filter);
    }

    /**
     * 取消注册
     */
    private <M extends BroadcastReceiver> void unregisterReceivers(M... receivers) {
        // Null entries are skipped. Each non-null receiver must have been registered, otherwise
        // Android's unregisterReceiver throws IllegalArgumentException.
        if (receivers != null) {
            for (M receiver : receivers) {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            }
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        // Code 1006 sends the whole task to the background without finishing this activity.
        if (code == 1006) {
            moveTaskToBack(true);
        }
    }
    
    @Subscribe
    public void onNetEvent(NetEvent netEvent) {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        refreshState();

        if (loginEvent != null) {
            loginEvent.getBean();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refreshState() {
       
    }

}
