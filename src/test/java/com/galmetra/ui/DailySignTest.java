package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.Constans;
import com.galmetra.StartPath;
import com.galmetra.TestUser;
import com.galmetra.activity.MoreActivity;
import com.galmetra.bean.Sign;
import com.galmetra.control.myjsbridge.BridgeWebView;
import com.galmetra.network.ApiClient;
import com.galmetra.network.NetWorkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The daily sign-in dialog that the app's web page asks for (bridge call "show_sign_dialog"). */
@RunWith(RobolectricTestRunner.class)
public class DailySignTest {

    private static long signedDays() {
        return ApiClient.Companion.createService().getSignList().blockingFirst().getItems().list.stream()
                .filter((Sign day) -> "2".equals(day.status)).count();
    }

    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void signDialogFromTheWebPageSignsTheNextDayAfterItsVideoOnceADay() throws Exception {
        StartPath.pointAtServer();
        TestUser.loggedIn();
        long signed = signedDays();
        Intent intent = new Intent().putExtra(MoreActivity.EXTRA_CLASS, WebViewFragment.class.getName())
                .putExtra(Constans.WEBVIEW_URL, NetWorkConfig.dayRewardUrl);
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();

        // the page calls window.bridge.call("show_sign_dialog", "", "")
        Object bridge = shadowOf(find(page.getWindow().getDecorView())).getJavascriptInterface("bridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "show_sign_dialog", "", "");
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.daily_sign_recycle) != null, 10_000));
        Dialog sign = StartPath.showingDialog();
        assertEquals("立即领取", ((TextView) sign.findViewById(R.id.withdraw_btn)).getText().toString());

        sign.findViewById(R.id.get_reward).performClick();
        assertTrue("the reward video is paid", StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.tv_answer_right) != null, 15_000));
        Dialog reward = StartPath.showingDialog();
        assertEquals("+" + (signed + 1) * 1000 + "金币", ((TextView) reward.findViewById(R.id.tv_reward)).getText().toString());
        assertEquals(signed + 1, signedDays());

        // the same day again: the dialog offers nothing and says so
        call.invoke(bridge, "show_sign_dialog", "", "");
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.daily_sign_recycle) != null, 10_000));
        Dialog again = StartPath.showingDialog();
        assertEquals("已领取", ((TextView) again.findViewById(R.id.withdraw_btn)).getText().toString());
        again.findViewById(R.id.get_reward).performClick();
        assertTrue(StartPath.await(() -> "今日已签到".equals(UserCenterFragmentTest.lastToast()), 10_000));
        assertEquals(signed + 1, signedDays());
    }
}
