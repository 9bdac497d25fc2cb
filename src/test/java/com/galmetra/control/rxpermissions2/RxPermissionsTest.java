package com.galmetra.control.rxpermissions2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxPermissionsTest {

    @Test
    public void grantedAnswersAtOnceAndAskedOnesWaitForTheSystem() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RxPermissions rxPermissions = new RxPermissions(activity);

        TestObserver<Boolean> camera = rxPermissions.request(Manifest.permission.CAMERA).test();
        camera.assertValue(true).assertComplete();

        TestObserver<Permission> each = rxPermissions
                .requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).test();
        TestObserver<Boolean> all = rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE).test();
        all.assertNoValues();
        RxPermissionsFragment fragment = (RxPermissionsFragment)
                activity.getSupportFragmentManager().findFragmentByTag(RxPermissions.TAG);
        fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        all.assertValue(false).assertComplete();
        List<Permission> answers = each.assertComplete().values();
        assertEquals(2, answers.size());
        assertTrue(answers.get(0).granted);
        assertEquals(Manifest.permission.READ_PHONE_STATE, answers.get(1).name);
        assertFalse(answers.get(1).granted);
    }
}
