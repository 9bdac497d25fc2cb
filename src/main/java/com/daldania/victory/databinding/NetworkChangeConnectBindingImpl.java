/*
 * Concrete binding for the network-change dialog. It maps the inflated tree into sixteen slots and
 * keeps the bindable click listener in step with two views. It also makes one constant adapter
 * call on the left icon. Setters raise bits in mDirtyFlags and request a rebind; executeBindings
 * takes and clears the bits under the lock and runs only the branches those bits select. Bit 0x1
 * is a new listener and 0x4 a full refresh, which the constructor requests through invalidateAll.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class NetworkChangeConnectBindingImpl extends NetworkChangeConnectBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with these ids are placed in slots 4 to 15. Slots 0 to 3 hold the root, the left
        // and right icons and the TextView stored as listener.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_dialog_top, 4);
        sViewsWithIds.put(R.id.fl_board, 5);
        sViewsWithIds.put(R.id.img_wifi_point, 6);
        sViewsWithIds.put(R.id.msb_wifi_scale, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_net_speed_desc, 9);
        sViewsWithIds.put(R.id.ll_net_desc, 10);
        sViewsWithIds.put(R.id.tv_wifi_strength, 11);
        sViewsWithIds.put(R.id.tv_wifi_name, 12);
        sViewsWithIds.put(R.id.tv_speed, 13);
        sViewsWithIds.put(R.id.rl_one_key_clear, 14);
        sViewsWithIds.put(R.id.frame_feed, 15);
    }
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    /**
     * Built on the first pass with a non-null listener and reused afterwards; only its wrapped
     * target changes.
     */
    public OnClickListenerImpl mListenerOnClickListenerImpl;

    public NetworkChangeConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots match the highest index read below, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public NetworkChangeConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (com.daldania.victory.view.WifiSeekBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.daldania.victory.view.RippleView2) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tag of each view fetched from slots 0 to 3 once mapping is done.
        this.listener.setTag(null);
        this.imgMonitorWifiLeft.setTag(null);
        this.imgMonitorWifiRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x4 already satisfies the 0x5 mask, so a pending
                // listener bit adds nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a bit is set, for example 0x4 between construction and the first pass.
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
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // Stores into mListener2, the field getListener returns, before setting bit 0x1 and
        // requesting a rebind.
        this.mListener2 = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setText(@Nullable String Text) {
        // Only keeps the value for getText; with no dirty bit or rebind request, no view is
        // updated.
        this.mText = Text;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is nothing to react to, so this always
        // reports no change.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing while holding the lock means a concurrent setter's bit is either in this
            // snapshot or left for the next pass, never lost.
            mDirtyFlags = 0;
        }
        OnClickListenerImpl listenerOnClickListener = null;
        android.view.View.OnClickListener clickListener = mListener2;

        // Example: a first pass sees 0x4, 0x4 & 0x5 is nonzero, so a non-null mListener2 gets
        // wrapped. A later setListener gives 0x1, which rewires the listener but skips the 0x4
        // icon branch.
        if ((dirtyFlags & 0x5L) != 0 && clickListener != null) {
            // reuse one stub that forwards clicks to the current listener
            if (mListenerOnClickListenerImpl == null) {
                mListenerOnClickListenerImpl = new OnClickListenerImpl();
            }
            listenerOnClickListener = mListenerOnClickListenerImpl.setValue(clickListener);
        }
        // The TextView field named listener and the right icon receive the same stub, or null to
        // clear their click handling.
        if ((dirtyFlags & 0x5L) != 0) {
            this.listener.setOnClickListener(listenerOnClickListener);
            this.imgMonitorWifiRight.setOnClickListener(listenerOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on a full refresh, always with the constant 0L; no bindable variable affects
            // it.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.imgMonitorWifiLeft, 0L);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns null for a null target, so the caller can hand the result directly to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the last value set; the stub is attached only after a non-null value was
            // stored.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
