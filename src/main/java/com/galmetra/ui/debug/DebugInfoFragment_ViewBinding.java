/*
 * Binds the four SwitchView fields of DebugInfoFragment to views found under a given root view,
 * and clears them again on unbind. The constructor must run first. unbind works only once, because
 * it nulls target and a second call throws IllegalStateException.
 */
package com.galmetra.ui.debug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.SwitchView;

public class DebugInfoFragment_ViewBinding implements Unbinder {
  public DebugInfoFragment target;

  @UiThread
  public DebugInfoFragment_ViewBinding(DebugInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view is not a
    // SwitchView, so a layout change shows up here rather than later.
    target.mDebugMode = Utils.findRequiredViewAsType(source, R.id.sv_debug_mode, "field 'mDebugMode'", SwitchView.class);
    target.mCacheMode = Utils.findRequiredViewAsType(source, R.id.sv_cache_mode, "field 'mCacheMode'", SwitchView.class);
    target.mErrorInfo = Utils.findRequiredViewAsType(source, R.id.sv_error_info, "field 'mErrorInfo'", SwitchView.class);
    target.loadAdRole = Utils.findRequiredViewAsType(source, R.id.sv_load_ad_role, "field 'loadAdRole'", SwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDebugMode = null;
    target.mCacheMode = null;
    target.mErrorInfo = null;
    target.loadAdRole = null;
  }
}
