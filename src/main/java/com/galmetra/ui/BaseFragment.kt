/*
 * Base fragment that inflates the layout given by its subclass and binds the inflated view with
 * ButterKnife.
 */
package com.galmetra.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife

/**
 * 基础fragment
 */
abstract class BaseFragment: MyFragment() {

    /**
     * Subclasses return the layout resource that onCreateView inflates.
     */
    abstract fun getLayoutId():Int

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container, and it is bound before being
        // returned.
        return inflater.inflate(getLayoutId(),container,false).also {
            ButterKnife.bind(this,it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
