package com.galmetra.control.rxpermissions2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions when the returned Observable is subscribed (on the main thread),
 * through a headless fragment of the given activity or fragment.
 */
public class RxPermissions {
    static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /** One answer: true only if every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    /** One answer per permission, in the order the system gives them. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> fragment().request(permissions));
    }

    /** One answer for all: the names joined, granted only if every one is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions).toList().map(list -> {
            List<String> names = new ArrayList<>();
            boolean granted = true;
            for (Permission permission : list) {
                names.add(permission.name);
                granted &= permission.granted;
            }
            return new Permission(TextUtils.join(", ", names), granted);
        }).toObservable();
    }

    private RxPermissionsFragment fragment() {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return (RxPermissionsFragment) fragment;
    }
}
