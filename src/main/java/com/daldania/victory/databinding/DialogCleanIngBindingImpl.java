/*
 * Binds the dialog_clean_ing layout, whose only dynamic work is starting two image effects.
 * invalidateAll sets bit 0x2 and requests a rebind. executeBindings then takes and clears
 * mDirtyFlags under the lock and, when that bit is set, calls the two VictoryBindingAdapter
 * helpers. The listener variable is stored but takes no part in the dirty flags.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class DialogCleanIngBindingImpl extends DialogCleanIngBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These five views carry ids but no binding expressions, so mapBindings captures them by
        // id into slots 3 to 7.
        sViewsWithIds.put(R.id.rl_clean_ing, 3);
        sViewsWithIds.put(R.id.img_clear_trash_fan_bg, 4);
        sViewsWithIds.put(R.id.img_clear_trash_fan, 5);
        sViewsWithIds.put(R.id.dot_vortex_view, 6);
        sViewsWithIds.put(R.id.tv_clean_percent, 7);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;

    public DialogCleanIngBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: slots 0 to 2 hold views with binding tags, and slots 3 to 7 hold the
        // id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public DialogCleanIngBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.DotVortexView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.daldania.victory.view.ShiftyTextview) bindings[7]
            );
        // Only the tagged views need their tags cleared; the id-mapped views were found by id.
        this.imgClearScanIcon.setTag(null);
        this.imgClearScanPulseIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the effects start on the first executeBindings after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // Only stores the listener: no dirty bit is set and no rebind is requested.
        this.mListener = Listener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only 0x2 matters here; invalidateAll sets it, so the effects are reapplied at
        // construction and on each full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
                com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.imgClearScanIcon, 0L);
                com.daldania.victory.adapter.VictoryBindingAdapter.bindBreatheAnim(this.imgClearScanPulseIcon,800L);
        }
    }
}
