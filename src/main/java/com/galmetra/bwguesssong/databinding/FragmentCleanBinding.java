/*
 * Data-binding holder for the fragment_clean layout, exposing the root RelativeLayout and a
 * TextView as final fields and static factories that create the binding. The inflate overloads
 * without a component argument forward DataBindingUtil's default component to the deprecated
 * overloads. Those call inflateInternal with R.layout.fragment_clean. bind wraps an existing view
 * through the same default-component route. FragmentCleanBindingImpl provides the concrete
 * instance and fills both fields from its mapped views array.
 */
package com.galmetra.bwguesssong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmetra.bwguesssong.R;

public abstract class FragmentCleanBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView textView;

  public FragmentCleanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @NonNull
  public static FragmentCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_clean under the given parent and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCleanBinding>inflateInternal(inflater, R.layout.fragment_clean, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false give a detached root with no parent layout params.
    return ViewDataBinding.<FragmentCleanBinding>inflateInternal(inflater, R.layout.fragment_clean, null, false, component);
  }

  public static FragmentCleanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCleanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_clean; the layout id selects which binding the
    // base class builds.
    return (FragmentCleanBinding)bind(component, view, R.layout.fragment_clean);
  }
}
