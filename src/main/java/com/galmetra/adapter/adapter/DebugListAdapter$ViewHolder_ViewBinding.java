/*
 * ButterKnife binder for DebugListAdapter.ViewHolder. The constructor finds the title and sub-info
 * TextViews in the row and assigns them to the holder, throwing when either view is missing or has
 * another type. unbind sets both fields back to null.
 */
package com.galmetra.adapter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.ad.R;

/**
 * The imported R is com.daldania.ad's, so tv_title resolves there. tv_sub_info is qualified with
 * com.daldania.bingo.R to match the ViewHolder annotations.
 */
public class DebugListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DebugListAdapter.ViewHolder target;

  @UiThread
  public DebugListAdapter$ViewHolder_ViewBinding(DebugListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subInfo = Utils.findRequiredViewAsType(source, com.daldania.bingo.R.id.tv_sub_info, "field 'subInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugListAdapter.ViewHolder target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subInfo = null;
  }
}
