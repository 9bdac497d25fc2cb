/*
 * Gives typed access to the views of the view_hk_img_scene_bottom layout and holds the two values
 * bound into it, a click listener and an HkSceneInfo. The static inflate and bind helpers create
 * or attach a binding through ViewDataBinding. ViewHkImgSceneBottomBindingImpl passes the resolved
 * views to the constructor and implements both setters, which store into mListener and mInfo and
 * schedule a rebind that pushes them onto the views.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.daldania.victory.view.BoldTextView;
import com.daldania.victory.view.RippleView2;

public abstract class ViewHkImgSceneBottomBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RippleView2 rippleClear;

  @NonNull
  public final RelativeLayout layoutVirus;

  @NonNull
  public final BoldTextView textTitle;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textVirusName;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textStatus;

  /**
   * Read by the subclass during a rebind and installed as the click handler of imageThree and
   * textVirusName; null removes those handlers.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * Supplies the texts, image and ripple visibility; when null, a rebind passes null strings,
   * image resource 0 and GONE visibility.
   */
  @Bindable
  public HkSceneInfo mInfo;

  /**
   * Receives views already resolved from the inflated layout; _localFieldCount is how many
   * observable fields the binding tracks, and the subclass passes 0.
   */
  public ViewHkImgSceneBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, ImageView imageTwo, ImageView imageThree, RelativeLayout layoutTop,
      RippleView2 rippleClear, RelativeLayout layoutVirus, BoldTextView textTitle,
      TextView textDesc, TextView textVirusName, TextView textCount, TextView textStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.layoutTop = layoutTop;
    this.rippleClear = rippleClear;
    this.layoutVirus = layoutVirus;
    this.textTitle = textTitle;
    this.textDesc = textDesc;
    this.textVirusName = textVirusName;
    this.textCount = textCount;
    this.textStatus = textStatus;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so views change on the
   * next rebind rather than during this call.
   */
  public abstract void setListener(@Nullable View.OnClickListener Listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setInfo(@Nullable HkSceneInfo Info);

  @Nullable
  public HkSceneInfo getInfo() {
    return mInfo;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ViewHkImgSceneBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHkImgSceneBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewHkImgSceneBottomBinding>inflateInternal(inflater, R.layout.view_hk_img_scene_bottom, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is detached and gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static ViewHkImgSceneBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewHkImgSceneBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewHkImgSceneBottomBinding>inflateInternal(inflater, R.layout.view_hk_img_scene_bottom, null, false, component);
  }

  /**
   * Expects a view inflated from view_hk_img_scene_bottom and returns the binding attached to it.
   */
  public static ViewHkImgSceneBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewHkImgSceneBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewHkImgSceneBottomBinding)bind(component, view, R.layout.view_hk_img_scene_bottom);
  }
}
