/*
 * Looks up ten child views by resource id under a source view and stores them in the matching
 * FrameView fields, then clears those fields again on unbind. The constructor fills every field in
 * one pass. unbind may run only once, and afterwards the binding no longer refers to the view.
 */
package com.galmetra.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.ad.R;

public class FrameView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public FrameView target;

  @UiThread
  public FrameView_ViewBinding(FrameView target) {
    // Uses the target's own hierarchy as the search root, so the target must already contain views
    // with all ten ids.
    this(target, target);
  }

  @UiThread
  public FrameView_ViewBinding(FrameView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    // The container id comes from com.daldania.ad.R, and the others come from com.daldania.bingo.R.
    target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewContainer'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.empty_container, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.iv_empty_pic, "field 'mEmptyView'", ImageView.class);
    target.mEmptyInfo = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_empty_info, "field 'mEmptyInfo'", TextView.class);
    target.mEmptySubtitle = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_empty_subtitle, "field 'mEmptySubtitle'", TextView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.error_container, "field 'mErrorView'", TextView.class);
    target.mRepeatLayout = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.repeat_container, "field 'mRepeatLayout'", LinearLayout.class);
    target.mLoadInfo = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.load_info, "field 'mLoadInfo'", TextView.class);
    target.mRepeatView = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.iv_repeat_pic, "field 'mRepeatView'", ImageView.class);
    target.mRepeatInfo = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_try, "field 'mRepeatInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the views can still be reached after the member is reset below.
    FrameView target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, so FrameView code must not touch these views until it
    // is bound again.
    target.mViewContainer = null;
    target.mEmptyLayout = null;
    target.mEmptyView = null;
    target.mEmptyInfo = null;
    target.mEmptySubtitle = null;
    target.mErrorView = null;
    target.mRepeatLayout = null;
    target.mLoadInfo = null;
    target.mRepeatView = null;
    target.mRepeatInfo = null;
  }
}
