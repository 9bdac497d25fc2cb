/*
 * Binds the mobile-binding hint dialog. It injects the hint TextView and wires the no_need and
 * to_bind views to onNotLogoutClicked and onLogoutClicked through debouncing listeners. Only the
 * clickable views are kept here, so that unbind can remove their listeners after nulling the
 * target's field. unbind may be called only once.
 */
package com.galmetra.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class BindMobileHintDialog_ViewBinding implements Unbinder {
  public BindMobileHintDialog target;

  public View noNeedView;

  public View toBindView;

  @UiThread
  public BindMobileHintDialog_ViewBinding(BindMobileHintDialog target) {
    // Uses the decor view as the search root, so setContentView must have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileHintDialog_ViewBinding(final BindMobileHintDialog target, View source) {
    this.target = target;

    View view;
    target.bindMobileHint = Utils.findRequiredViewAsType(source, R.id.bind_mobile_hint, "field 'bindMobileHint'", TextView.class);
    // This view has no field on the target and only gets a click handler, so it is held here just
    // to be unhooked later.
    view = Utils.findRequiredView(source, R.id.no_need, "method 'onNotLogoutClicked'");
    noNeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_bind, "method 'onLogoutClicked'");
    toBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileHintDialog target = this.target;
    // Throws on a repeated unbind because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindMobileHint = null;

    // Both listeners capture the target, so removing them drops those references from the views.
    noNeedView.setOnClickListener(null);
    noNeedView = null;
    toBindView.setOnClickListener(null);
    toBindView = null;
  }
}
