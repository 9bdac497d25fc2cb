/*
 * Concrete binding for activity_blank with no variables and no observed fields, so its only state
 * is a dirty flag. The constructor maps the single root view and calls invalidateAll, which marks
 * the binding dirty and requests a rebind. executeBindings then just clears the flag, after which
 * hasPendingBindings reports false.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ActivityBlankBindingImpl extends ActivityBlankBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // No included layouts and no id-mapped views, so mapBindings is told to expect exactly one
        // binding: the root at index 0.
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = null;
    }

    /**
     * Starts with every bit set (-1), so the binding counts as pending until its first
     * executeBindings.
     */
    public long mDirtyFlags = -1L;

    public ActivityBlankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public ActivityBlankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0]);
        // Clears the root's binding tag after mapping; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
