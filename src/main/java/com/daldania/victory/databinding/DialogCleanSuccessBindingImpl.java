/*
 * Concrete binding for the clean-success dialog. It finds the layout's ten views, keeps the
 * listener and title in the inherited fields, and records what changed in the bit mask
 * mDirtyFlags. Each setter stores its value, sets its bit and requests a rebind. executeBindings
 * later reads and clears the mask under the lock, then updates only the views whose inputs are
 * dirty. Bit 0x1 is the listener, 0x2 is the title and 0x4 is a full refresh. The constructor
 * calls invalidateAll, so the first pass applies every binding, including the background image
 * that depends on no variable.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daldania.basecommon.adapter.CommonBindingAdapter;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.adapter.VictoryBindingAdapter;

public class DialogCleanSuccessBindingImpl extends DialogCleanSuccessBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;@Nullable
  public static final SparseIntArray sViewsWithIds;static {
    sIncludes = null;
    // Views that have ids but no binding expression get fixed slots 4 to 9. Slots 0 to 3 hold the
    // root, background, close and title views, whose tags the constructor clears afterwards.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_dialog_top, 4);
    sViewsWithIds.put(R.id.rl_app, 5);
    sViewsWithIds.put(R.id.img_app_icon, 6);
    sViewsWithIds.put(R.id.tv_uninstall_app, 7);
    sViewsWithIds.put(R.id.ll_adv, 8);
    sViewsWithIds.put(R.id.fra_ad_container, 9);
  }
  // views
  @NonNull
  public final LinearLayout rootLayout;
  // cached click listener
  public OnClickListenerImpl clickListenerImpl;

  public DialogCleanSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 10 covers indices 0 through 9, which are all used below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  public DialogCleanSuccessBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each slot is cast to the type the parent constructor expects. For example, slot 5, keyed by
    // rl_app above, becomes radarLayout.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[8]
        , (com.daldania.victory.view.RadarLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        );
    this.imgBackground.setTag(null);
    this.imgClose.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    // Leaves mDirtyFlags at 0x4 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns instead of ORing. 0x4 alone triggers every branch of executeBindings
        // because each test mask (0x5, 0x6, 0x4) contains that bit.
        mDirtyFlags = 0x4L;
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
    // Returns false for a variable id that this layout does not declare, so the caller can tell
    // the value was ignored. A value of the wrong type for a known id fails the cast.
    boolean variableSet = true;
    if (BR.listener == variableId) {
      setListener((android.view.View.OnClickListener) variable);
    }
    else if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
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
    // notifyPropertyChanged informs observers of this binding. requestRebind schedules
    // executeBindings instead of running it now.
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }
  @Override
  public void setTitle(@Nullable String Title) {
    this.mTitle = Title;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.title);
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
      // Because the read and the clear happen under one lock, a setter racing with this pass
      // either falls into it or sets a fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener listener = mListener;
    java.lang.String title = mTitle;
    OnClickListenerImpl listenerImpl = null;

    if ((dirtyFlags & 0x5L) != 0) {

        if (listener != null) {
            if (clickListenerImpl == null) {
                clickListenerImpl = new OnClickListenerImpl();
            }
            // One wrapper is reused across passes. setValue swaps its delegate and returns the
            // same wrapper.
            listenerImpl = clickListenerImpl.setValue(listener);
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // 0x6 means the title changed or a full refresh is pending.
        CommonBindingAdapter.setHtmlText(this.tvTitle, title);
    }
    if ((dirtyFlags & 0x4L) != 0) {

        // Runs only on a full refresh because its arguments are constants that never change
        // between passes.
        VictoryBindingAdapter.bindIconHidden(this.imgBackground, 0L);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        this.imgClose.setOnClickListener(listenerImpl);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      public android.view.View.OnClickListener value;
      /**
       * Returns null for a null delegate, so the caller clears the view's listener instead of
       * installing a wrapper whose onClick would call through null.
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
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): listener
      flag 1 (0x2L): title
      flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
