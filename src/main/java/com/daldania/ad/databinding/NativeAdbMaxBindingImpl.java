/*
 * Concrete binding for native_adb_max whose root is a LinearLayout. It finds the fra_banner frame
 * by id and passes it up as frameLayout. Like the other binding without variables, it only tracks
 * a pending-rebind flag: invalidateAll sets the flag to 1 and requests a rebind, and
 * executeBindings clears it to 0.
 */
package com.daldania.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.R;

public class NativeAdbMaxBindingImpl extends NativeAdbMaxBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // fra_banner is located by id and placed in slot 1 of the bindings array, next to the root
        // in slot 0.
        sViewsWithIds.put(R.id.fra_banner, 1);
    }

    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout mboundView0;

    public NativeAdbMaxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root LinearLayout and 1 for the frame found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public NativeAdbMaxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the frame was found by id and keeps its own tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id, although this binding stores no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
