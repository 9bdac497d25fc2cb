/*
 * Abstract binding for the activity_client_power layout. It holds the layout's views as final
 * fields, plus an included ItemPowerStatusBinding and one bindable click listener. The constructor
 * stores each view and registers the included binding as a child, and the static inflate and bind
 * overloads produce instances for that layout. setListener is left to the subclass, which stores
 * the listener and schedules a rebind; getListener returns whatever was last stored, including
 * null.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.view.RippleView2;

public abstract class ActivityClientPowerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameBanner;

  /**
   * This is the binding of an included layout rather than a plain view; the concrete class
   * forwards its lifecycle owner, invalidation and pending checks to it.
   */
  @NonNull
  public final ItemPowerStatusBinding powerStatusItem;

  @NonNull
  public final TextView powerAnimText;

  @NonNull
  public final View powerAnimView;

  @NonNull
  public final ImageView powerBg;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout powerContainParent;

  @NonNull
  public final TextView powerDesc;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final ImageView powerIcon2;

  @NonNull
  public final TextView powerTitle;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RippleView2 rippleView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Last listener handed to setListener; executeBindings in the concrete class reads it when
   * applying click handlers.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * Argument order differs from field order, with the root layout first, so callers must pass
   * views in this parameter order rather than the declaration order above.
   */
  public ActivityClientPowerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FrameLayout frameBanner, ItemPowerStatusBinding powerStatusItem,
      TextView powerAnimText, View powerAnimView, ImageView powerBg, ImageView closeButton,
      ConstraintLayout powerContainParent, TextView powerDesc, ImageView powerIcon,
      ImageView powerIcon2, TextView powerTitle, TextView actionText, RippleView2 rippleView,
      View spaceView, FrameLayout frameContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameBanner = frameBanner;
    this.powerStatusItem = powerStatusItem;
    // Marks this binding as the container of the included one, linking the child to this binding.
    setContainedBinding(this.powerStatusItem);
    this.powerAnimText = powerAnimText;
    this.powerAnimView = powerAnimView;
    this.powerBg = powerBg;
    this.closeButton = closeButton;
    this.powerContainParent = powerContainParent;
    this.powerDesc = powerDesc;
    this.powerIcon = powerIcon;
    this.powerIcon2 = powerIcon2;
    this.powerTitle = powerTitle;
    this.actionText = actionText;
    this.rippleView = rippleView;
    this.spaceView = spaceView;
    this.frameContainer = frameContainer;
  }

  /**
   * Setting a listener only marks the binding dirty, so the views pick it up at the next
   * executeBindings.
   */
  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityClientPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClientPowerBinding>inflateInternal(inflater, R.layout.activity_client_power, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is returned unattached and the caller must add it to a view
   * hierarchy.
   */
  @NonNull
  public static ActivityClientPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClientPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityClientPowerBinding>inflateInternal(inflater, R.layout.activity_client_power, null, false, component);
  }

  public static ActivityClientPowerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClientPowerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id, which assumes the view came from
    // activity_client_power.
    return (ActivityClientPowerBinding)bind(component, view, R.layout.activity_client_power);
  }
}
