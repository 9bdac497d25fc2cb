/*
 * Assigns FeedbackFragment's four bound views from an inflated layout and clears them again on
 * unbind. The list, editor and send label are looked up with a type check. iv_feedback_add is
 * taken as a plain View, matching its field type.
 */
package com.galmetra.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;
import com.galmetra.widget.listview.PullToRefreshListView;

public class FeedbackFragment_ViewBinding implements Unbinder {
  public FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", PullToRefreshListView.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.et_message_editor, "field 'mEditor'", EditText.class);
    target.mTextSend = Utils.findRequiredViewAsType(source, R.id.tv_message_send, "field 'mTextSend'", TextView.class);
    target.iv_feedback_add = Utils.findRequiredView(source, R.id.iv_feedback_add, "field 'iv_feedback_add'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // unbind nulls target first, so a second call throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEditor = null;
    target.mTextSend = null;
    target.iv_feedback_add = null;
  }
}
