/*
 * Binds the download dialog's views to fields on an AppDownLoadDialog and sends clicks on the
 * download area and the close icon to the dialog's single onViewClicked(View) handler. The
 * constructor looks up each view by id under the source view, which is the window decor view by
 * default, and casts it to the field's type. It keeps the two clickable views in its own fields so
 * that unbind can detach their listeners. unbind may run only once: it clears the target reference
 * first, then nulls every bound field, then removes both listeners.
 */
package com.galmetra.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.DivideRelativeLayout;

public class AppDownLoadDialog_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value marks the bindings as cleared and makes a second unbind
   * throw.
   */
  public AppDownLoadDialog target;

  public View dlDownloadView;

  public View closeView;

  /**
   * Searches the dialog's decor view, so the content view must already be set; otherwise the
   * required lookups fail.
   */
  @UiThread
  public AppDownLoadDialog_ViewBinding(AppDownLoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDownLoadDialog_ViewBinding(final AppDownLoadDialog target, View source) {
    this.target = target;

    View view;
    target.mInstall = Utils.findRequiredViewAsType(source, R.id.tv_install_app, "field 'mInstall'", TextView.class);
    target.rewardCoinText = Utils.findRequiredViewAsType(source, R.id.reward_coin_text, "field 'rewardCoinText'", TextView.class);
    target.downloadRewardCoinText = Utils.findRequiredViewAsType(source, R.id.download_reward_coin_text, "field 'downloadRewardCoinText'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_icon_launcher, "field 'mCover'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mAppName'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_app_hint, "field 'mDesc'", TextView.class);
    target.rlUpdateAppInfo = Utils.findRequiredViewAsType(source, R.id.rl_update_app_info, "field 'rlUpdateAppInfo'", RelativeLayout.class);
    // This id comes from com.daldania.ad.R, so the layout must contain that module's progressBar view.
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.daldania.ad.R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The description names both the field and the method because this one view fills the
    // dlDownload field and also receives the click handler.
    view = Utils.findRequiredView(source, R.id.dl_download, "field 'dlDownload' and method 'onViewClicked'");
    target.dlDownload = Utils.castView(view, R.id.dl_download, "field 'dlDownload'", DivideRelativeLayout.class);
    dlDownloadView = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views pass themselves to
    // onViewClicked, so that method must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppDownLoadDialog target = this.target;
    // A second unbind throws here rather than doing nothing, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInstall = null;
    target.rewardCoinText = null;
    target.downloadRewardCoinText = null;
    target.mCover = null;
    target.mAppName = null;
    target.mDesc = null;
    target.rlUpdateAppInfo = null;
    target.mProgressBar = null;
    target.dlDownload = null;
    target.close = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the target dialog.
    dlDownloadView.setOnClickListener(null);
    dlDownloadView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
