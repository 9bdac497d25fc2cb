/*
 * Defines the typed handle for the monitor_dialog_wifi_weak layout. It holds final references to
 * eleven of that layout's views and two bindable variables: a click listener and a text string.
 * The static inflate and bind factories pass that layout id to ViewDataBinding. The data binding
 * runtime then returns a concrete subclass that implements the two abstract setters. Callers
 * inflate or bind first, then set the variables; the getters only read the backing fields back.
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
import com.daldania.victory.view.RippleView2;
import com.daldania.victory.view.WifiSeekBar;

/**
 * wifi弱
 */
public abstract class MonitorDialogWifiWeakBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnWifiSpeedTips;
    @NonNull
    public final FrameLayout flBoard;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView imgMonitorWifiLeft;
    @NonNull
    public final ImageView imgMonitorWifiRight;
    @NonNull
    public final ImageView imgWifiPoint;
    @NonNull
    public final WifiSeekBar msbWifiScale;
    @NonNull
    public final RelativeLayout rlDialogTitle;
    @NonNull
    public final RippleView2 rlOneKeyClear;
    @NonNull
    public final TextView tvWifiStrength;
    @NonNull
    public final TextView tvWifiSurpass;

    @Bindable
    public View.OnClickListener mListener;

    @Bindable
    public String mText;

    /**
     * Parameter order differs from field order: headerText comes before btnWifiSpeedTips. Several
     * parameters share a type, so an argument passed in the wrong position compiles and silently
     * stores the wrong view.
     */
    public MonitorDialogWifiWeakBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView headerText, TextView btnWifiSpeedTips, FrameLayout flBoard, ImageView imgMonitorWifiLeft, ImageView imgMonitorWifiRight, ImageView imgWifiPoint, WifiSeekBar msbWifiScale, RelativeLayout rlDialogTitle, RippleView2 rlOneKeyClear, TextView tvWifiStrength, TextView tvWifiSurpass) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWifiSpeedTips = btnWifiSpeedTips;
        this.headerText = headerText;
        this.flBoard = flBoard;
        this.imgMonitorWifiLeft = imgMonitorWifiLeft;
        this.imgMonitorWifiRight = imgMonitorWifiRight;
        this.imgWifiPoint = imgWifiPoint;
        this.msbWifiScale = msbWifiScale;
        this.rlDialogTitle = rlDialogTitle;
        this.rlOneKeyClear = rlOneKeyClear;
        this.tvWifiStrength = tvWifiStrength;
        this.tvWifiSurpass = tvWifiSurpass;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    public abstract void setText(@Nullable String Text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static MonitorDialogWifiWeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MonitorDialogWifiWeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the inflated view stays
        // detached; with true, it is added to root.
        return ViewDataBinding.<MonitorDialogWifiWeakBinding>inflateInternal(inflater, R.layout.monitor_dialog_wifi_weak, root, attachToRoot, component);
    }

    @NonNull
    public static MonitorDialogWifiWeakBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MonitorDialogWifiWeakBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false creates the root view with no parent layout params
        // and leaves it detached.
        return ViewDataBinding.<MonitorDialogWifiWeakBinding>inflateInternal(inflater, R.layout.monitor_dialog_wifi_weak, null, false, component);
    }

    public static MonitorDialogWifiWeakBinding bind(@NonNull View view) {
        // Counterpart of inflate for a view tree that already exists, such as one inflated from
        // this layout elsewhere.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MonitorDialogWifiWeakBinding bind(@NonNull View view, @Nullable Object component) {
        return (MonitorDialogWifiWeakBinding)bind(component, view, R.layout.monitor_dialog_wifi_weak);
    }
}
