/*
 * Exposes typed references to nineteen views of the view_new_clean_lock layout, among them a
 * refresh container, a nested scroll view, a recycler list and several text and frame views. It
 * also holds two bindable variables, a click listener and a lock info. The static inflate and bind
 * methods delegate to ViewDataBinding with this layout's id, which yields the concrete subclass.
 * That subclass passes the views to the constructor and implements the setters. Callers set the
 * variables after creating the binding, and the getters return the last stored values.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldania.victory.R;
import com.daldania.victory.model.LockInfo;

/**
 * View fields are final and never null, fixed to the single tree this binding was built from; some
 * bound views exist only in the subclass and have no field here.
 */
public abstract class ViewNewCleanLockBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomParent;

  @NonNull
  public final ConstraintLayout centerParent;

  @NonNull
  public final LinearLayout cpuDataContainer;

  @NonNull
  public final FrameLayout fraBanner;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout constraintOne;

  @NonNull
  public final LinearLayout llWeatherTop;

  @NonNull
  public final RecyclerView nativeListView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final ConstraintLayout topParent;

  @NonNull
  public final TextView textTempOne;

  @NonNull
  public final TextView textTempTwo;

  @NonNull
  public final TextView textSummary;

  @NonNull
  public final View viewStatus;

  /**
   * Listener last given to setListener; the subclass reads it on the next rebind to wire the
   * clickable frames, image and layout.
   */
  @Bindable
  public View.OnClickListener mListener;

  /**
   * Lock info last given to setLockInfo; the subclass reads its date, week and weather when it
   * next rebinds.
   */
  @Bindable
  public LockInfo mLockInfo;

  /**
   * Stores each view the subclass resolved; the argument order must match the casts the subclass
   * makes from its bindings array, or fields would get the wrong views.
   */
  public ViewNewCleanLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomParent, ConstraintLayout centerParent, LinearLayout cpuDataContainer,
      FrameLayout fraBanner, FrameLayout frameOne, FrameLayout frameTwo, ImageView ivBack,
      ConstraintLayout constraintOne, LinearLayout llWeatherTop, RecyclerView nativeListView,
      SmartRefreshLayout refreshView, ConstraintLayout constraintRoot, NestedScrollView scrollView,
      View spaceView, ConstraintLayout topParent, TextView textTempOne, TextView textTempTwo,
      TextView textSummary, View viewStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomParent = bottomParent;
    this.centerParent = centerParent;
    this.cpuDataContainer = cpuDataContainer;
    this.fraBanner = fraBanner;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.ivBack = ivBack;
    this.constraintOne = constraintOne;
    this.llWeatherTop = llWeatherTop;
    this.nativeListView = nativeListView;
    this.refreshView = refreshView;
    this.constraintRoot = constraintRoot;
    this.scrollView = scrollView;
    this.spaceView = spaceView;
    this.topParent = topParent;
    this.textTempOne = textTempOne;
    this.textTempTwo = textTempTwo;
    this.textSummary = textSummary;
    this.viewStatus = viewStatus;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  public abstract void setLockInfo(@Nullable LockInfo lockInfo);

  @Nullable
  public LockInfo getLockInfo() {
    return mLockInfo;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the tree to root, while false only
   * borrows root's layout parameters.
   */
  @NonNull
  public static ViewNewCleanLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewCleanLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's id so ViewDataBinding builds the matching concrete binding for the
    // inflated tree.
    return ViewDataBinding.<ViewNewCleanLockBinding>inflateInternal(inflater, R.layout.view_new_clean_lock, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root
   * view.
   */
  @NonNull
  public static ViewNewCleanLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewNewCleanLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewNewCleanLockBinding>inflateInternal(inflater, R.layout.view_new_clean_lock, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout rather than inflating a new one, using the
   * default component.
   */
  public static ViewNewCleanLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewNewCleanLockBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewNewCleanLockBinding)bind(component, view, R.layout.view_new_clean_lock);
  }
}
