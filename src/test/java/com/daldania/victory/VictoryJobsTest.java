package com.daldania.victory;

import static com.daldania.victory.VictoryRun.ad;
import static com.daldania.victory.VictoryRun.await;
import static com.daldania.victory.VictoryRun.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import androidx.core.app.BootReceiver;

import com.daldania.victory.activity.WebActivity;
import com.daldania.victory.ad.SplicingActvity2;
import com.daldania.victory.dialog.MonitorBusDialog;
import com.daldania.victory.model.WebNavAction;
import com.daldania.victory.packages.UninstallAppActivity;
import com.daldania.victory.power.BatteryUtil;
import com.daldania.victory.view.ShiftyTextview;
import com.daldania.victory.vitro.activity.VitroHomeKeyActivity;
import com.daldania.victory.vitro.hk.AutoCleanView;
import com.daldania.victory.wifi.WiFiLinkActivity;
import com.galmetra.StartPath;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.Set;

/** The cleaner's jobs from the started app with the module's switch on, each from its real trigger. */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the module's switch stays in MMKV for the sandbox's later app starts
@Config(instrumentedPackages = "com.daldania.victory.constants")
public class VictoryJobsTest {

    private Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        VictoryRun.start();
    }

    @Test
    public void packageRemovedOffersTheCleanThenItsResultAfterTheInterstitial() throws Exception {
        ad(15, 2);
        ad(16, 4);
        ad(17, 2);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.gone")));
        UninstallAppActivity activity = open(UninstallAppActivity.class);
        MonitorBusDialog garbage = activity.monitorDialog;
        await(() -> garbage.dialog.findViewById(R.id.fra_container) != null);

        garbage.dialog.findViewById(R.id.btn_one_key_clear).performClick();
        // the interstitial is forced: its splice screen closes and hands back to the cleaner
        SplicingActvity2 splice = open(SplicingActvity2.class);
        await(splice::isFinishing);
        await(() -> activity.monitorDialog != null && activity.monitorDialog.getDialogType() == MonitorBusDialog.TYPE_CLEAN_SUCCESS);
        await(() -> activity.monitorDialog.dialog.findViewById(R.id.fra_container) != null);
    }

    @Test
    public void packageAddedShowsTheProtectSheetWithTheAppsIconAndName() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.notes";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        installed.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Drawable icon = new ColorDrawable(Color.BLUE);
        shadowOf(app.getPackageManager()).setApplicationIcon(installed.packageName, icon);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));

        MonitorBusDialog sheet = open(UninstallAppActivity.class).monitorDialog;
        assertEquals("Notes", sheet.protectBinding.tvUninstallApp.getText().toString());
        assertSame(icon, sheet.protectBinding.imgAppIcon.getDrawable());
        sheet.dialog.findViewById(R.id.ll_start_app).performClick();
        assertEquals("启动中", sheet.protectBinding.tvStart.getText().toString());
    }

    private void wifi(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    @Test
    public void wifiConnectedBoostEndsInTheSuccessDialogAfterTheInterstitial() throws Exception {
        ad(18, 2);
        ad(19, 4);
        ad(20, 2);
        wifi(NetworkInfo.State.CONNECTED);
        WiFiLinkActivity activity = open(WiFiLinkActivity.class);
        await(() -> activity.dialog != null && activity.dialog.getState() == 8);
        await(() -> activity.dialog.dialog.findViewById(R.id.fra_container) != null);

        activity.dialog.dialog.findViewById(R.id.btn_wifi_speed).performClick();
        SplicingActvity2 splice = open(SplicingActvity2.class);
        await(splice::isFinishing);
        await(() -> activity.dialog != null && activity.dialog.getState() == 6);
    }

    @Test
    public void wifiDisconnectedShowsTheDisconnectDialogWithItsFeed() throws Exception {
        ad(21, 2);
        wifi(NetworkInfo.State.DISCONNECTED);
        WiFiLinkActivity activity = open(WiFiLinkActivity.class);
        await(() -> activity.dialog != null && activity.dialog.getState() == 7);
        await(() -> activity.dialog.dialog.findViewById(R.id.fra_container) != null);

        // a new event for the running screen is read from that event
        activity.onNewIntent(new Intent().putExtra("wifiName", "Home").putExtra("isConnect", true));
        assertEquals("Home", activity.wifiName);
        assertTrue(activity.isConnected);
    }

    private void homeKey() {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
    }

    @Test
    public void homeKeyShowsEachCleanStyleAndSceneAndCountsItsLimits() throws Exception {
        ad(29, 2);
        homeKey();
        VitroHomeKeyActivity first = open(VitroHomeKeyActivity.class);
        Set<Integer> styles = new HashSet<>();
        styles.add(autoClean(first).style);
        // the clean runs, then its end screen with the feed ad; its close ends the screen
        await(() -> autoClean(first).end && first.findViewById(R.id.fra_container) != null);
        first.findViewById(R.id.iv_close).performClick();
        assertTrue(first.isFinishing());

        // the next press within the home-key interval shows nothing: the shown clean counted
        homeKey();
        long answered = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(shadowOf(app).getNextStartedActivity());

        for (int i = 0; i < 3; i++) {
            VitroHomeKeyActivity.launch(app, 1, 0);
            styles.add(autoClean(open(VitroHomeKeyActivity.class)).style);
        }
        assertEquals(4, styles.size());
        for (int scene = 1; scene <= 3; scene++) {
            VitroHomeKeyActivity.launch(app, 2, scene);
            VitroHomeKeyActivity activity = open(VitroHomeKeyActivity.class);
            activity.findViewById(R.id.iv_close).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    private static AutoCleanView autoClean(VitroHomeKeyActivity activity) {
        return (AutoCleanView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bootCompletedReachesTheBootReceiver() {
        assertTrue(app.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED), 0).stream()
                .anyMatch(r -> BootReceiver.class.getName().equals(r.activityInfo.name)));
    }

    @Test
    public void countingTextWithoutAnEndValueShowsItAsItIs() {
        ShiftyTextview counter = new ShiftyTextview(app);
        counter.setPostfixString("%");
        counter.setNumberString(counter.endNumber);
        assertEquals("%", counter.getText().toString());
        counter.transitionNumber("0", "");
        assertEquals("%", counter.getText().toString());
    }

    @Test
    public void batteryCapacityFromTheChargeCounterStaysPositiveWhileDischarging() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        shadowOf(app.getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER, 3_000_000);
        assertEquals(3000, BatteryUtil.getBatteryOther(app).getChargeFull());
    }

    @Test
    public void webPageOpensWithItsTitleBarAndCloses() throws Exception {
        WebNavAction page = new WebNavAction();
        page.title = "用户协议";
        page.url = StartPath.pointAtServer().baseUrl() + "agreement";
        app.startActivity(new Intent(app, WebActivity.class).putExtra("key_bean", page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        WebActivity activity = open(WebActivity.class);
        activity.binding.executePendingBindings();
        activity.binding.titlebarLayout.binding.executePendingBindings();
        assertEquals("用户协议", activity.binding.titlebarLayout.binding.titleText.getText().toString());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
