/*
 * Connects UpdateDialog's view fields and click handlers to the inflated layout, and releases them
 * again later. The constructor finds each required view by id under the given root and assigns it
 * to the dialog's public field. It also wires the close and download views to debounced listeners
 * that call close() and download(). unbind undoes all of this.
 */
package com.galmetra.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.ad.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  public UpdateDialog target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  public View closeView;

  public View downloadView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    // Searches under the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // class. The description string names the field in that error.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mUpdateContentTextView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_update_content, "field 'mUpdateContentTextView'", TextView.class);
    target.mVersionTextView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_version, "field 'mVersionTextView'", TextView.class);
    // close and download use findRequiredView and then castView because the same view serves both
    // as a field and as a click source.
    view = Utils.findRequiredView(source, com.daldania.bingo.R.id.tv_close, "field 'mTextViewClose' and method 'close'");
    target.mTextViewClose = Utils.castView(view, com.daldania.bingo.R.id.tv_close, "field 'mTextViewClose'", TextView.class);
    closeView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not call
    // download() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.mTextViewAppSize = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_app_size, "field 'mTextViewAppSize'", TextView.class);
    view = Utils.findRequiredView(source, com.daldania.bingo.R.id.tv_download, "field 'mDownloadTextView' and method 'download'");
    target.mDownloadTextView = Utils.castView(view, com.daldania.bingo.R.id.tv_download, "field 'mDownloadTextView'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.download();
      }
    });
    target.update_bg = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.update_bg, "field 'update_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.mUpdateContentTextView = null;
    target.mVersionTextView = null;
    target.mTextViewClose = null;
    target.mTextViewAppSize = null;
    target.mDownloadTextView = null;
    target.update_bg = null;

    closeView.setOnClickListener(null);
    closeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
