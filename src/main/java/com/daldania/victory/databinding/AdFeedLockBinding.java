package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.daldania.ad.model.FeedInfo;

/** Typed holder for the views of R.layout.ad_feed_lock; the binding logic is in AdFeedLockBindingImpl. */
public abstract class AdFeedLockBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView iconView;

  @Bindable
  protected FeedInfo mFeedInfo;

  protected AdFeedLockBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout container, ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.iconView = iconView;
  }

  public abstract void setFeedInfo(@Nullable FeedInfo feedInfo);

  @Nullable
  public FeedInfo getFeedInfo() {
    return mFeedInfo;
  }

  @NonNull
  public static AdFeedLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<AdFeedLockBinding>inflateInternal(inflater, R.layout.ad_feed_lock, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdFeedLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AdFeedLockBinding bind(@NonNull View view) {
    return (AdFeedLockBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ad_feed_lock);
  }
}
