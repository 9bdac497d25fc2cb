package com.galmetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldania.bingo.R;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.utils.SP2Util;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The way in from the start on a phone of 360 x 740 dp, by touch: the agreement, the main screen's guide, each tab
 * (the task tab through the WeChat login dialog) and the settings screen. On each screen every control that shows
 * has a size, lies in the window (or in a list or pager that scrolls it in) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchWalkTest {

    @Test
    public void everyControlOnTheWayInHasRoomAndTakesATouch() throws Exception {
        StartPath.pointAtServer();
        SP2Util.putBoolean("agree_user_agreement", false);
        Activity splash = StartPath.launch(StartPath.launcherIntent().setClassName("com.daldania.bingo", "com.galmetra.activity.SplashActivity"));
        Dialog agreement = StartPath.showingDialog();
        assertUsable("agreement", agreement.getWindow().getDecorView());
        touch(agreement.findViewById(R.id.i_know), true);
        Activity launcher = StartPath.launch(StartPath.awaitNextStarted(splash, 5000));
        MainActivity main = (MainActivity) StartPath.launch(StartPath.awaitNextStarted(launcher, 15000));
        StartPath.await(() -> false, 500);

        Dialog guide = StartPath.showingDialog();
        assertUsable("new-user guide", guide.getWindow().getDecorView());
        touch(guide.findViewById(R.id.right), true);
        assertTrue("the guide closes", StartPath.await(() -> !guide.isShowing(), 2000));
        assertUsable("home tab", main.getWindow().getDecorView());

        WechatApp.awaitLoginInterval();
        touch(main.mainFragment.mTabHost.getChildAt(1), true);
        StartPath.await(() -> false, 500);
        Dialog login = StartPath.showingDialog();
        assertUsable("login", login.getWindow().getDecorView());
        WechatApp.install();
        touch(login.findViewById(R.id.ib_wx_login_btn), true);
        WechatApp.answerLogin(WechatApp.awaitRequest(), BaseResp.ErrCode.ERR_OK);
        assertTrue("logged in, on the task tab", StartPath.await(() -> main.mainFragment.mTabHost.selectedIndex == 1, 15000));
        settle(main.getWindow().getDecorView());
        assertUsable("task tab", main.getWindow().getDecorView());

        touch(main.mainFragment.mTabHost.getChildAt(2), true);
        settle(main.getWindow().getDecorView());
        assertUsable("personal tab", main.getWindow().getDecorView());

        touch(main.findViewById(R.id.btn_personal_setting), true);
        Intent more = StartPath.awaitNextStarted(main, 5000);
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        Activity settings = StartPath.launch(more);
        StartPath.await(() -> false, 500);
        assertUsable("settings", settings.getWindow().getDecorView());
    }

    /** Lets the screen come to rest: the clock moves on and the window is drawn, which moves a pager to its page. */
    private static void settle(View window) throws InterruptedException {
        StartPath.await(() -> false, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        window.draw(canvas);
        window.draw(canvas);
    }

    /**
     * Fails with each control of the window that is 0 px, off the window or not reached by a touch at its centre;
     * a control that a list, pager or scroll view holds out of its bounds is met when it scrolls in.
     */
    private static void assertUsable(String screen, View window) {
        List<View> controls = new ArrayList<>();
        collectControls(window, controls);
        List<String> faults = new ArrayList<>();
        for (View control : controls) {
            String name = name(control);
            if (scrolledIn(control)) {
                continue;
            }
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!control.getGlobalVisibleRect(new Rect())
                    || !new Rect(0, 0, window.getWidth(), window.getHeight()).contains(windowRect(control))) {
                faults.add(name + " is off the window");
            } else if (!touch(control, false)) {
                faults.add(name + " is not reached by a touch");
            }
        }
        assertTrue(screen + ": " + faults, faults.isEmpty());
    }

    private static void collectControls(View view, List<View> into) {
        if (!view.isShown()) {
            return;
        }
        if (view.isClickable() && view.isEnabled()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Whether a list, pager or scroll view holds the view out of its own bounds, so that it brings the view in. */
    private static boolean scrolledIn(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if ((parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof HorizontalScrollView
                    || parent instanceof RecyclerView || parent instanceof AbsListView || parent instanceof ViewPager)
                    && !(windowRect((View) parent).contains(windowRect(view)) && Rect.intersects(windowRect((View) parent), windowRect(view)))) {
                return true;
            }
        }
        return false;
    }

    private static Rect windowRect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * A finger on the control's centre: down, then up (a tap) or cancel (a try). Tells whether the control, or a
     * control inside it, took the touch: the view that takes a down is pressed.
     */
    private static boolean touch(View control, boolean tap) {
        Rect shown = new Rect();
        assertTrue(name(control) + " shows", control.isShown() && control.getGlobalVisibleRect(shown));
        View window = control.getRootView();
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
        boolean taken = pressed(control);
        window.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(),
                tap ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, shown.centerX(), shown.centerY(), 0));
        StartPath.runTasks();
        assertTrue(name(control) + " takes the touch", taken || !tap);
        return taken;
    }

    private static boolean pressed(View view) {
        if (view.isPressed()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (pressed(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        String id = view.getId() == View.NO_ID ? "" : "/" + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id;
    }
}
