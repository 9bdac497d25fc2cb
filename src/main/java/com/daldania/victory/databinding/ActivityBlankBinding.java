/*
 * Abstract binding for the activity_blank layout that exposes its root RelativeLayout and offers
 * static factories. Each inflate overload ends in ViewDataBinding.inflateInternal with that layout
 * id, and each bind overload wraps a view that is already inflated. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;

public abstract class ActivityBlankBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  public ActivityBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlankBinding>inflateInternal(inflater, R.layout.activity_blank, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so no parent layout parameters apply and the caller must attach the
   * root view itself.
   */
  @NonNull
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBlankBinding>inflateInternal(inflater, R.layout.activity_blank, null, false, component);
  }

  public static ActivityBlankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_blank, since bind is asked for exactly that
    // layout id.
    return (ActivityBlankBinding)bind(component, view, R.layout.activity_blank);
  }
}
