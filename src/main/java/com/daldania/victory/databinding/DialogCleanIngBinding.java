/*
 * Declares the typed binding for the dialog_clean_ing layout. It exposes the layout's views as
 * final fields and an OnClickListener as its one bindable variable. All static inflate and bind
 * overloads go through ViewDataBinding with R.layout.dialog_clean_ing, using the default component
 * unless one is given. A concrete subclass implements setListener.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.view.DotVortexView;
import com.daldania.victory.view.ShiftyTextview;

public abstract class DialogCleanIngBinding extends ViewDataBinding {
  @NonNull
  public final DotVortexView dotVortexView;

  @NonNull
  public final ImageView imgClearScanIcon;

  @NonNull
  public final ImageView imgClearScanPulseIcon;

  @NonNull
  public final ImageView imgClearTrashFan;

  @NonNull
  public final ImageView imgClearTrashFanBg;

  @NonNull
  public final RelativeLayout rlCleanIng;

  /**
   * Custom view from the app's view package; this binding only stores the reference.
   */
  @NonNull
  public final ShiftyTextview tvCleanPercent;

  /**
   * Returned by getListener as last stored through setListener or setVariable.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * Receives views that the subclass has already located in its bindings array; this class only
   * stores them.
   */
  public DialogCleanIngBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DotVortexView dotVortexView, ImageView imgClearScanIcon, ImageView imgClearScanPulseIcon,
      ImageView imgClearTrashFan, ImageView imgClearTrashFanBg, RelativeLayout rlCleanIng,
      ShiftyTextview tvCleanPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dotVortexView = dotVortexView;
    this.imgClearScanIcon = imgClearScanIcon;
    this.imgClearScanPulseIcon = imgClearScanPulseIcon;
    this.imgClearTrashFan = imgClearTrashFan;
    this.imgClearTrashFanBg = imgClearTrashFanBg;
    this.rlCleanIng = rlCleanIng;
    this.tvCleanPercent = tvCleanPercent;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params for the inflated dialog content.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogCleanIngBinding>inflateInternal(inflater, R.layout.dialog_clean_ing, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCleanIngBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogCleanIngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns an unattached view with no parent layout
    // params.
    return ViewDataBinding.<DialogCleanIngBinding>inflateInternal(inflater, R.layout.dialog_clean_ing, null, false, component);
  }

  public static DialogCleanIngBinding bind(@NonNull View view) {
    // Delegates to the deprecated overload with the default component; the view must be a
    // dialog_clean_ing root for the cast there to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogCleanIngBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogCleanIngBinding)bind(component, view, R.layout.dialog_clean_ing);
  }
}
