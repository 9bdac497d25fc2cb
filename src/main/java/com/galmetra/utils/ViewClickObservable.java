/*
 * RxJava Observable that emits the clicked View each time one view is clicked. Subscribing must
 * happen on the main thread; otherwise the observer gets an empty disposable and then an
 * IllegalStateException. Each subscription installs its own listener with setOnClickListener,
 * replacing any earlier one, and disposing clears the view's listener.
 */
package com.galmetra.utils;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposables;

public final class ViewClickObservable extends Observable<Object> {
    public final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Under the Rx observer contract, onSubscribe must come before onError.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    public static final class Listener extends MainThreadDisposable implements View.OnClickListener {
        public final View view;
        public final Observer<? super Object> observer;

        public Listener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onClick(View view) {
            // Clicks that arrive after disposal are ignored.
            if (!isDisposed()) {
                observer.onNext(view);
            }
        }

        @Override public void onDispose() {
            // MainThreadDisposable runs this on the main thread, where the view's listener can be
            // cleared.
            view.setOnClickListener(null);
        }
    }
}
