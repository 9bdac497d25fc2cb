/*
 * Holds typed references to ten views of the view_hk_more_scene_center layout, plus two bindable
 * variables that drive them: a scene info and a click listener. The static inflate and bind
 * methods go through ViewDataBinding with this layout's id, which returns the concrete subclass.
 * That subclass passes the views to the constructor and implements the abstract setters, which
 * store a variable and schedule a rebind. Callers create the binding first and then set the
 * variables; the getters return whatever was last stored.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.model.HkSceneInfo;
import com.daldania.victory.view.OverlapView;
import com.daldania.victory.view.RippleView2;

/**
 * Every view field is final and set once in the constructor, so an instance stays tied to the one
 * view tree it was created for.
 */
public abstract class ViewHkMoreSceneCenterBinding extends ViewDataBinding {
  @NonNull
  public final OverlapView overlapView;

  @NonNull
  public final FrameLayout frameBanner;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final RelativeLayout dialogTopLayout;

  @NonNull
  public final RippleView2 oneKeyClearView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView actionText;

  /**
   * Holds the scene info last given to setSceneInfo; the concrete setter writes it before the
   * rebind runs, so getSceneInfo already returns the new value.
   */
  @Bindable
  public HkSceneInfo mSceneInfo;

  @Bindable
  public View.OnClickListener mListener;

  /**
   * Stores views the subclass has already looked up and cast; the argument order must match the
   * slots the subclass reads from its bindings array.
   */
  public ViewHkMoreSceneCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OverlapView overlapView, FrameLayout frameBanner, ImageView imageIcon,
      ImageView imageAction, RelativeLayout dialogTopLayout, RippleView2 oneKeyClearView,
      TextView titleText, TextView subtitleText, TextView summaryText, TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlapView = overlapView;
    this.frameBanner = frameBanner;
    this.imageIcon = imageIcon;
    this.imageAction = imageAction;
    this.dialogTopLayout = dialogTopLayout;
    this.oneKeyClearView = oneKeyClearView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.actionText = actionText;
  }

  public abstract void setSceneInfo(@Nullable HkSceneInfo sceneInfo);

  @Nullable
  public HkSceneInfo getSceneInfo() {
    return mSceneInfo;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * Uses the default binding component; with attachToRoot true the new tree is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ViewHkMoreSceneCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHkMoreSceneCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHkMoreSceneCenterBinding>inflateInternal(inflater, R.layout.view_hk_more_scene_center, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static ViewHkMoreSceneCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewHkMoreSceneCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHkMoreSceneCenterBinding>inflateInternal(inflater, R.layout.view_hk_more_scene_center, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewHkMoreSceneCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHkMoreSceneCenterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHkMoreSceneCenterBinding)bind(component, view, R.layout.view_hk_more_scene_center);
  }
}
