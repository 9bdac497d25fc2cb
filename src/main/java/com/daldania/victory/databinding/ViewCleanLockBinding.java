/*
 * Declares the view references and the listener and LockInfo variables for the view_clean_lock
 * layout, with static inflate and bind factories that return its binding. The constructor only
 * stores the views handed to it. The abstract setters leave change tracking to a subclass, and the
 * getters return the @Bindable fields as last stored.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import com.daldania.victory.model.LockInfo;

public abstract class ViewCleanLockBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayoutOne;
    @NonNull
    public final FrameLayout frameLayoutTwo;
    @NonNull
    public final FrameLayout frameLayoutThree;
    @NonNull
    public final LinearLayout linearLayoutOne;
    @NonNull
    public final LinearLayout linearLayoutTwo;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView textViewOne;
    @NonNull
    public final TextView textViewTwo;
    @NonNull
    public final TextView textViewThree;
    @NonNull
    public final TextView textViewFour;
    @NonNull
    public final View dividerView;
    /**
     * Stored by a subclass's setListener and returned unchanged by getListener.
     */
    @Bindable
    public View.OnClickListener mListener;
    /**
     * Stored by a subclass's setLockInfo and returned unchanged by getLockInfo.
     */
    @Bindable
    public LockInfo mLockInfo;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and each view parameter is stored in the
     * final field of the same name, in order.
     */
    public ViewCleanLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout frameLayoutOne, FrameLayout frameLayoutTwo, FrameLayout frameLayoutThree,
        LinearLayout linearLayoutOne, LinearLayout linearLayoutTwo, RelativeLayout relativeLayout,
        TextView textViewOne, TextView textViewTwo, TextView textViewThree, TextView textViewFour,
        View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutOne = frameLayoutOne;
        this.frameLayoutTwo = frameLayoutTwo;
        this.frameLayoutThree = frameLayoutThree;
        this.linearLayoutOne = linearLayoutOne;
        this.linearLayoutTwo = linearLayoutTwo;
        this.relativeLayout = relativeLayout;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.dividerView = dividerView;
    }

    /**
     * Left abstract so a subclass decides how a new listener triggers a rebind.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * Left abstract so a subclass decides how a new LockInfo reaches the views.
     */
    public abstract void setLockInfo(@Nullable LockInfo lockInfo);

    @Nullable
    public LockInfo getLockInfo() {
        return mLockInfo;
    }

    @NonNull
    public static ViewCleanLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCleanLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.view_clean_lock. When attachToRoot is false, root only provides layout
        // parameters.
        return ViewDataBinding.<ViewCleanLockBinding>inflateInternal(inflater, R.layout.view_clean_lock, root, attachToRoot, component);
    }

    @NonNull
    public static ViewCleanLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCleanLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the XML root's layout parameters are not applied and the view is not
        // attached.
        return ViewDataBinding.<ViewCleanLockBinding>inflateInternal(inflater, R.layout.view_clean_lock, null, false, component);
    }

    /**
     * Wraps a view tree that is already inflated instead of inflating a new one.
     */
    public static ViewCleanLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCleanLockBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on R.layout.view_clean_lock producing a ViewCleanLockBinding subclass.
        return (ViewCleanLockBinding)bind(component, view, R.layout.view_clean_lock);
    }
}
