/*
 * Defines the typed handle for the title_bar layout. It holds final references to seven views and
 * two bindable variables, a TitlebarModel and a click listener. The static inflate and bind
 * factories pass that layout id to ViewDataBinding, which returns a concrete subclass implementing
 * setModel and setListener. The getters only read the backing fields back.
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
import com.daldania.victory.model.TitlebarModel;

public abstract class TitleBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final TextView titleText;

    /**
     * Holds the model variable, written through the subclass's setModel and returned by getModel.
     */
    @Bindable
    public TitlebarModel mModel;
    @Bindable
    public View.OnClickListener mListener;

    /**
     * Parameter order differs from field order, for example leftLayout then rightLayout, and
     * titleText before leftText and rightText. Same-typed arguments swapped by a subclass would
     * compile and store the wrong view.
     */
    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, LinearLayout leftLayout, LinearLayout rightLayout, RelativeLayout titleLayout, TextView titleText, TextView leftText, TextView rightText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleLayout = titleLayout;
        this.titleText = titleText;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public abstract void setModel(@Nullable TitlebarModel Model);

    @Nullable
    public TitlebarModel getModel() {
        return mModel;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated bar is added to root or only takes layout
        // params from it.
        return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.title_bar, root, attachToRoot, component);
    }

    @NonNull
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the bar is inflated detached and without parent layout params.
        return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, R.layout.title_bar, null, false, component);
    }

    public static TitleBarBinding bind(@NonNull View view) {
        // Binds to a view tree that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TitleBarBinding bind(@NonNull View view, @Nullable Object component) {
        return (TitleBarBinding)bind(component, view, R.layout.title_bar);
    }
}
