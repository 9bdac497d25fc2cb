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
import android.widget.RelativeLayout;

/** Typed holder for the views of R.layout.monitor_activity_wifi_link; the binding logic is in MonitorActivityWifiLinkBindingImpl. */
public abstract class MonitorActivityWifiLinkBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout relContent;

  protected MonitorActivityWifiLinkBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout relContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relContent = relContent;
  }

  @NonNull
  public static MonitorActivityWifiLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<MonitorActivityWifiLinkBinding>inflateInternal(inflater, R.layout.monitor_activity_wifi_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorActivityWifiLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonitorActivityWifiLinkBinding bind(@NonNull View view) {
    return (MonitorActivityWifiLinkBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.monitor_activity_wifi_link);
  }
}
