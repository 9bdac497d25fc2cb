/*
 * Gives typed access to the two views of layout common_base_dialog_loading3, a progress bar and a
 * text view, through Android data binding. Inflate overloads that take no component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads hand the layout
 * id to ViewDataBinding.inflateInternal, and bind works the same way for an existing view.
 */
package com.daldania.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.R;

public abstract class CommonBaseDialogLoading3Binding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvProgressDesc;

  /**
   * The concrete subclass finds the views and passes them in; this constructor only stores them.
   */
  public CommonBaseDialogLoading3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tvProgressDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvProgressDesc = tvProgressDesc;
  }

  @NonNull
  public static CommonBaseDialogLoading3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonBaseDialogLoading3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it.
    return ViewDataBinding.<CommonBaseDialogLoading3Binding>inflateInternal(inflater, R.layout.common_base_dialog_loading3, root, attachToRoot, component);
  }

  @NonNull
  public static CommonBaseDialogLoading3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonBaseDialogLoading3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent, so the layout root's own layout parameters are not
    // applied until it is added to one.
    return ViewDataBinding.<CommonBaseDialogLoading3Binding>inflateInternal(inflater, R.layout.common_base_dialog_loading3, null, false, component);
  }

  public static CommonBaseDialogLoading3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonBaseDialogLoading3Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from common_base_dialog_loading3.
    return (CommonBaseDialogLoading3Binding)bind(component, view, R.layout.common_base_dialog_loading3);
  }
}
