/*
 * Declares a typed handle for the dialog_uninstall_garbage layout: fifteen final fields each hold
 * one view from the inflated tree, including several custom views. Two bindable values, a click
 * listener and a title string, are readable through getters. Their setters are abstract, and an
 * implementing subclass applies the values to the views. The static inflate overloads give this
 * layout id to ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent(). Callers obtain an
 * instance here, then set the listener and title.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.view.RadarLayout3;
import com.daldania.victory.view.RippleView2;
import com.daldania.victory.view.ShiftyTextview;

public abstract class DialogUninstallGarbageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final FrameLayout fraAdContainer;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgSpinner;

  @NonNull
  public final LinearLayout llAdv;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RadarLayout3 radarLayout;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RippleView2 rippleView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ShiftyTextview shiftyText;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @Bindable
  public View.OnClickListener mListener;

  /**
   * The value returned by getTitle. Like mListener, it should be changed through setTitle so that
   * the views are updated.
   */
  @Bindable
  public String mTitle;

  /**
   * The views arrive in a fixed positional order that the implementing subclass must match. The
   * first three parameters go to ViewDataBinding unchanged.
   */
  public DialogUninstallGarbageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvSkip, FrameLayout fraAdContainer, ImageView imgIcon,
      ImageView imgBack, ImageView imgClose, ImageView imgSpinner, LinearLayout llAdv,
      LinearLayout llContent, RadarLayout3 radarLayout, RelativeLayout rlTop, RippleView2 rippleView,
      TextView tvProgress, TextView tvCount, ShiftyTextview shiftyText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSkip = tvSkip;
    this.fraAdContainer = fraAdContainer;
    this.imgIcon = imgIcon;
    this.imgBack = imgBack;
    this.imgClose = imgClose;
    this.imgSpinner = imgSpinner;
    this.llAdv = llAdv;
    this.llContent = llContent;
    this.radarLayout = radarLayout;
    this.rlTop = rlTop;
    this.rippleView = rippleView;
    this.tvProgress = tvProgress;
    this.tvCount = tvCount;
    this.shiftyText = shiftyText;
    this.divider = divider;
  }

  /**
   * The implementation decides how and when the title reaches the views. This class only stores
   * nothing and returns mTitle.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogUninstallGarbageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. The root joins root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUninstallGarbageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUninstallGarbageBinding>inflateInternal(inflater, R.layout.dialog_uninstall_garbage, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUninstallGarbageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUninstallGarbageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places the returned root.
    return ViewDataBinding.<DialogUninstallGarbageBinding>inflateInternal(inflater, R.layout.dialog_uninstall_garbage, null, false, component);
  }

  public static DialogUninstallGarbageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUninstallGarbageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a dialog_uninstall_garbage layout, because the
    // binding is looked up by that layout id.
    return (DialogUninstallGarbageBinding)bind(component, view, R.layout.dialog_uninstall_garbage);
  }
}
