/*
 * Concrete binding for view_hk_auto3 that records pending work in a two-bit dirty mask and applies
 * it in executeBindings. setListener and invalidateAll set bits and schedule a rebind.
 * executeBindings snapshots and clears the mask under the object lock, then updates only the views
 * whose bits were set: the right image's click handler and a bindIconHidden call on the left
 * image. The constructor maps the layout into a seven-slot array, passes the views to the base and
 * marks everything dirty so the first pass binds all.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ViewHkAuto3BindingImpl extends ViewHkAuto3Binding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Slots 3 to 6 are views found by id; slots 0 to 2 are tagged views, and together they fill
    // the 7 slots passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_dialog_top, 3);
    sViewsWithIds.put(R.id.ring_progress, 4);
    sViewsWithIds.put(R.id.tv_size, 5);
    sViewsWithIds.put(R.id.tv_desc, 6);
  }
  /**
   * Kept across rebinds, so a new listener only repoints this stub instead of allocating another.
   */
  public ViewHkAuto3BindingImpl.OnClickListenerImpl listenerImpl;

  public ViewHkAuto3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ViewHkAuto3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.daldania.victory.view.RingProgress) bindings[4]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.daldania.victory.view.OneByOneTextView) bindings[6]
        , (com.daldania.victory.view.BoldTextView) bindings[5]
        );
    this.leftImage.setTag(null);
    this.rightImage.setTag(null);
    this.linearLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is set, but the 0x3 tests in executeBindings also match it, so a full
        // invalidate reattaches the listener too.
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

  public void setListener(@Nullable android.view.View.OnClickListener Listener) {
    this.clickListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setListener that runs during this pass sets its
      // bit in the fresh mask and triggers another rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewHkAuto3BindingImpl.OnClickListenerImpl listenerClick = null;
    android.view.View.OnClickListener Listener = clickListener;

    if ((dirtyFlags & 0x3L) != 0) {
        if (Listener != null) {
            // one stub is kept and pointed at the current listener
            listenerClick = (((listenerImpl == null) ? (listenerImpl = new OnClickListenerImpl()) : listenerImpl).setValue(Listener));
        }
    }
    // Example: after only setListener the mask is 0x1, so this call is skipped and only the 0x3
    // branches run; right after construction it is 0x2 and both run.
    if ((dirtyFlags & 0x2L) != 0) {
        com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.leftImage, 0L);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // With no listener, listenerClick stays null and this removes any handler set earlier.
        this.rightImage.setOnClickListener(listenerClick);
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    public View.OnClickListener value;
    /**
     * Returns null for a null value so the caller can install the result directly as the handler.
     */
    public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): null
    flag mapping end*/
}
