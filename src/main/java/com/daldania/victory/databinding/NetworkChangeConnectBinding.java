/*
 * Defines the typed handle for the network_change_connect layout. It holds final references to
 * fifteen of its views and two bindable variables: a click listener and a text string. The inflate
 * and bind factories pass that layout id to ViewDataBinding, whose concrete subclass implements
 * the two abstract setters. The click listener lives in mListener2, while the name listener
 * belongs to a TextView field, so getListener and that field refer to different objects.
 */
package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.daldania.victory.view.RippleView2;
import com.daldania.victory.view.WifiSeekBar;

public abstract class NetworkChangeConnectBinding extends ViewDataBinding {
    /**
     * A TextView, not the click listener; the concrete binding attaches the bound click listener
     * to this view.
     */
    @NonNull
    public final TextView listener;
    @NonNull
    public final FrameLayout boardLayout;
    @NonNull
    public final FrameLayout frameFeedLayout;
    @NonNull
    public final ImageView imgMonitorWifiLeft;
    @NonNull
    public final ImageView imgMonitorWifiRight;
    @NonNull
    public final ImageView wifiPointImage;
    @NonNull
    public final LinearLayout netDescLayout;
    @NonNull
    public final WifiSeekBar wifiScaleBar;
    @NonNull
    public final RelativeLayout dialogTopLayout;
    @NonNull
    public final RippleView2 oneKeyClearView;
    @NonNull
    public final TextView netSpeedDescText;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView wifiNameText;
    @NonNull
    public final TextView wifiStrengthText;

    /**
     * Holds the listener variable's value. setListener in the subclass writes it and getListener
     * returns it.
     */
    @Bindable
    public View.OnClickListener mListener2;

    /**
     * Holds the text variable; getText returns it as last stored by setText.
     */
    @Bindable
    public String mText;

    /**
     * The subclass must pass views in exactly this order. netSpeedDescText, tvSpeed, titleText,
     * wifiNameText and wifiStrengthText are all TextViews, so a swapped argument compiles and
     * silently stores the wrong view.
     */
    public NetworkChangeConnectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView listener, FrameLayout boardLayout, FrameLayout frameFeedLayout, ImageView imgMonitorWifiLeft, ImageView imgMonitorWifiRight, ImageView wifiPointImage, LinearLayout netDescLayout, WifiSeekBar wifiScaleBar, RelativeLayout dialogTopLayout, RippleView2 oneKeyClearView, TextView netSpeedDescText, TextView tvSpeed, TextView titleText, TextView wifiNameText, TextView wifiStrengthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listener = listener;
        this.boardLayout = boardLayout;
        this.frameFeedLayout = frameFeedLayout;
        this.imgMonitorWifiLeft = imgMonitorWifiLeft;
        this.imgMonitorWifiRight = imgMonitorWifiRight;
        this.wifiPointImage = wifiPointImage;
        this.netDescLayout = netDescLayout;
        this.wifiScaleBar = wifiScaleBar;
        this.dialogTopLayout = dialogTopLayout;
        this.oneKeyClearView = oneKeyClearView;
        this.netSpeedDescText = netSpeedDescText;
        this.tvSpeed = tvSpeed;
        this.titleText = titleText;
        this.wifiNameText = wifiNameText;
        this.wifiStrengthText = wifiStrengthText;
    }

    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getListener() {
        // Returns the bound click listener, not the TextView field named listener.
        return mListener2;
    }

    public abstract void setText(@Nullable String Text);

    @Nullable
    public String getText() {
        return mText;
    }

    @NonNull
    public static NetworkChangeConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NetworkChangeConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; when false, root only
        // provides layout params.
        return ViewDataBinding.<NetworkChangeConnectBinding>inflateInternal(inflater, R.layout.network_change_connect, root, attachToRoot, component);
    }

    @NonNull
    public static NetworkChangeConnectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static NetworkChangeConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view is detached and has no parent layout params.
        return ViewDataBinding.<NetworkChangeConnectBinding>inflateInternal(inflater, R.layout.network_change_connect, null, false, component);
    }

    public static NetworkChangeConnectBinding bind(@NonNull View view) {
        // Counterpart of inflate for a view tree that already exists instead of one created here.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static NetworkChangeConnectBinding bind(@NonNull View view, @Nullable Object component) {
        return (NetworkChangeConnectBinding)bind(component, view, R.layout.network_change_connect);
    }
}
