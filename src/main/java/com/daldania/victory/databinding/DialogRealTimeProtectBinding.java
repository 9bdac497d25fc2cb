/*
 * Declares a typed handle for the dialog_real_time_protect layout: thirteen final fields each hold
 * one view from the inflated tree. The only bindable value is a click listener, read through
 * getListener. Its setter is abstract, and the subclass below implements it by pushing the value
 * into the clickable views. The static inflate overloads give the layout id to
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view. Overloads without
 * a component fall back to DataBindingUtil.getDefaultComponent(). Callers inflate or bind here and
 * then supply the listener.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class DialogRealTimeProtectBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvProtectTitle;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final ImageView imgAnimation;

  @NonNull
  public final ImageView imgShield;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final ImageView imgProtect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RadarLayout3 radarLayout;

  @NonNull
  public final RelativeLayout rlDialogTop;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvUninstallApp;

  @NonNull
  public final TextView tvVestigitalFile;

  /**
   * The subclass setter writes this field and also marks it dirty. An outside write to this public
   * field does not trigger a rebind, so the views would keep the previous listener.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * The view arguments arrive in the order the subclass reads them from its bindings array. The
   * parent constructor receives the component, root and local field count unchanged.
   */
  public DialogRealTimeProtectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvProtectTitle, ImageView imgAppIcon, ImageView imgAnimation,
      ImageView imgShield, ImageView imgSwitch, ImageView imgProtect, LinearLayout llContent,
      RadarLayout3 radarLayout, RelativeLayout rlDialogTop, TextView tvCancel, TextView tvStart,
      TextView tvUninstallApp, TextView tvVestigitalFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvProtectTitle = tvProtectTitle;
    this.imgAppIcon = imgAppIcon;
    this.imgAnimation = imgAnimation;
    this.imgShield = imgShield;
    this.imgSwitch = imgSwitch;
    this.imgProtect = imgProtect;
    this.llContent = llContent;
    this.radarLayout = radarLayout;
    this.rlDialogTop = rlDialogTop;
    this.tvCancel = tvCancel;
    this.tvStart = tvStart;
    this.tvUninstallApp = tvUninstallApp;
    this.tvVestigitalFile = tvVestigitalFile;
  }

  /**
   * The implementation stores the listener and schedules a rebind, so the views receive it on the
   * next binding pass.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogRealTimeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. The root is added to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRealTimeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRealTimeProtectBinding>inflateInternal(inflater, R.layout.dialog_real_time_protect, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRealTimeProtectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRealTimeProtectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attachment, the root is returned without a parent for the caller
    // to place.
    return ViewDataBinding.<DialogRealTimeProtectBinding>inflateInternal(inflater, R.layout.dialog_real_time_protect, null, false, component);
  }

  public static DialogRealTimeProtectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRealTimeProtectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view is the root of a dialog_real_time_protect layout, because
    // the binding class is chosen by that layout id.
    return (DialogRealTimeProtectBinding)bind(component, view, R.layout.dialog_real_time_protect);
  }
}
