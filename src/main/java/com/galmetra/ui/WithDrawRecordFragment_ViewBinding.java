/*
 * Binds the record list and the two state panels of WithDrawRecordFragment to its fields and
 * clears them on unbind. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class WithDrawRecordFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as cleared.
   */
  public WithDrawRecordFragment target;

  @UiThread
  public WithDrawRecordFragment_ViewBinding(WithDrawRecordFragment target, View source) {
    this.target = target;

    target.recyclerQuestionNew = Utils.findRequiredViewAsType(source, R.id.recycler_question_new, "field 'recyclerQuestionNew'", RecyclerView.class);
    target.layoutNetEmpty = Utils.findRequiredViewAsType(source, R.id.layout_net_empty, "field 'layoutNetEmpty'", LinearLayout.class);
    target.layout_empty = Utils.findRequiredViewAsType(source,R.id.layout_empty, "field 'layout_empty'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRecordFragment target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerQuestionNew = null;
    target.layoutNetEmpty = null;
    target.layout_empty = null;
  }
}
