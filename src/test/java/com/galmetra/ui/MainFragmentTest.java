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
import org.robolectric.shadows.ShadowLooper;

/** CheckTapEvent switches the main screen's tab by its label (an unknown label changes nothing); back twice exits. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    /** The home tab asks the server for its question: the app's one HTTP client is to point at the stand-in. */
    @org.junit.Before
    public void pointAtServer() throws Exception {
        com.galmetra.StartPath.pointAtServer();
    }

    @Test
    public void checkTapEventSwitchesTabs() {
        UserInfo user = new UserInfo();
        user.uid = "1001";
        App.setCurrentUser(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
