package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.UserInfo;
import com.galmetra.control.BusProvider;
import com.galmetra.event.CheckTapEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** CheckTapEvent switches the main screen's tab by its label (an unknown label changes nothing); back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    private ActivityController<MainActivity> controller;

    /** The home tab asks the server for its question: the app's one HTTP client is to point at the stand-in. */
    @org.junit.Before
    public void pointAtServer() throws Exception {
        com.galmetra.StartPath.pointAtServer();
    }

    /** Off the app's event bus and its one API thread, so that the next test's requests and events reach only its own screen. */
    @org.junit.After
    public void closeTheApp() {
        if (!controller.get().isFinishing()) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    @Test
    public void checkTapEventSwitchesTabs() {
        UserInfo user = new UserInfo();
        user.uid = "1001";
        App.setCurrentUser(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vp_home);
        assertEquals(0, pager.getCurrentItem());

        post(new CheckTapEvent(CheckTapEvent.USER_CENTER));
        assertEquals(2, pager.getCurrentItem());
        post(new CheckTapEvent(CheckTapEvent.task_page));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, activity.mainFragment.mTabHost.selectedIndex);
        post(new CheckTapEvent(CheckTapEvent.novel));
        assertEquals(1, pager.getCurrentItem());
        post(new CheckTapEvent(CheckTapEvent.HOME));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceExits() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static void post(Object event) {
        BusProvider.post(event);
        ShadowLooper.idleMainLooper();
    }
}
