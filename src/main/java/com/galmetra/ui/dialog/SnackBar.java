/*
 * Message bar built on a translucent Dialog. onCreate inflates the bar, sets the text and size,
 * shows the action button only when text and actionListener are both set, and colours the root
 * view. show() displays the dialog, plays the show animation on rootView and, unless persistent,
 * schedules timedHide after durationMillis. dismiss() cancels that pending callback, plays the
 * hide animation and closes the window only when the animation ends. show relies on super.show
 * having run onCreate, which assigns rootView.
 */
package com.galmetra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.utils.RunUtils;

public class SnackBar extends Dialog {

    /**
     * Read only in onCreate, so setTextSize after creation does not change the text already shown.
     */
    public float textSize = 14;
    public int backgroundColor = Color.parseColor("#FF22292C");
    public int actionColor = Color.parseColor("#FF45C018");
    public Activity hostActivity;
    public String text;
    public OnHideListener hideListener;
    public String actionText;
    public boolean persistent = false;
    public android.view.View.OnClickListener actionListener;
    public TextView actionButton;
    /**
     * 3000 ms by default; it is read on each show.
     */
    public int durationMillis = 3 * 1000;
    public View rootView;
    /**
     * Only this automatic timeout calls hideListener. The action button and the back key call
     * dismiss directly, so they never notify the listener.
     */
    private final Runnable timedHide = () -> {
        dismiss();
        if (hideListener != null) {
            hideListener.onHide();
        }
    };

    public SnackBar(Activity context, String text) {
        super(context, android.R.style.Theme_Translucent);
        this.hostActivity = context;
        this.text = text;
    }

    public SnackBar(Activity context, String text, String actionText, android.view.View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent);
        this.hostActivity = context;
        this.text = text;
        this.actionText = actionText;
        this.actionListener = listener;
    }

    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public void dismiss() {
        Animation hideAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.snackbar_hide_animation);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The real window close waits until the hide animation finishes, so the animation
                // stays visible.
                RunUtils.runSafely(() -> {
                    SnackBar.super.dismiss();
                });
            }
        });
        // Cancels any pending auto-hide so that a manual dismiss is not followed by a second one
        // from the timer.
        rootView.removeCallbacks(timedHide);
        rootView.startAnimation(hideAnimation);
    }

    /**
     * Left empty so the default back handling does not close the window without the animation;
     * onKeyDown handles the back key instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.snackbar);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.text)).setText(text);
        ((TextView) findViewById(R.id.text)).setTextSize(textSize);
        actionButton = (TextView) findViewById(R.id.buttonflat);
        // The action button shows only when both text and actionListener are non-null; otherwise
        // it is removed with GONE.
        if (text != null && actionListener != null) {
            actionButton.setText(actionText);
            actionButton.setBackgroundColor(actionColor);
            actionButton.setOnClickListener((View v) -> {
                // The bar starts hiding before the caller's listener runs.
                SnackBar.this.dismiss();
                actionListener.onClick(v);
            });
        } else {
            actionButton.setVisibility(View.GONE);
        }
        rootView = findViewById(R.id.snackbar);
        rootView.setBackgroundColor(backgroundColor);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        // Back still goes on to the default handling after the animated dismiss starts.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on this window are handed to the host activity, so the screen behind the
        // translucent dialog keeps responding. The activity's result is returned.
        return hostActivity.dispatchTouchEvent(event);
    }

    public void setOnhideListener(OnHideListener hideListener) {
        this.hideListener = hideListener;
    }

    @Override
    public void show() {
        RunUtils.runSafely(() -> {
            SnackBar.super.show();
        });

        rootView.setVisibility(View.VISIBLE);
        Animation showAnimation = AnimationUtils.loadAnimation(hostActivity, R.anim.snackbar_show_animation);
        rootView.startAnimation(showAnimation);

        // Clears any earlier timer so that repeated show calls restart the countdown rather than
        // stacking several. A persistent bar gets no timer at all.
        rootView.removeCallbacks(timedHide);
        if (!persistent) {
            rootView.postDelayed(timedHide, durationMillis);
        }
    }

    @SuppressWarnings("unused")
    public void setActionColor(int actionColor) {
        this.actionColor = actionColor;
        // Applied right away once the button exists; before onCreate only the field changes and
        // onCreate picks it up.
        if (actionButton != null)
            actionButton.setBackgroundColor(actionColor);
    }

    @SuppressWarnings("unused")
    public void setDurationMillis(int durationMillis) {
        // Takes effect at the next show, because show reads the value when it posts timedHide.
        this.durationMillis = durationMillis;
    }

    @SuppressWarnings("unused")
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @SuppressWarnings("unused")
    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    @SuppressWarnings("unused")
    public int getDurationMillis() {
        return durationMillis;
    }

    @SuppressWarnings("unused")
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // Applied immediately if the root exists; otherwise onCreate applies the stored colour.
        if (rootView != null)
            rootView.setBackgroundColor(backgroundColor);
    }

    public interface OnHideListener {
        public void onHide();
    }

}
