/*
 * Concrete binding for view_hk_auto4 that keeps pending work in a two-bit dirty mask and applies
 * it in executeBindings. setListener and invalidateAll set bits and schedule a rebind.
 * executeBindings snapshots and clears the mask under the object lock, then attaches the click
 * handler to the right image and, on a full invalidate, calls bindIconHidden on the left image.
 * The constructor maps the layout into seven slots, passes the views to the base and marks all
 * dirty so the first pass binds everything.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ViewHkAuto4BindingImpl extends ViewHkAuto4Binding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3 to 6 are the id-only views, including the Lottie view; slots 0 to 2 are tagged
    // views, filling the 7 slots passed to mapBindings.
    sViewsWithIds.put(R.id.rl_dialog_top, 3);
    sViewsWithIds.put(R.id.lottie_view, 4);
    sViewsWithIds.put(R.id.tv_pro, 5);
    sViewsWithIds.put(R.id.tv_desc, 6);
  }
  /**
   * Reused on every rebind, so changing the listener repoints this stub rather than creating a new
   * one.
   */
  public ViewHkAuto4BindingImpl.OnClickListenerImpl listenerImpl;

  public ViewHkAuto4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ViewHkAuto4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.airbnb.lottie.LottieAnimationView) bindings[4]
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
        // Only 0x2 is set, yet the 0x3 tests in executeBindings match it as well, so invalidating
        // also reattaches the listener.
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
      // Taking and clearing the mask under the lock means a setListener during this pass lands in
      // the cleared mask and schedules another rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ViewHkAuto4BindingImpl.OnClickListenerImpl listenerClick = null;
    android.view.View.OnClickListener Listener = clickListener;

    if ((dirtyFlags & 0x3L) != 0) {
        if (Listener != null) {
            // one stub is kept and pointed at the current listener
            listenerClick = (((listenerImpl == null) ? (listenerImpl = new OnClickListenerImpl()) : listenerImpl).setValue(Listener));
        }
    }
    // Example: a mask of 0x1 from setListener skips this call and runs only the 0x3 branches; the
    // 0x2 left by construction runs both.
    if ((dirtyFlags & 0x2L) != 0) {
        com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.leftImage, 0L);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // When the listener is null, listenerClick stays null and any earlier handler is removed.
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
     * Yields null for a null value so the result can be installed directly as the click handler.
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
