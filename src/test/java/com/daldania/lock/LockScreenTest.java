package com.daldania.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.common.manager.VictoryManager;
import com.daldania.network.NetConfig;
import com.daldania.network.request.RequestHelper;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.victory.view.ChargeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/** The lock screen: set up as CommonApplication sets it up (network on the stand-in), the screen going off on the charger shows the charge lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockScreenTest {

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void screenOffWhileChargingShowsChargeLockWithDateAndBattery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseCommonUtil.init(app, false);
        MMKVUtil.initMMKV(app);
        StandInServer server = StandInServer.start();
        RequestHelper.getInstance().init(server.baseUrl(), false);
        NetConfig.cdnUrl = server.baseUrl();
        app.sendStickyBroadcast(battery(80));
        VictoryManager.getInstance().startLock(false);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LiBaActivity.class.getName(), started.getComponent().getClassName());

        LiBaActivity activity = Robolectric.buildActivity(LiBaActivity.class, started).setup().get();
        ChargeView chargeView = VictoryManager.getInstance().chargeView;
        assertSame(chargeView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(LockScreenSDK.SOURCE_CHARGE, LiBaActivity.getLockSource());

        app.sendStickyBroadcast(battery(81));
        shadowOf(Looper.getMainLooper()).idle();
        chargeView.binding.executePendingBindings();
        assertEquals(LockScreenSDK.getInstance().getDateParts()[1], chargeView.binding.textViewOne.getText().toString());
        assertEquals("81%", chargeView.binding.tvBatteryOne.getText().toString());
    }
}
