package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.TestUser;
import com.galmetra.activity.MainActivity;
import com.galmetra.network.NetWorkConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The home tab's limited-time activity and its pop-ups from the home settings. */
@RunWith(RobolectricTestRunner.class)
public class HomePopupTest {

    private ActivityController<MainActivity> activity;
    private GuessSongFragment home;

    @Before
    public void openTheHomeTab() throws Exception {
        StartPath.pointAtServer();
        TestUser.loggedIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        home = (GuessSongFragment) activity.get().mainFragment.adapter.fragments.get(0);
        assertTrue(StartPath.await(() -> home.question != null, 10_000));
    }

    @After
    public void leave() {
        activity.pause().stop().destroy();
    }

    private static Dialog awaitDialog(int viewId) throws InterruptedException {
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(viewId) != null, 10_000));
        return StartPath.showingDialog();
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void limitedTimeActivitySignsUpAndTheNextCallShowsItSigned() throws Exception {
        home.limit_time_content.performClick();
        Dialog act = awaitDialog(R.id.reward_des);
        assertEquals("¥0.5元", text(act, R.id.reward_score));
        assertEquals("立即报名", text(act, R.id.dialog_ok));
        act.findViewById(R.id.dialog_ok).performClick();
        assertFalse(act.isShowing());
        assertTrue(StartPath.await(() -> "报名成功,请明日领取".equals(UserCenterFragmentTest.lastToast()), 10_000));

        home.limit_time_content.performClick();
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null && StartPath.showingDialog() != act, 10_000));
        assertEquals("报名成功", text(StartPath.showingDialog(), R.id.dialog_ok));
    }

    @Test
    public void homePopupsShowTheDailyDividendAndTheWithdrawActivity() throws Exception {
        home.daily_red_layout.performClick();
        Dialog dividend = awaitDialog(R.id.user_money);
        assertTrue(text(dividend, R.id.user_money), text(dividend, R.id.user_money).matches("今日剩余\\d+/5"));
        RecyclerView rows = dividend.findViewById(R.id.reward_recyclerview);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("0.3元", ((TextView) rows.getChildAt(0).findViewById(R.id.withdraw_money)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.withdraw_progress_btn).performClick();
        assertFalse(dividend.isShowing());
        Intent page = StartPath.awaitNextStarted(activity.get(), 5_000);
        assertEquals(NetWorkConfig.dayRewardUrl, page.getStringExtra("url"));

        home.withdraw_progress_btn.performClick();
        Dialog withdraw = awaitDialog(R.id.user_score);
        assertEquals(App.getCurrentUser().score + "金币", text(withdraw, R.id.user_score));
        assertTrue(text(withdraw, R.id.user_money).startsWith("≈"));
    }
}
