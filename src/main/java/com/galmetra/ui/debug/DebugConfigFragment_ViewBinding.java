/*
 * Binds two TextViews and an EditText of DebugConfigFragment to its fields, and nulls them again
 * in unbind, which may run only once.
 */
package com.galmetra.ui.debug;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class DebugConfigFragment_ViewBinding implements Unbinder {
  public DebugConfigFragment target;

  @UiThread
  public DebugConfigFragment_ViewBinding(DebugConfigFragment target, View source) {
    this.target = target;

    // The id tv_old_url fills the field mDefaultUrl and et_server_url fills mEidtor, so search by
    // id rather than by field name.
    target.mDefaultUrl = Utils.findRequiredViewAsType(source, R.id.tv_old_url, "field 'mDefaultUrl'", TextView.class);
    target.tv_current_url = Utils.findRequiredViewAsType(source, R.id.tv_current_url, "field 'tv_current_url'", TextView.class);
    target.mEidtor = Utils.findRequiredViewAsType(source, R.id.et_server_url, "field 'mEidtor'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugConfigFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDefaultUrl = null;
    target.tv_current_url = null;
    target.mEidtor = null;
  }
}
