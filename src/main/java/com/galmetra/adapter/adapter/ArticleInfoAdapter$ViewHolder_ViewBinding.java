/*
 * ButterKnife binder for ArticleInfoAdapter.ViewHolder. The constructor looks up tv_article_info
 * in the row view and stores it in textView, throwing if the view is missing or is not a TextView;
 * unbind clears it again.
 */
package com.galmetra.adapter.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class ArticleInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ArticleInfoAdapter.ViewHolder target;

  @UiThread
  public ArticleInfoAdapter$ViewHolder_ViewBinding(ArticleInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_article_info, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleInfoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
