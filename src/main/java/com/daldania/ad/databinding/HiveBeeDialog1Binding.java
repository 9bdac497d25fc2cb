package com.daldania.ad.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout hive_bee_dialog_1, in the shape the data-binding compiler gives. */
public abstract class HiveBeeDialog1Binding extends ViewDataBinding {

  protected HiveBeeDialog1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
