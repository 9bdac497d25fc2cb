/*
 * Inflates the subclass's layout through data binding in onCreate and exposes the generated
 * binding, so a subclass only has to supply getLayoutId.
 */
package com.daldania.victory.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DataBindingActivity<VDB extends ViewDataBinding>
    extends BaseVictoryActivity {

  /**
   * Null until super.onCreate has run here, so subclasses may use it only after their own call to
   * super.onCreate.
   */
  public VDB binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //初始化view
    binding = DataBindingUtil.setContentView(this, getLayoutId());
  }

  public abstract @LayoutRes
  int getLayoutId();
}
