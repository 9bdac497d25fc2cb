/*
 * Concrete binding for the real-time-protect dialog. It finds fourteen views, keeps the listener
 * in the inherited field, and tracks changes in mDirtyFlags, where bit 0x1 is the listener and 0x2
 * is a full refresh. setListener stores the value, sets its bit and requests a rebind.
 * executeBindings reads and clears the mask under the lock, installs one shared click wrapper on
 * five views, and on a full refresh applies two constant view settings. Construction calls
 * invalidateAll, so every binding runs once before any listener is set.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.adapter.VictoryBindingAdapter;

public class DialogRealTimeProtectBindingImpl extends DialogRealTimeProtectBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;@Nullable
  public static final SparseIntArray sViewsWithIds;static {
    sIncludes = null;
    // Views that have ids but no expression take slots 8 to 13. Slots 0 to 7 are the root and the
    // views whose tags the constructor clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_dialog_top, 8);
    sViewsWithIds.put(R.id.rl_app, 9);
    sViewsWithIds.put(R.id.img_app_icon, 10);
    sViewsWithIds.put(R.id.tv_uninstall_app, 11);
    sViewsWithIds.put(R.id.tv_vestigital_file, 12);
    sViewsWithIds.put(R.id.tv_start, 13);
  }
  // views
  @NonNull
  public final RelativeLayout rootLayout;
  // cached click listener
  public OnClickListenerImpl clickListenerImpl;

  public DialogRealTimeProtectBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 14 covers indices 0 through 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  public DialogRealTimeProtectBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // For example, slot 13, keyed by tv_start above, becomes tvStart. That view gets no click
    // listener in executeBindings.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (com.daldania.victory.view.RadarLayout3) bindings[9]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.tvProtectTitle.setTag(null);
    this.imgAnimation.setTag(null);
    this.imgShield.setTag(null);
    this.imgSwitch.setTag(null);
    this.imgProtect.setTag(null);
    this.llContent.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvCancel.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2 outright. Both test masks, 0x3 and 0x2, contain this bit, so every binding
        // runs on the next pass.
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
    // Only BR.listener is accepted. Any other id returns false and leaves the state untouched.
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
    this.mListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers are told first, and the rebind is scheduled, not run inline.
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taking and clearing the mask in one locked step means a setter that runs during this pass
      // sets a bit for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener listener = mListener;
    OnClickListenerImpl listenerImpl = null;

    // 0x3 means the listener changed or a full refresh is pending. A null listener leaves
    // listenerImpl null, and the five views below then lose their listener.
    if ((dirtyFlags & 0x3L) != 0) {

        if (listener != null) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
            }
            // The same wrapper instance is kept and only its delegate is replaced.
            listenerImpl = clickListenerImpl.setValue(listener);
        }
    }
    // Runs only on a full refresh because both calls take constant arguments.
    if ((dirtyFlags & 0x2L) != 0) {

        VictoryBindingAdapter.bindIconHidden(this.imgAnimation, 0L);
        VictoryBindingAdapter.bindRotateSelfFlag(this.imgProtect, true);
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // One listener serves all five views, so the callback can tell them apart only by the View
        // argument it receives.
        this.tvProtectTitle.setOnClickListener(listenerImpl);
        this.imgShield.setOnClickListener(listenerImpl);
        this.imgSwitch.setOnClickListener(listenerImpl);
        this.llContent.setOnClickListener(listenerImpl);
        this.tvCancel.setOnClickListener(listenerImpl);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      public android.view.View.OnClickListener value;
      public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
          this.value = value;
          // A null delegate yields null, so views are cleared instead of receiving a wrapper that
          // would call through null.
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View arg0) {
          this.value.onClick(arg0); 
      }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
