/*
 * Typed holder for the native_adb_max layout. It exposes one FrameLayout, which is an inner view
 * rather than the root, and it has no bindable variables. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with native_adb_max, and bind wraps a view that is already
 * inflated. The non-deprecated overloads fill in DataBindingUtil's default component.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.R;

public abstract class NativeAdbMaxBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public NativeAdbMaxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Holds the inner frame that the concrete subclass finds by id, not the root view.
    this.frameLayout = frameLayout;
  }

  @Deprecated
  @NonNull
  public static NativeAdbMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdbMaxBinding>inflateInternal(inflater, R.layout.native_adb_max, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdbMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdbMaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the overload with a null parent and no attaching, so the returned root is
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdbMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdbMaxBinding>inflateInternal(inflater, R.layout.native_adb_max, null, false, component);
  }

  public static NativeAdbMaxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdbMaxBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding for an existing native_adb_max view to this type.
    return (NativeAdbMaxBinding)bind(component, view, R.layout.native_adb_max);
  }
}
