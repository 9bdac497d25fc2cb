/*
 * Binds WebAdFragment's title bar, WebView host, progress bar, retry frame and ad-record views
 * from the inflated root view, and clears them again in unbind. The imported R is the
 * com.daldania.ad resource class, which supplies iv_back and tv_title. Every other id is qualified
 * with com.daldania.bingo.R, matching the fragment's own BindView annotations. Fields stay
 * non-null from construction until unbind, which may be called only once.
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

import com.daldania.ad.R;
import com.galmetra.widget.DivideRelativeLayout;
import com.galmetra.widget.FrameView;

public class WebAdFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, so a repeated unbind can be detected.
   */
  public WebAdFragment target;

  @UiThread
  public WebAdFragment_ViewBinding(WebAdFragment target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field, and the found view is cast to
    // the listed class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_close, "field 'tvClose'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.newTitle = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.new_title, "field 'newTitle'", DivideRelativeLayout.class);
    target.nonVideoLayout = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.nonVideoLayout, "field 'nonVideoLayout'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.pb_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.fv_frame, "field 'mFrameView'", FrameView.class);
    target.more = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.iv_more, "field 'more'", ImageView.class);
    target.ad_record_hint_layout = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.ad_record_hint_layout, "field 'ad_record_hint_layout'", DivideRelativeLayout.class);
    target.task_progress = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.task_progress, "field 'task_progress'", ProgressBar.class);
    target.ad_record_hint_text = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.ad_record_hint_text, "field 'ad_record_hint_text'", TextView.class);
    target.ad_record_time_text = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.ad_record_time_text, "field 'ad_record_time_text'", TextView.class);
    target.ad_record_progress_text = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.ad_record_progress_text_1, "field 'ad_record_progress_text'", TextView.class);
    // whole_website_mode_hint_layout and fake_status_bar are declared as plain View, so they are
    // fetched with findRequiredView and need no type argument.
    target.whole_website_mode_hint_layout = Utils.findRequiredView(source, com.daldania.bingo.R.id.whole_website_mode_hint_layout, "field 'whole_website_mode_hint_layout'");
    target.whole_website_mode_text = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.whole_website_mode_text, "field 'whole_website_mode_text'", TextView.class);
    target.fake_status_bar = Utils.findRequiredView(source, com.daldania.bingo.R.id.fake_status_bar, "field 'fake_status_bar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebAdFragment target = this.target;
    // Throws on a second call instead of nulling fields of an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor, in the same order. A newly bound field needs
    // a matching null assignment here.
    target.ivBack = null;
    target.tvClose = null;
    target.tvTitle = null;
    target.newTitle = null;
    target.nonVideoLayout = null;
    target.mProgressBar = null;
    target.mFrameView = null;
    target.more = null;
    target.ad_record_hint_layout = null;
    target.task_progress = null;
    target.ad_record_hint_text = null;
    target.ad_record_time_text = null;
    target.ad_record_progress_text = null;
    target.whole_website_mode_hint_layout = null;
    target.whole_website_mode_text = null;
    target.fake_status_bar = null;
  }
}
