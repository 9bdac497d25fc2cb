package com.galmetra.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

/**
 * Binds LogoutUserFragment's @BindView fields and routes each @OnClick id to onViewClicked, as its annotations
 * declare; unbind() clears both.
 */
public class LogoutUserFragment_ViewBinding implements Unbinder {
  public LogoutUserFragment target;

  /** The clickable views, so unbind can remove their listeners. */
  public View[] clickViews;

  @UiThread
  public LogoutUserFragment_ViewBinding(LogoutUserFragment target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.clearLayout1 = Utils.findRequiredViewAsType(source, R.id.clear_layout_1, "field 'clearLayout1'", LinearLayout.class);
    target.clear1 = Utils.findRequiredViewAsType(source, R.id.clear_1, "field 'clear1'", ImageView.class);
    target.clearLayout2 = Utils.findRequiredViewAsType(source, R.id.clear_layout_2, "field 'clearLayout2'", LinearLayout.class);
    target.clear2 = Utils.findRequiredViewAsType(source, R.id.clear_2, "field 'clear2'", ImageView.class);
    target.clearLayout3 = Utils.findRequiredViewAsType(source, R.id.clear_layout_3, "field 'clearLayout3'", LinearLayout.class);
    target.clear3 = Utils.findRequiredViewAsType(source, R.id.clear_3, "field 'clear3'", ImageView.class);
    target.continueUse = Utils.findRequiredViewAsType(source, R.id.continue_use, "field 'continueUse'", ImageButton.class);
    target.logoutUser = Utils.findRequiredViewAsType(source, R.id.logout_user, "field 'logoutUser'", TextView.class);
    clickViews = new View[]{target.clear1, target.clearLayout1, target.clear2, target.clearLayout2, target.clear3,
        target.clearLayout3, target.continueUse, target.logoutUser};
    for (View view : clickViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.clearLayout1 = null;
    target.clear1 = null;
    target.clearLayout2 = null;
    target.clear2 = null;
    target.clearLayout3 = null;
    target.clear3 = null;
    target.continueUse = null;
    target.logoutUser = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
