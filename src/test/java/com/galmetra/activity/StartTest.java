package com.galmetra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.helper.AdHelper;
import com.galmetra.utils.SP2Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: splash, agreement on a first run, ad strategy from the server, launcher, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        StartPath.pointAtServer();
        // the stores are static, so a first run starts from a cleared state
        SP2Util.putBoolean("agree_user_agreement", false);
        SP2Util.remove("AD_STRATEGY");
    }

    @Test
    public void firstRunAsksForTheAgreementThenReachesTheMainScreen() throws Exception {
        Activity splash = StartPath.launch(StartPath.launcherIntent().setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
        Dialog agreement = StartPath.showingDialog();
        assertNotNull("the agreement is shown on a first run", agreement);
        assertTrue(((TextView) agreement.findViewById(R.id.content_view)).getText().toString().contains("《隐私政策》"));
        assertNull("nothing starts before the agreement", org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity());

        agreement.findViewById(R.id.i_know).performClick();
        assertTrue(SP2Util.getBoolean("agree_user_agreement", false));
        Intent launcher = StartPath.awaitNextStarted(splash, 5000);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue("the ad strategy comes from the server",
                StartPath.await(() -> !SP2Util.getString("AD_STRATEGY", "").isEmpty(), 10000));
        assertNotNull(AdHelper.getStrategy().splash);

        Activity launcherActivity = StartPath.launch(launcher);
        Intent main = StartPath.awaitNextStarted(launcherActivity, 15000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // position 6 from the ad server: the (stand-in) splash ad over the launcher, then the main screen
        TextView ad = (TextView) ((LauncherActivity) launcherActivity).mBinding.rootLayout.getChildAt(0);
        assertEquals("AD", ad.getText().toString());
        org.robolectric.android.controller.ActivityController<MainActivity> controller = org.robolectric.Robolectric.buildActivity(MainActivity.class, main).setup();
        assertEquals(3, controller.get().mainFragment.mTabHost.getCount());
        // off the app's event bus and its one API thread before the next test
        controller.pause().stop().destroy();
    }

    @Test
    public void laterRunGoesStraightToTheLauncher() throws Exception {
        SP2Util.putBoolean("agree_user_agreement", true);
        Activity splash = StartPath.launch(StartPath.launcherIntent().setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertNull(StartPath.showingDialog());
        Intent next = org.robolectric.Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
