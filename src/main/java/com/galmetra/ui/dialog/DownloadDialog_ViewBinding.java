/*
 * Binds the download dialog: it injects the progress bar, the percentage text and the background
 * image, and wires tv_retry and tv_close to retry() and close() through debouncing listeners. The
 * two click views are kept only so that unbind can remove their listeners after it nulls the
 * target's fields. unbind may run only once.
 */
package com.galmetra.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class DownloadDialog_ViewBinding implements Unbinder {
  public DownloadDialog target;

  public View retryView;

  public View closeView;

  @UiThread
  public DownloadDialog_ViewBinding(DownloadDialog target) {
    // The decor view is the search root, so the dialog's content must be set first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDialog_ViewBinding(final DownloadDialog target, View source) {
    this.target = target;

    View view;
    target.mUpdateProgressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'mUpdateProgressBar'", ProgressBar.class);
    target.mProgressTextView = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressTextView'", TextView.class);
    target.update_bg = Utils.findRequiredViewAsType(source, R.id.update_bg, "field 'update_bg'", ImageView.class);
    // No target field exists for this view, so only the local reference keeps it for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_retry, "method 'retry'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDialog target = this.target;
    // Because target was cleared by the first call, a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateProgressBar = null;
    target.mProgressTextView = null;
    target.update_bg = null;

    // Detaching the listeners drops the views' references to the dialog through the captured
    // target.
    retryView.setOnClickListener(null);
    retryView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
