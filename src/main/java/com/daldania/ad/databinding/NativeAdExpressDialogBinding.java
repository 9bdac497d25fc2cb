/*
 * Typed holder for the native_ad_express_dialog layout, exposing only its root FrameLayout and no
 * bindable variables. All inflate overloads reach ViewDataBinding.inflateInternal with
 * native_ad_express_dialog. The bind overloads wrap a view that is already inflated. The
 * non-deprecated entry points supply DataBindingUtil's default component, and the deprecated ones
 * let the caller pass one.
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

public abstract class NativeAdExpressDialogBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public NativeAdExpressDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // Receives the root FrameLayout that the concrete subclass reads from slot 0 of its bindings.
    this.frameLayout = frameLayout;
  }

  @Deprecated
  @NonNull
  public static NativeAdExpressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NativeAdExpressDialogBinding>inflateInternal(inflater, R.layout.native_ad_express_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static NativeAdExpressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NativeAdExpressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching, so the caller must place the returned
    // root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NativeAdExpressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NativeAdExpressDialogBinding>inflateInternal(inflater, R.layout.native_ad_express_dialog, null, false, component);
  }

  public static NativeAdExpressDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NativeAdExpressDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding produced for an existing native_ad_express_dialog view to this
    // type.
    return (NativeAdExpressDialogBinding)bind(component, view, R.layout.native_ad_express_dialog);
  }
}
