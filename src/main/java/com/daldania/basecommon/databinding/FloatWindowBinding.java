/*
 * Holds typed references to the four views of the float_window layout: two FrameLayout content
 * slots and two plain Views above and below them. It also offers static factories that either
 * inflate that layout or attach to a view already inflated from it, through the data-binding
 * runtime. The overloads without a component argument pass DataBindingUtil's default component to
 * the deprecated overloads that take one.
 */
package com.daldania.basecommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.basecommon.R;

public abstract class FloatWindowBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final FrameLayout frameContent2;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  /**
   * Receives views that a subclass has already looked up in the inflated hierarchy. The fields are
   * final, so each reference is fixed for the binding's lifetime.
   */
  public FloatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContent, FrameLayout frameContent2, View viewBottom, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
    this.frameContent2 = frameContent2;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through to inflateInternal, so with a null root the new
    // view has no parent.
    return ViewDataBinding.<FloatWindowBinding>inflateInternal(inflater, R.layout.float_window, root, attachToRoot, component);
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must place getRoot() itself;
    // FloatWindow adds it to the WindowManager.
    return ViewDataBinding.<FloatWindowBinding>inflateInternal(inflater, R.layout.float_window, null, false, component);
  }

  public static FloatWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FloatWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding found for this layout id to be a FloatWindowBinding, so the
    // view must come from float_window.
    return (FloatWindowBinding)bind(component, view, R.layout.float_window);
  }
}
