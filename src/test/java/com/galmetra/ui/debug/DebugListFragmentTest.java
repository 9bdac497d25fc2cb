package com.galmetra.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.airbnb.lottie.LottieAnimationView;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.activity.LauncherActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.activity.PlayerActivity;
import com.galmetra.network.NetUtils;
import com.galmetra.ui.SettingsPath;
import com.galmetra.utils.SP2Util;
import com.galmetra.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DebugListFragmentTest {

    /** The debug menu lists its entries, and the first opens the app-info page with the entry's title. */
    @Test
    public void firstEntryOpensAppInfo() {
        Intent intent = new Intent().putExtra(MoreActivity.EXTRA_CLASS, DebugListFragment.class.getName());
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("应用信息", title.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DebugAppInfoFragment.class.getName(), next.getStringExtra(MoreActivity.EXTRA_CLASS));
        assertEquals("应用信息", next.getStringExtra("title"));
    }

    /** Five taps on the app name in About open the debug menu for a test user, and for no one else. */
    @Test
    public void fiveTapsOnAboutOpenTheMenuForATestUserOnly() throws Exception {
        SettingsPath.signIn("2401", "0", "0");
        Activity about = SettingsPath.tapAndOpen(SettingsPath.openSettings(SettingsPath.startMain()), R.id.item_about_us);
        for (int i = 0; i < 5; i++) {
            SettingsPath.tap(about, R.id.tv_app_name);
        }
        assertNull(shadowOf(about).getNextStartedActivity());

        SettingsPath.signIn("2402", "1", "0");
        Activity menu = SettingsPath.openDebugList(SettingsPath.startMain());
        assertEquals(DebugListFragment.class.getName(), menu.getIntent().getStringExtra(MoreActivity.EXTRA_CLASS));
    }

    /** The menu's pages: the debug mode (kept), the server URL (saved, then used to build the app's URLs), a mocked uid. */
    @Test
    public void debugPagesSaveTheServerAndMockTheUser() throws Exception {
        SettingsPath.signIn("2403", "1", "0");
        Activity menu = SettingsPath.openDebugList(SettingsPath.startMain());
        SwitchView debugMode = open(menu, 1).findViewById(R.id.sv_debug_mode);
        assertFalse("the build's mode", debugMode.isChecked());
        touch(debugMode);
        assertTrue(App.isDebugMode());
        debugMode = open(menu, 1).findViewById(R.id.sv_debug_mode);
        assertTrue("kept", debugMode.isChecked());
        touch(debugMode);
        assertFalse(App.isDebugMode());

        Activity config = open(menu, 2);
        EditText url = config.findViewById(R.id.et_server_url);
        url.setText("ftp://nowhere");
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue("only an http address is taken", NetUtils.getBaseUrl().startsWith("http://127.0.0.1:"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        String local = NetUtils.getBaseUrl().replace("127.0.0.1", "localhost");
        url.setText(local);
        url.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(local, ((TextView) config.findViewById(R.id.tv_current_url)).getText().toString());
        assertEquals(local + "/h5/index.html", NetUtils.buildUrl("/h5/index.html"));
        // the app starts again, so its API client is built on the saved server
        assertTrue(config.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(LauncherActivity.class.getName(), shadowOf(config).getNextStartedActivity().getComponent().getClassName());
        StartPath.pointAtServer();

        Activity other = open(menu, 3);
        ((EditText) other.findViewById(R.id.et_mock_uid)).setText("9999");
        try {
            SettingsPath.tap(other, R.id.mock_uid_button);
            assertEquals("9999", App.getCurrentUserId());
            assertEquals(LauncherActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        } finally {
            SP2Util.putString("mock_uid", "");
        }
    }

    /** The entrance's animation test: a Lottie animation fetched from the server plays once in PlayerActivity. */
    @Test
    public void entrancePlaysTheAnimationFromTheServer() throws Exception {
        SettingsPath.signIn("2404", "1", "0");
        StandInServer server = StartPath.pointAtServer();
        Activity entrance = open(SettingsPath.openDebugList(SettingsPath.startMain()), 4);
        // the demo's fixed animation host is reached through the stand-in
        SettingsPath.useProxy(server);
        try {
            SettingsPath.tap(entrance, com.galmetra.bwguesssong.R.id.tv_test_lottie);
            Activity player = StartPath.launch(shadowOf(entrance).getNextStartedActivity());
            assertTrue(player instanceof PlayerActivity);
            LottieAnimationView animation = player.findViewById(com.galmetra.bwguesssong.R.id.animationView);
            assertTrue(StartPath.await(() -> animation.getComposition() != null, 15_000));
            assertEquals(1000f, animation.getComposition().getDuration(), 1f);
            // a one-shot run closes the screen when it ends
            org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(player.isFinishing());
        } finally {
            SettingsPath.useProxy(null);
        }
    }

    /** A finger down and up on the view. */
    private static void touch(View view) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the menu's entry and starts the page it opens. */
    private static Activity open(Activity menu, int position) throws Exception {
        ((ListView) menu.findViewById(R.id.list)).performItemClick(null, position, position);
        return StartPath.launch(shadowOf(menu).getNextStartedActivity());
    }
}
