package com.daldania.lock;

import static com.daldania.victory.VictoryRun.ad;
import static com.daldania.victory.VictoryRun.await;
import static com.daldania.victory.VictoryRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.daldania.basecommon.model.EventMessage;
import com.daldania.basecommon.utils.MMKVUtil;
import com.daldania.common.manager.VictoryManager;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.victory.R;
import com.daldania.victory.VictoryRun;
import com.daldania.victory.power.ClientPowerActivity;
import com.daldania.victory.view.ChargeView;
import com.daldania.victory.view.NewLockView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The lock screen, from the started app with the module's switch on: the charge lock, the feed lock, the charging page. */
@RunWith(RobolectricTestRunner.class)
// the sandbox of the module's other tests (its switch stays in MMKV there)
@Config(instrumentedPackages = "com.daldania.victory.constants")
public class LockScreenTest {

    private Application app;

    private static Intent battery(int level, int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VictoryRun.start();
    }

    @Test
    public void screenOffWhileChargingShowsChargeLockWithDateAndBattery() throws Exception {
        app.sendStickyBroadcast(battery(80, BatteryManager.BATTERY_PLUGGED_AC));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LiBaActivity activity = open(LiBaActivity.class);
        ChargeView chargeView = VictoryManager.getInstance().chargeView;
        assertSame(chargeView, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(LockScreenSDK.SOURCE_CHARGE, LiBaActivity.getLockSource());

        app.sendStickyBroadcast(battery(81, BatteryManager.BATTERY_PLUGGED_AC));
        await(() -> "81%".equals(chargeView.binding.tvBatteryOne.getText().toString()));
        assertEquals(LockScreenSDK.getInstance().getDateParts()[1], chargeView.binding.textViewOne.getText().toString());
    }

    /** The codes of the app's bus messages. */
    public static class Codes {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            codes.add(message.getCode());
        }
    }

    @Test
    public void screenOnWithTheLockClosedPostsItsEvent() {
        Codes events = new Codes();
        EventBus.getDefault().register(events);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(events);
        assertTrue(events.codes.contains(1010));
    }

    @Test
    public void screenOffShowsTheFeedLockWithItsAdAndItsCameraOpens() throws Exception {
        ad(24, 2);
        // the lock opened (the app starts it closed: CommonApplication passes its debug flag)
        VictoryManager.getInstance().startLock(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LiBaActivity activity = open(LiBaActivity.class);
        NewLockView lockView = (NewLockView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> lockView.findViewById(R.id.fra_container) != null);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        lockView.findViewById(R.id.fra_camera).performClick();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unpluggingOpensTheChargingPageWithWhatWasCharged() throws Exception {
        ad(35, 2);
        MMKVUtil.putDefaultValue("key_charge_keep_time", 0L);
        app.sendStickyBroadcast(battery(50, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendStickyBroadcast(battery(60, 0));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));

        ClientPowerActivity page = open(ClientPowerActivity.class);
        assertEquals("10%", page.binding.powerStatusItem.percentText.getText().toString());
        await(() -> page.binding.frameBanner.findViewById(R.id.fra_container) != null);
    }
}
