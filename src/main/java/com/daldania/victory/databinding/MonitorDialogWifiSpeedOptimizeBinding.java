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
import android.widget.ImageView;
import android.widget.TextView;
import com.daldania.victory.view.WifiSeekBar;

/** Typed holder for the views of R.layout.monitor_dialog_wifi_speed_optimize; the binding logic is in MonitorDialogWifiSpeedOptimizeBindingImpl. */
public abstract class MonitorDialogWifiSpeedOptimizeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView tvCurrentSpeed;

  @NonNull
  public final TextView tvElevateSpeed;

  @NonNull
  public final WifiSeekBar seekBar;

  @NonNull
  public final ImageView imgWifiPoint;

  @Bindable
  protected OnClickListener mListener;

  protected MonitorDialogWifiSpeedOptimizeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeImage, TextView tvCurrentSpeed, TextView tvElevateSpeed, WifiSeekBar seekBar, ImageView imgWifiPoint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.tvCurrentSpeed = tvCurrentSpeed;
    this.tvElevateSpeed = tvElevateSpeed;
    this.seekBar = seekBar;
    this.imgWifiPoint = imgWifiPoint;
  }

  public abstract void setListener(@Nullable OnClickListener listener);

  @Nullable
  public OnClickListener getListener() {
    return mListener;
  }

  @NonNull
  public static MonitorDialogWifiSpeedOptimizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MonitorDialogWifiSpeedOptimizeBinding>inflateInternal(inflater, R.layout.monitor_dialog_wifi_speed_optimize, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorDialogWifiSpeedOptimizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitorDialogWifiSpeedOptimizeBinding bind(@NonNull View view) {
    return (MonitorDialogWifiSpeedOptimizeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.monitor_dialog_wifi_speed_optimize);
  }
}
