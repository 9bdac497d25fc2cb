/*
 * Binds DebugListFragment.mListView to the R.id.list view under a given root and nulls it on
 * unbind. unbind clears target first, so a second call throws IllegalStateException and does not
 * touch the fragment.
 */
package com.galmetra.ui.debug;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class DebugListFragment_ViewBinding implements Unbinder {
  public DebugListFragment target;

  @UiThread
  public DebugListFragment_ViewBinding(DebugListFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
