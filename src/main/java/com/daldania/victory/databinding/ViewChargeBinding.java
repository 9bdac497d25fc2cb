/*
 * Declares the view references and the two bindable variables for the view_charge layout, plus
 * static inflate and bind factories that return the concrete binding. The constructor only stores
 * the views it is given, and ViewChargeBindingImpl finds those views in the inflated tree and
 * passes them in. The setters are abstract so the subclass can record what changed and schedule a
 * rebind. The getters read the @Bindable fields directly.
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

public abstract class ViewChargeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomParent;
    @NonNull
    public final ConstraintLayout centerParent;
    @NonNull
    public final LinearLayout cpuDataContainer;
    @NonNull
    public final FrameLayout fraBanner;
    @NonNull
    public final FrameLayout frameLayoutSeven;
    @NonNull
    public final FrameLayout frameLayoutSix;
    @NonNull
    public final ImageView iconBattery;
    @NonNull
    public final ImageView imageViewEight;
    @NonNull
    public final ConstraintLayout rootConstraint;
    @NonNull
    public final LinearLayout llWeatherTop;
    @NonNull
    public final RecyclerView nativeListView;
    @NonNull
    public final SmartRefreshLayout refreshView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View spaceView;
    @NonNull
    public final ConstraintLayout topParent;
    @NonNull
    public final TextView tvBatteryOne;
    @NonNull
    public final TextView tvBatteryFull;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textViewTwo;
    @NonNull
    public final View viewStatus;
    /**
     * setListener in the subclass writes this field, and its executeBindings reads it when
     * attaching click handlers. When it is null, the clickable views get no handler.
     */
    @Bindable
    public View.OnClickListener mListener;
    /**
     * Source of the week text and the weather values that the subclass shows. Only setLockInfo
     * marks it dirty, so changes inside the object appear after that setter is called again.
     */
    @Bindable
    public LockInfo mLockInfo;

    /**
     * _localFieldCount goes straight to ViewDataBinding (ViewChargeBindingImpl passes 0). Each
     * view parameter is stored in the final field of the same name, and the subclass must pass
     * them in exactly this order.
     */
    public ViewChargeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomParent, ConstraintLayout centerParent, LinearLayout cpuDataContainer,
        FrameLayout fraBanner, FrameLayout frameLayoutSeven, FrameLayout frameLayoutSix,
        ImageView iconBattery, ImageView imageViewEight, ConstraintLayout rootConstraint,
        LinearLayout llWeatherTop, RecyclerView nativeListView, SmartRefreshLayout refreshView,
        ConstraintLayout rootLayout, NestedScrollView scrollView, View spaceView,
        ConstraintLayout topParent, TextView tvBatteryOne, TextView tvBatteryFull,
        TextView textViewOne, TextView textViewTwo, View viewStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomParent = bottomParent;
        this.centerParent = centerParent;
        this.cpuDataContainer = cpuDataContainer;
        this.fraBanner = fraBanner;
        this.frameLayoutSeven = frameLayoutSeven;
        this.frameLayoutSix = frameLayoutSix;
        this.iconBattery = iconBattery;
        this.imageViewEight = imageViewEight;
        this.rootConstraint = rootConstraint;
        this.llWeatherTop = llWeatherTop;
        this.nativeListView = nativeListView;
        this.refreshView = refreshView;
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.spaceView = spaceView;
        this.topParent = topParent;
        this.tvBatteryOne = tvBatteryOne;
        this.tvBatteryFull = tvBatteryFull;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.viewStatus = viewStatus;
    }

    /**
     * ViewChargeBindingImpl stores the value, sets a dirty bit and requests a rebind. The getter
     * below only returns the stored field.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * ViewChargeBindingImpl implements this with its own dirty bit, so changing the LockInfo does
     * not rewire click handlers.
     */
    public abstract void setLockInfo(@Nullable LockInfo lockInfo);

    @Nullable
    public LockInfo getLockInfo() {
        return mLockInfo;
    }

    @NonNull
    public static ViewChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.view_charge and creates the matching binding. When
        // attachToRoot is false, root only provides layout parameters.
        return ViewDataBinding.<ViewChargeBinding>inflateInternal(inflater, R.layout.view_charge, root, attachToRoot, component);
    }

    @NonNull
    public static ViewChargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the XML root's layout parameters are not applied and the view is not
        // attached anywhere.
        return ViewDataBinding.<ViewChargeBinding>inflateInternal(inflater, R.layout.view_charge, null, false, component);
    }

    /**
     * Wraps a view tree that is already inflated instead of inflating a new one.
     */
    public static ViewChargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewChargeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.view_charge producing a ViewChargeBinding subclass.
        return (ViewChargeBinding)bind(component, view, R.layout.view_charge);
    }
}
