package com.daldania.ad.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout hive_fragment_content, in the shape the data-binding compiler gives. */
public abstract class HiveFragmentContentBinding extends ViewDataBinding {

  protected HiveFragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
