/*
 * Concrete binding for activity_splicing with no variables or observed fields, so its binding work
 * reduces to a dirty flag. The constructor maps three views, clears the root's tag, attaches
 * itself to the root and invalidates. executeBindings only resets the flag, after which
 * hasPendingBindings turns false.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.victory.R;

public class ActivitySplicingBindingImpl extends ActivitySplicingBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        INCLUDED_LAYOUTS = null;
        // The root is tagged slot 0 and the two id-mapped views take slots 1 and 2, which is why
        // mapBindings expects three.
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.frame_banner, 1);
        VIEW_ID_MAP.put(R.id.iv_close, 2);
    }

    /**
     * Every bit is set at the start, so the binding reports pending work until executeBindings
     * first runs; invalidateAll later uses the single bit 1.
     */
    public long mDirtyFlags = -1L;

    public ActivitySplicingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public ActivitySplicingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]);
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
        // No observable fields are bound (the local field count is 0), so no change is ever
        // reported.
        return false;
    }
}
