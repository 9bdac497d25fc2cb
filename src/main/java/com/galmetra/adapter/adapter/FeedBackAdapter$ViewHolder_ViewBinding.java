/*
 * ButterKnife binder for FeedBackAdapter.ViewHolder. The constructor finds the date, avatar, user
 * name, text and thumbnail views in a message row and assigns them to the holder, throwing if any
 * view is missing or has the wrong type. unbind sets all five fields back to null.
 */
package com.galmetra.adapter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldania.bingo.R;

public class FeedBackAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FeedBackAdapter.ViewHolder holder;

  @UiThread
  public FeedBackAdapter$ViewHolder_ViewBinding(FeedBackAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.mDate = Utils.findRequiredViewAsType(source, R.id.tv_message_date, "field 'mDate'", TextView.class);
    holder.mUserCover = Utils.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'mUserCover'", ImageView.class);
    holder.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    holder.mContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mContent'", TextView.class);
    holder.mThumb = Utils.findRequiredViewAsType(source, R.id.iv_message_thumb, "field 'mThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackAdapter.ViewHolder target = this.holder;
    // Prevents a second unbind, since holder is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mDate = null;
    target.mUserCover = null;
    target.mUserName = null;
    target.mContent = null;
    target.mThumb = null;
  }
}
