/*
 * Wires three views from MainFragment's layout into the fragment's public fields, and unbind
 * clears them again. The constructor needs the inflated layout, because every lookup is required.
 * unbind can run only once; after it, the fragment's three fields are null.
 */
package com.galmetra.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.TabHost;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is missing or the
    // view has another type, so a layout change fails here instead of later.
    target.layout_net_empty = Utils.findRequiredViewAsType(source, R.id.layout_net_empty, "field 'layout_net_empty'", ViewGroup.class);
    // The id is taken from com.daldania.ad.R, not the app's own R.
    target.container = Utils.findRequiredViewAsType(source, com.daldania.ad.R.id.container, "field 'container'", ViewGroup.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.th_home_tab, "field 'mTabHost'", TabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_net_empty = null;
    target.container = null;
    target.mTabHost = null;
  }
}
