package com.galmetra.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daldania.bingo.R;
import com.galmetra.StartPath;
import com.galmetra.bean.FeedBackMessage;
import com.galmetra.network.ApiClient;
import com.galmetra.preference.AppFileManager;
import com.galmetra.utils.OSSUploadManager;
import com.galmetra.widget.listview.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import server.SettingsServer;

/** 我的 → settings → feedback: the conversation in pages, a text message, an image through the object store. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void feedbackPagesBackSendsTextAndAnImage() throws Exception {
        SettingsPath.signIn("2101", "0", "0");
        StartPath.pointAtServer();
        for (int i = 1; i <= 12; i++) {
            ApiClient.Companion.createService().submitFeedback(1, "第" + i + "条").blockingFirst();
        }
        Activity settings = SettingsPath.openSettings(SettingsPath.startMain());
        FragmentActivity page = (FragmentActivity) SettingsPath.tapAndOpen(settings, R.id.item_kefu);
        FeedbackFragment feedback = (FeedbackFragment) page.getSupportFragmentManager().findFragmentByTag("FeedbackFragment");
        assertTrue(StartPath.await(() -> feedback.adapter.getCount() == 10, 10_000));
        assertEquals("第12条", last(feedback).content);

        // a pull past the top of the list loads the older page above
        Method overScroll = PullToRefreshListView.InternalListView.class.getDeclaredMethod("overScrollBy",
                int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class);
        overScroll.setAccessible(true);
        overScroll.invoke(feedback.mListView.getRefreshableView(), 0, -40, 0, 0, 0, 0, 0, 100, true);
        assertTrue(StartPath.await(() -> feedback.adapter.getCount() == 12, 10_000));
        assertEquals("第1条", feedback.adapter.getItem(0).content);

        EditText editor = page.findViewById(R.id.et_message_editor);
        TextView send = page.findViewById(R.id.tv_message_send);
        assertFalse("nothing to send", send.isEnabled());
        assertEquals("发送", send.getText().toString());
        editor.setText("提现到账慢");
        SettingsPath.tap(page, R.id.tv_message_send);
        assertTrue(StartPath.await(() -> feedback.adapter.getCount() == 13, 10_000));
        assertEquals("提现到账慢", last(feedback).content);
        assertEquals("", editor.getText().toString());

        // an image: picked from the gallery, compressed, put into the object store, then sent as a message
        // the object store at an address, the bucket's host name given as the Host header
        OSSUploadManager.ossEndpoint = SettingsServer.objectStoreUrl();
        OSSUploadManager.clientConfig.setIpWithHeader("feedback.oss.standin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(page.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingsPath.tap(page, R.id.iv_feedback_add);
        Intent gallery = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(StartPath.await(() -> feedback.adapter.getCount() == 14, 15_000));
        FeedBackMessage image = last(feedback);
        assertEquals(1, image.is_image);
        assertEquals(64, image.width);
        File compressed = AppFileManager.imageDir.listFiles()[0];
        try (InputStream in = new URL(image.content).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(compressed.toPath()), in.readAllBytes());
        }
    }

    private static FeedBackMessage last(FeedbackFragment feedback) {
        return feedback.adapter.getItem(feedback.adapter.getCount() - 1);
    }
}
