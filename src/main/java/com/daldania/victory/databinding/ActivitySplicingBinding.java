/*
 * Abstract binding for the activity_splicing layout that exposes three views: a banner frame, a
 * close icon and the root RelativeLayout. It has no variables. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with that layout id, bind wraps a view that is already inflated,
 * and overloads without a component pass DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;

public abstract class ActivitySplicingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameBanner;

  /**
   * The field name differs from its view id: the concrete binding maps it from iv_close.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Views arrive in the order banner, close icon, root; the concrete binding supplies them from
   * its mapped slots 1, 2 and 0.
   */
  public ActivitySplicingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameBanner, ImageView closeIcon, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameBanner = frameBanner;
    this.closeIcon = closeIcon;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivitySplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplicingBinding>inflateInternal(inflater, R.layout.activity_splicing, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is detached and gets no parent layout
   * parameters.
   */
  @NonNull
  public static ActivitySplicingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplicingBinding>inflateInternal(inflater, R.layout.activity_splicing, null, false, component);
  }

  public static ActivitySplicingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplicingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_splicing.
    return (ActivitySplicingBinding)bind(component, view, R.layout.activity_splicing);
  }
}
