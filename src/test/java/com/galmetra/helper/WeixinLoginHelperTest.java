package com.galmetra.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.WechatApp;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.UserInfo;
import com.galmetra.control.BusProvider;
import com.galmetra.control.util.DateUtils;
import com.galmetra.event.LoginEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.utils.SP2Util;
import com.galmetra.widget.TabHost;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.GameServer;

/** WeChat login from a tab that needs it, a login that fails (cancelled, refused, wrong code), and logout. */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginHelperTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabHost tabs;

    @Before
    public void startLoggedOut() throws Exception {
        StartPath.pointAtServer();
        PreferencesUtils.putString(102, "");
        App.clearCurrentUser();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        tabs = activity.mainFragment.mTabHost;
    }

    /** Off the app's event bus and its one API thread, so that the next test's requests and events reach only its own screen. */
    @After
    public void closeTheApp() {
        if (!controller.get().isFinishing() && controller.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    @Test
    public void tappingTasksLogsInThroughWechatAndOpensTheTasksTab() throws Exception {
        List<LoginEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onLogin(LoginEvent event) {
                events.add(event);
            }
        };
        BusProvider.register(listener);
        WechatApp.awaitLoginInterval();
        tabs.getChildAt(1).performClick();
        assertEquals(0, tabs.selectedIndex);

        WechatApp.answerLogin(BaseResp.ErrCode.ERR_OK);
        assertTrue(StartPath.await(() -> tabs.selectedIndex == 1, 15000));
        BusProvider.unregister(listener);
        UserInfo user = App.getCurrentUser();
        assertTrue(user.uid.length() > 0);
        assertTrue(user.nickname.startsWith("微信用户"));
        assertEquals(user.uid, events.get(0).getBean().uid);
        assertTrue(PreferencesUtils.getString(102).contains(user.uid));
        RecyclerView taskList = activity.findViewById(R.id.recycler_task);
        assertTrue(StartPath.await(() -> taskList.getAdapter() != null && taskList.getAdapter().getItemCount() > 0, 10000));

        // WeChat's answer screen is gone: leaving the app now reports the day's play time (four minutes used)
        SP2Util.putLong(DateUtils.getTodayYmd() + "-app_use_time_total_2", 4 * 60 * 1000L);
        controller.pause().stop();
        assertTrue(StartPath.await(() -> GameServer.playTimeSeconds() >= 240, 10000));
    }

    @Test
    public void cancelledRefusedOrWrongCodeLoginStaysLoggedOutWithTheMessage() throws Exception {
        WechatApp.awaitLoginInterval();
        tabs.getChildAt(1).performClick();
        WechatApp.answerLogin(BaseResp.ErrCode.ERR_USER_CANCEL);
        StartPath.await(() -> false, 300);
        assertEquals(activity.getString(R.string.auth_cancel), latestToast());

        WechatApp.answerLogin(BaseResp.ErrCode.ERR_AUTH_DENIED);
        StartPath.await(() -> false, 300);
        assertEquals(activity.getString(R.string.auth_fail), latestToast());

        // a code WeChat never gave: its server answers with an error, the app's sign-in is refused
        Intent request = WechatApp.tapWechatLogin();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "made-up";
        WechatApp.answer(request, resp, new SendAuth.Req(request.getExtras()).transaction);
        assertTrue(StartPath.await(() -> "微信授权信息无效".equals(latestToast()), 10000));
        assertFalse(App.isUserLoggedIn());
        assertEquals(0, tabs.selectedIndex);
    }

    @Test
    public void logoutClearsTheUserAndReturnsHome() throws Exception {
        WechatApp.logIn(activity);
        LoginHelper.logout(activity);
        assertFalse(App.isUserLoggedIn());
        assertEquals("", PreferencesUtils.getString(102));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String latestToast() {
        TextView text = ShadowToast.getLatestToast().getView().findViewById(com.daldania.ad.R.id.tv_content);
        return text.getText().toString();
    }
}
