/*
 * Declares a typed handle for the dialog_clean_success layout: each final view field holds one
 * view from the inflated tree, and two bindable values, a click listener and a title string, are
 * exposed through getters. The setters are abstract, and the subclass below implements them so
 * that each change reaches the views. The static inflate overloads give the layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Callers
 * obtain an instance here, then set the listener and title.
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
import com.daldania.victory.view.RadarLayout;

public abstract class DialogCleanSuccessBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fraAdContainer;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llAdv;

  @NonNull
  public final RadarLayout radarLayout;

  @NonNull
  public final RelativeLayout rlDialogTop;

  @NonNull
  public final TextView tvUninstallApp;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass setter stores the listener here, marks it dirty and requests a rebind. Writing
   * this public field directly skips that step, so the views would keep the old listener.
   */
  @Bindable
  public View.OnClickListener mListener;

  @Bindable
  public String mTitle;

  /**
   * The view arguments arrive in the order the subclass reads them from its bindings array.
   * _localFieldCount is passed to ViewDataBinding unchanged.
   */
  public DialogCleanSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fraAdContainer, ImageView imgAppIcon, ImageView imgBackground, ImageView imgClose,
      LinearLayout llAdv, RadarLayout radarLayout, RelativeLayout rlDialogTop,
      TextView tvUninstallApp, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fraAdContainer = fraAdContainer;
    this.imgAppIcon = imgAppIcon;
    this.imgBackground = imgBackground;
    this.imgClose = imgClose;
    this.llAdv = llAdv;
    this.radarLayout = radarLayout;
    this.rlDialogTop = rlDialogTop;
    this.tvUninstallApp = tvUninstallApp;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the title and schedules a rebind. The text view is updated on the
   * next binding pass, not during this call.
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
  public static DialogCleanSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component. The returned root is
    // added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCleanSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCleanSuccessBinding>inflateInternal(inflater, R.layout.dialog_clean_success, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCleanSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCleanSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached, and the
    // caller is responsible for adding it to a window or container.
    return ViewDataBinding.<DialogCleanSuccessBinding>inflateInternal(inflater, R.layout.dialog_clean_success, null, false, component);
  }

  public static DialogCleanSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCleanSuccessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a dialog_clean_success layout, because
    // ViewDataBinding.bind picks the binding class by that layout id.
    return (DialogCleanSuccessBinding)bind(component, view, R.layout.dialog_clean_success);
  }
}
