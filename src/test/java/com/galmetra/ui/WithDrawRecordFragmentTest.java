package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.TestUser;
import com.galmetra.activity.MainActivity;
import com.galmetra.network.ApiClient;
import com.galmetra.network.ApiV1Service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class WithDrawRecordFragmentTest {

    /** Coins earned by a task video, turned into cash, withdrawn to WeChat, then listed on the record page. */
    @Test
    public void recordPageListsAWithdrawalFromTheServer() throws Exception {
        StartPath.pointAtServer();
        TestUser.loggedIn();
        ApiV1Service api = ApiClient.Companion.createService();
        UserCenterFragmentTest.earnCoins(api);
        api.exchangeScore().blockingFirst();
        assertEquals(1, api.withdrawWechat("0.05", "cash_0.05").blockingFirst().getItems().status);

        // 我的 → 提现记录
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.mainFragment.mTabHost.getChildAt(2).performClick();
        main.findViewById(R.id.txt_cashing_record).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        com.galmetra.activity.MoreActivity page = (com.galmetra.activity.MoreActivity) StartPath.launch(intent);
        RecyclerView list = page.findViewById(R.id.recycler_question_new);
        assertTrue(StartPath.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0, 10_000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("+0.05元", ((TextView) row.findViewById(R.id.tv_withdraw_count)).getText().toString());
        assertEquals("提现到账", ((TextView) row.findViewById(R.id.withdraw_status_iv)).getText().toString());
        // off the app's event bus and its one API thread before the next test
        controller.pause().stop().destroy();
    }
}
