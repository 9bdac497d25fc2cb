/*
 * Concrete binding for activity_client_power. It wires one click listener onto the close button
 * and action text, binds the power icon through a binding adapter, and forwards work to the
 * included power-status binding. Setters and change callbacks only set bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears those bits under the lock, then applies only
 * the work they select. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * also reach the included binding, so the two stay in step.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ActivityClientPowerBindingImpl extends ActivityClientPowerBinding  {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        // Sixteen binding slots: indices 0 to 4 are tagged views, 5 is the included layout placed
        // inside the view at index 3, and 6 to 15 come from the id map below.
        INCLUDED_LAYOUTS = new IncludedLayouts(16);
        INCLUDED_LAYOUTS.setIncludes(3, 
            new String[] {"item_power_status"},
            new int[] {5},
            new int[] {R.layout.item_power_status});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.power_contain_parent, 6);
        VIEW_ID_MAP.put(R.id.space_view, 7);
        VIEW_ID_MAP.put(R.id.power_title, 8);
        VIEW_ID_MAP.put(R.id.power_desc, 9);
        VIEW_ID_MAP.put(R.id.power_bg, 10);
        VIEW_ID_MAP.put(R.id.power_icon2, 11);
        VIEW_ID_MAP.put(R.id.power_anim_view, 12);
        VIEW_ID_MAP.put(R.id.power_anim_text, 13);
        VIEW_ID_MAP.put(R.id.ripple_view, 14);
        VIEW_ID_MAP.put(R.id.frame_banner, 15);
    }

    /**
     * This wrapper is reused across rebinds, so the views are handed the same listener object
     * whenever the listener changes.
     */
    public OnClickListenerImpl listenerAndroidViewViewOnClickListenerImpl;
    /**
     * Dirty bits: 1 means the included binding changed, 2 means the listener changed, and 4 means
     * a full invalidation. The starting -1 marks everything dirty until the constructor
     * invalidates.
     */
    public long mDirtyFlags = -1L;

    public ActivityClientPowerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public ActivityClientPowerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[15], (com.daldania.victory.databinding.ItemPowerStatusBinding) bindings[5]
            , (android.widget.TextView) bindings[13], (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[10], (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6], (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[4]
            , (com.daldania.victory.view.RippleView2) bindings[14], (android.view.View) bindings[7]
            , (android.widget.FrameLayout) bindings[3]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.closeButton.setTag(null);
        this.powerIcon.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout.setTag(null);
        this.frameContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any other bits with the full-invalidation bit alone, because bit 4
                // already selects all local work in executeBindings.
                mDirtyFlags = 4L;
        }
        powerStatusItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this returns true if either binding
        // is dirty.
        if (powerStatusItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.listener is accepted; any other id leaves state unchanged and returns false.
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 2 makes the next executeBindings reapply the click listeners without rebinding
            // the icon.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the included binding too, so both observe the same lifecycle.
        powerStatusItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding, the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangePowerStatusItem((com.daldania.victory.databinding.ItemPowerStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePowerStatusItem(ItemPowerStatusBinding PowerStatusItem, int fieldId) {
        // Only a change to all of the child's properties marks this binding dirty; a change to one
        // specific field returns false and sets nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        OnClickListenerImpl listenerAndroidViewViewOnClickListener = null;

        // Mask 6 covers a listener change or a full invalidation. After construction the flags are
        // 4, and 4 & 6 is nonzero, so a non-null listener is wrapped; a later setListener adds bit
        // 2, which also passes. With a null listener the wrapper stays null, and the click
        // listeners on the views are cleared.
        if ((dirtyFlags & 6) != 0
                && listener != null) {
            // read listener::onClick
            listenerAndroidViewViewOnClickListener = (((listenerAndroidViewViewOnClickListenerImpl == null) ? (listenerAndroidViewViewOnClickListenerImpl = new OnClickListenerImpl()) : listenerAndroidViewViewOnClickListenerImpl).setValue(listener));
        }
        // Only a full invalidation rebinds the icon, so a listener change (bit 2) or a child
        // change (bit 1) leaves it alone.
        if ((dirtyFlags & 4) != 0) {
            com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.powerIcon, 0L);
        }
        if ((dirtyFlags & 6) != 0) {
            this.closeButton.setOnClickListener(listenerAndroidViewViewOnClickListener);
            this.actionText.setOnClickListener(listenerAndroidViewViewOnClickListener);
        }
        // Runs the included binding's pending bindings; bit 1 on its own triggers nothing locally
        // besides this call.
        executeBindingsOn(powerStatusItem);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        /**
         * Returns null for a null listener, so a wrapper that forwards to nothing is never handed
         * to a view.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click to the wrapped listener, which was non-null when this wrapper
            // was handed out.
            this.value.onClick(arg0);
        }
    }

}
