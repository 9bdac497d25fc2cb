/*
 * Shared base for the app's screens. onCreate registers the activity with ActivityManager and
 * applies the status bar style. onDestroy marks it destroyed, disposes every Rx subscription
 * collected in disposables and unregisters it. Resume and pause are reported to UMUtils as a pair.
 * At most one loading dialog is referenced in dialog, because each show call dismisses the
 * previous one before creating the next.
 */
package com.galmetra.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.daldania.bingo.R;
import com.daldania.common.base.BaseActivity;
import com.daldania.victory.config.VictoryConfig;
import com.galmetra.ActivityManager;
import com.galmetra.UMUtils;
import com.galmetra.ui.dialog.CustomDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 自定义Activity
 */
public class MyActivity extends BaseActivity
{
    /**
     * Subclasses add their subscriptions here so that onDestroy can cancel all of them at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public    Context  activity;
    public Dialog  dialog;
    public boolean  destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityManager.getInstance().addActivity(this);
        System.currentTimeMillis();

        initImmersionBar();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        UMUtils.recordResume(this);
        // Set on every resume of any subclass, so the flag becomes true as soon as one such screen
        // has resumed.
        VictoryConfig.hasShownSplash = true;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        UMUtils.recordPause(this);
    }


    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void finish()
    {
        super.finish();
    }
    @Override
    public void onDestroy()
    {
        // Set before teardown so that isMarkedDestroyed already reports true to any callback that
        // runs while subscriptions are disposed or the activity is unregistered.
        destroyed = true;
        disposables.dispose();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public boolean isMarkedDestroyed()
    {
        return destroyed;
    }

    /**
     * Called after setContentView: applies the status bar to the content just set.
     */
    public void setupContentView()
    {
        initImmersionBar();
    }

    public void initImmersionBar()
    {
        // fitsSystemWindows pads the content below the status bar. The bar is black with light
        // icons so the icons stay visible; this runs from onCreate and again from
        // setupContentView.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();
    }

    public void dismissDialog()
    {
        try
        {
            if (dialog != null)
            {
                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showDialog(String text, Boolean cancelableOutSide)
    {
        // Failures while dismissing or creating the dialog are printed rather than thrown to the
        // caller.
        try
        {
            // The old dialog is closed and dropped first so that only one loading dialog is on
            // screen and held in the field.
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }

            dialog = CustomDialog.create(this).showLoadingWithText(text, cancelableOutSide);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void showProgressDialog()
    {
        try
        {
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }
            dialog = CustomDialog.create(this).showLoading();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources()
    {
        return super.getResources();
    }
}
