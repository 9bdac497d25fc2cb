/*
 * Resolves the views of dorlelin_activity_web into a ten-slot array once, in the constructor, and
 * passes them to the parent in its parameter order. The root is kept as mboundView0. The layout
 * has no binding variables, so a rebind only clears the dirty flag.
 */
package com.daldania.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmetra.control.myjsbridge.BridgeWebView;
import com.daldania.ad.R;

public class DorlelinActivityWebBindingImpl extends DorlelinActivityWebBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers decide where each view lands in the bindings array, and the
        // constructor below casts by the same numbers, so the two must change together. For
        // example, ll_title goes to slot 5, which becomes the first argument, llTitle.
        sViewsWithIds.put(R.id.rel_titlebar, 1);
        sViewsWithIds.put(R.id.ll_titlebar_left, 2);
        sViewsWithIds.put(R.id.ll_titlebar_right_text, 3);
        sViewsWithIds.put(R.id.tv_titlebar_right, 4);
        sViewsWithIds.put(R.id.ll_title, 5);
        sViewsWithIds.put(R.id.tv_titlebar_title, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.progressbar, 8);
        sViewsWithIds.put(R.id.web_view, 9);
    }
    @NonNull
    public final LinearLayout mboundView0;

    public DorlelinActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 10 covers the root in slot 0 plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public DorlelinActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slots 5, 2, 3, 7, 8, 1,
        // 4, 6, then 9.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[7]
            , (ProgressBar) bindings[8]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (BridgeWebView) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field is assigned, and marks bit 0 dirty before
        // requesting a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value, including the initial all-ones value, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
