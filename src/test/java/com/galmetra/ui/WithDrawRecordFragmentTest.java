package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.activity.MoreActivity;
import com.galmetra.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithDrawRecordFragmentTest {

    /** Coins earned by a task video, withdrawn to WeChat, then listed on the withdrawal record page. */
    @Test
    public void recordPageListsAWithdrawalFromTheServer() throws Exception {
        StartPath.pointAtServer();
        ApiClient.Companion.createService().submitVideoAdReward("daily_video", "daily_video", "5").blockingFirst();
        assertEquals(1, ApiClient.Companion.createService().withdrawWechat("0.03", "cash_0.03").blockingFirst().getItems().status);

        Intent intent = new Intent().putExtra(MoreActivity.EXTRA_CLASS, WithDrawRecordFragment.class.getName());
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_question_new);
        assertTrue(StartPath.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0, 10_000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("+0.03元", ((TextView) row.findViewById(R.id.tv_withdraw_count)).getText().toString());
        assertEquals("提现到账", ((TextView) row.findViewById(R.id.withdraw_status_iv)).getText().toString());
    }
}
