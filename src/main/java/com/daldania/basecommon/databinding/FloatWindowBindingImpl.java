/*
 * Concrete binding for float_window whose root view is a FloatingWindowView. The constructor maps
 * the layout's views into an array by id and hands them to the parent's fields. The layout binds
 * no variables or observable fields, so mDirtyFlags only records whether a rebind is pending, and
 * executeBindings just clears it.
 */
package com.daldania.basecommon.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.basecommon.R;

public class FloatWindowBindingImpl extends FloatWindowBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slot 0 is reserved for the
        // root, so the ids take 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 1);
        sViewsWithIds.put(R.id.frame_content, 2);
        sViewsWithIds.put(R.id.frame_content2, 3);
        sViewsWithIds.put(R.id.view_bottom, 4);
    }
    // views
    @NonNull
    public final com.daldania.basecommon.view.FloatingWindowView mboundView0;

    public FloatWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: the root plus the four ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public FloatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing is observed; the slots come from sViewsWithIds, so 2
        // goes to frameContent, 3 to frameContent2, 4 to viewBottom and 1 to viewTop.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (com.daldania.basecommon.view.FloatingWindowView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to the single bit 0x1 and schedules the first binding
        // pass.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared for this layout, so the id and value are ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a change notification never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing to write to the views; clearing the flags makes hasPendingBindings return
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
