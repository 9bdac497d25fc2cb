/*
 * Binds the views of a WebViewFragment layout to that fragment's fields, then clears them again.
 * The constructor looks up each id in the given root view and assigns the result directly to the
 * fragment. unbind nulls the same fields, so the fragment no longer holds views from the destroyed
 * hierarchy.
 */
package com.galmetra.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.FrameView;

public class WebViewFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind; the null value is how a repeated unbind is
   * detected.
   */
  public WebViewFragment target;

  /**
   * Each required lookup throws IllegalStateException, naming the field in its message, if the id
   * is absent from source or the view has another type. A layout that drops one of these ids
   * therefore fails here rather than later.
   */
  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.nonVideoLayout = Utils.findRequiredViewAsType(source, R.id.nonVideoLayout, "field 'nonVideoLayout'", ViewGroup.class);
    // txtTitle and ivBack use ids from com.daldania.ad.R, not this module's R, so the inflated layout
    // must contain those ids.
    target.txtTitle = Utils.findRequiredViewAsType(source, com.daldania.ad.R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, com.daldania.ad.R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.right_textView = Utils.findRequiredViewAsType(source, R.id.right_textView, "field 'right_textView'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    target.img_guide_item = Utils.findRequiredViewAsType(source, R.id.img_guide_item, "field 'img_guide_item'", ImageView.class);
    // Looked up without a type, so new_title is kept as a plain View.
    target.new_title = Utils.findRequiredView(source,R.id.new_title, "field 'new_title'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // unbind may run only once per binding; a second call throws here before touching the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameView = null;
    target.mProgressBar = null;
    target.nonVideoLayout = null;
    target.txtTitle = null;
    target.tvClose = null;
    target.ivBack = null;
    target.right_textView = null;
    target.iv_more = null;
    target.img_guide_item = null;
    target.new_title = null;
  }
}
