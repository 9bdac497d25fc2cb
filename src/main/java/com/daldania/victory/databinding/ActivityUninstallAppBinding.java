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

/** Typed holder for the views of R.layout.activity_uninstall_app; the binding logic is in ActivityUninstallAppBindingImpl. */
public abstract class ActivityUninstallAppBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootLayout;

  protected ActivityUninstallAppBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityUninstallAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityUninstallAppBinding>inflateInternal(inflater, R.layout.activity_uninstall_app, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUninstallAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUninstallAppBinding bind(@NonNull View view) {
    return (ActivityUninstallAppBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_uninstall_app);
  }
}
