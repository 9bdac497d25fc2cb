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
import android.widget.TextView;

/** Typed holder for the views of R.layout.item_power_status; the binding logic is in ItemPowerStatusBindingImpl. */
public abstract class ItemPowerStatusBinding extends ViewDataBinding {
  @NonNull
  public final TextView healthText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView durationText;

  protected ItemPowerStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView healthText, TextView speedText, TextView percentText, TextView temperatureText, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.healthText = healthText;
    this.speedText = speedText;
    this.percentText = percentText;
    this.temperatureText = temperatureText;
    this.durationText = durationText;
  }

  @NonNull
  public static ItemPowerStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemPowerStatusBinding>inflateInternal(inflater, R.layout.item_power_status, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPowerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemPowerStatusBinding bind(@NonNull View view) {
    return (ItemPowerStatusBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_power_status);
  }
}
