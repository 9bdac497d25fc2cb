/*
 * Activity base that inflates getLayoutResId through data binding in onCreate and keeps the
 * binding in mBinding, which stays null until super.onCreate has run.
 */
package com.daldania.common.base;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DataBindingActivity<VDB extends ViewDataBinding> extends BaseActivity {

    public VDB mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutResId());
    }

    @LayoutRes
    public abstract int getLayoutResId();
}
