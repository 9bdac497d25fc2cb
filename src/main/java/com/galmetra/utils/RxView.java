/*
 * Exposes a view's clicks as an RxJava Observable, rejecting a null view before building a
 * ViewClickObservable.
 */
package com.galmetra.utils;

import android.view.View;

import androidx.annotation.CheckResult;

import com.bumptech.glide.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

public class RxView {
    public RxView() {
    }

    @CheckResult
    @NonNull
    public static Observable<Object> observeClicks(@NonNull View view) {
        // Throws NullPointerException with this message when view is null.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
