package com.daldania.victory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.R;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Typed holder for the views of R.layout.monitor_dialog_wifi_disconnect; the binding logic is in MonitorDialogWifiDisconnectBindingImpl. */
public abstract class MonitorDialogWifiDisconnectBinding extends ViewDataBinding {
  @NonNull
  public final TextView closeText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final FrameLayout adContainer;

  @Bindable
  protected OnClickListener mListener;

  protected MonitorDialogWifiDisconnectBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView closeText, ImageView closeImage, LinearLayout firstLayout, TextView firstText, LinearLayout secondLayout, TextView secondText, FrameLayout adContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeText = closeText;
    this.closeImage = closeImage;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.secondLayout = secondLayout;
    this.secondText = secondText;
    this.adContainer = adContainer;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static MonitorDialogWifiDisconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MonitorDialogWifiDisconnectBinding>inflateInternal(inflater, R.layout.monitor_dialog_wifi_disconnect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorDialogWifiDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitorDialogWifiDisconnectBinding bind(@NonNull View view) {
    return (MonitorDialogWifiDisconnectBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.monitor_dialog_wifi_disconnect);
  }
}
