package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.network.NetWorkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SettingsServer;

/** 我的 → settings: the user's name and id, about, the policy pages, account deletion and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Test
    public void settingsShowTheUserAndOpenAboutAndThePolicyPages() throws Exception {
        SettingsPath.signIn("2001", "0", "0");
        Activity settings = SettingsPath.openSettings(SettingsPath.startMain());
        assertEquals(SettingFragment.class.getName(), settings.getIntent().getStringExtra(MoreActivity.EXTRA_CLASS));
        assertEquals("用户2001", ((TextView) settings.findViewById(R.id.txt_user_nick_name)).getText().toString());
        assertEquals("2001", ((TextView) settings.findViewById(R.id.txt_user_id)).getText().toString());

        Activity about = SettingsPath.tapAndOpen(settings, R.id.item_about_us);
        assertEquals("v1.1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        // the same page handed a new intent shows the fragment that it names
        MoreActivity reused = (MoreActivity) StartPath.launch(settings.getIntent());
        reused.onNewIntent(about.getIntent());
        shadowOf(reused.getMainLooper()).idle();
        assertEquals("v1.1.0", ((TextView) reused.findViewById(R.id.tv_app_version)).getText().toString());

        SettingsPath.tap(settings, R.id.item_customer_rules);
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), privacy.getStringExtra(MoreActivity.EXTRA_CLASS));
        assertEquals(NetWorkConfig.privacyPolicyUrl, privacy.getStringExtra("url"));
        SettingsPath.tap(settings, R.id.item_customer_service);
        Activity agreement = StartPath.launch(shadowOf(settings).getNextStartedActivity());
        WebView page = (WebView) agreement.<ViewGroup>findViewById(R.id.nonVideoLayout).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(NetWorkConfig.userAgreementUrl));

        SettingsPath.tap(settings, R.id.tv_logout);
        assertFalse(App.isUserLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountDeletionNeedsAllThreeConsentsThenClearsTheUser() throws Exception {
        SettingsPath.signIn("2002", "0", "0");
        MainActivity main = SettingsPath.startMain();
        Activity deletion = SettingsPath.tapAndOpen(SettingsPath.openSettings(main), R.id.item_unregister_account);

        SettingsPath.tap(deletion, R.id.clear_1);
        SettingsPath.tap(deletion, R.id.clear_layout_2);
        SettingsPath.tap(deletion, R.id.logout_user);
        assertTrue(SettingsPath.toastShown("您需同意所有条款，才能进行账号注销"));
        SettingsPath.tap(deletion, R.id.clear_3);
        SettingsPath.tap(deletion, R.id.logout_user);
        assertTrue(StartPath.await(() -> !App.isUserLoggedIn(), 10_000));
        assertTrue(SettingsServer.deletedUsers.contains("2002"));
        assertEquals(MainActivity.class.getName(), shadowOf(deletion).getNextStartedActivity().getComponent().getClassName());
        assertTrue(deletion.isFinishing());
    }

    @Test
    public void leavingBeforeTheDeletionAnswersStillClearsTheUserWithoutAnError() throws Exception {
        SettingsPath.signIn("2004", "0", "0");
        FragmentActivity deletion = (FragmentActivity) SettingsPath.tapAndOpen(SettingsPath.openSettings(SettingsPath.startMain()),
                R.id.item_unregister_account);
        for (int id : new int[]{R.id.clear_1, R.id.clear_2, R.id.clear_3, R.id.logout_user}) {
            SettingsPath.tap(deletion, id);
        }
        FragmentManager fragments = deletion.getSupportFragmentManager();
        for (Fragment page : fragments.getFragments()) {
            if (page instanceof LogoutUserFragment) {
                fragments.beginTransaction().remove(page).commitNow();
            }
        }
        assertTrue(StartPath.await(() -> !App.isUserLoggedIn(), 10_000));
        assertFalse(SettingsPath.toastShown("操作失败，请稍后重试"));
    }

    @Test
    public void aGuestMayNotDeleteTheAccountAndItsButtonLogsIn() throws Exception {
        SettingsPath.signIn("2003", "0", "1");
        Activity settings = SettingsPath.openSettings(SettingsPath.startMain());
        Activity deletion = SettingsPath.tapAndOpen(settings, R.id.item_unregister_account);
        for (int id : new int[]{R.id.clear_1, R.id.clear_2, R.id.clear_3, R.id.logout_user}) {
            SettingsPath.tap(deletion, id);
        }
        assertTrue(SettingsPath.toastShown("游客身份不允许注销用户"));
        assertFalse(SettingsServer.deletedUsers.contains("2003"));

        // the login dialog is held back within a second of the last one (or of the boot)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        SettingsPath.tap(settings, R.id.tv_logout);
        assertTrue("a guest's button logs in", StartPath.showingDialog().findViewById(R.id.ib_wx_login_btn) != null);
        assertTrue(App.isUserLoggedIn());
    }
}
