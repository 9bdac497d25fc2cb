/*
 * Loads two images by URL through Glide and combines them into a selector that shows one image
 * when the view is selected and the other otherwise, then delivers it to the caller's subscriber.
 */
package com.galmetra.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.bumptech.glide.Glide;
import com.galmetra.App;
import com.galmetra.control.util.UnitUtils;
import com.galmetra.network.RxActionSubscriber;
import com.galmetra.network.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.concurrent.ExecutionException;

public class SelectorUtil {

    /**
     * Both loads block inside the Observable body. A failed load is thrown there and reaches the
     * subscriber as an error instead of a drawable. The negated attribute in the second state set
     * means "not selected", so the two entries cover every state.
     */
    public static void loadSelectorAsync(String normal, String selected, RxActionSubscriber<StateListDrawable> subscriber){
        Observable.create((ObservableOnSubscribe<StateListDrawable>) emitter -> {
            StateListDrawable drawable = new StateListDrawable();
            Drawable normalDraw = loadDrawable(normal);
            Drawable selectedDraw = loadDrawable(selected);
            drawable.addState(new int[]{android.R.attr.state_selected}, selectedDraw);
            drawable.addState(new int[]{-android.R.attr.state_selected}, normalDraw);
            emitter.onNext(drawable);
            emitter.onComplete();
        }).compose(RxSchedulers.mainThreadTransformer()).subscribe(subscriber);
    }

    /**
     * Blocks on get() until Glide has decoded the image at 24dp square, converted to pixels, so it
     * must not run on the main thread.
     */
    public static Drawable loadDrawable(String url) throws ExecutionException, InterruptedException {
        int size = UnitUtils.dp2px(App.getAppContext(), 24.0F);
        return Glide.with(App.getAppContext())
                .asDrawable()
                .load(url)
                .submit(size,size).get();
    }
}
