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

/** Typed holder for the views of R.layout.monitor_dialog_wifi_success; the binding logic is in MonitorDialogWifiSuccessBindingImpl. */
public abstract class MonitorDialogWifiSuccessBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView tvWifiSpeedPercent;

  @NonNull
  public final LinearLayout llWifiSpeed;

  @NonNull
  public final FrameLayout flContainer;

  @Bindable
  protected OnClickListener mListener;

  protected MonitorDialogWifiSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, TextView tvWifiSpeedPercent, LinearLayout llWifiSpeed, FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.tvWifiSpeedPercent = tvWifiSpeedPercent;
    this.llWifiSpeed = llWifiSpeed;
    this.flContainer = flContainer;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static MonitorDialogWifiSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MonitorDialogWifiSuccessBinding>inflateInternal(inflater, R.layout.monitor_dialog_wifi_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorDialogWifiSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitorDialogWifiSuccessBinding bind(@NonNull View view) {
    return (MonitorDialogWifiSuccessBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.monitor_dialog_wifi_success);
  }
}
