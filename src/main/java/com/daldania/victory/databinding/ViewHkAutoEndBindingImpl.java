/*
 * Concrete binding for view_hk_auto_end that records pending work in a three-bit dirty mask and
 * applies it in executeBindings: 0x1 for the model, 0x2 for the listener and 0x4 for a full
 * invalidate. The setters set their bit and schedule a rebind. executeBindings snapshots and
 * clears the mask, reads the model's fields and pushes them to the title, icon, subtitle and
 * description views. It also attaches the click handler to iconImage and calls bindIconHidden on
 * closeImage. The constructor maps nine slots and marks everything dirty for the first pass.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ViewHkAutoEndBindingImpl extends ViewHkAutoEndBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 7 and 8 are found by id; slots 0 to 6 are tagged views, and together they fill the 9
    // slots given to mapBindings.
    sViewsWithIds.put(R.id.rl_dialog_top, 7);
    sViewsWithIds.put(R.id.frame_banner, 8);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  /**
   * This view and the three below are set only from the model in executeBindings, so they are kept
   * here rather than in the base.
   */
  @NonNull
  public final android.widget.TextView titleText;
  @NonNull
  public final android.widget.ImageView iconImage2;
  @NonNull
  public final android.widget.TextView subtitleText;
  @NonNull
  public final android.widget.TextView descText;
  /**
   * Reused across rebinds so a new listener only repoints this stub.
   */
  public ViewHkAutoEndBindingImpl.OnClickListenerImpl listenerImpl;

  public ViewHkAutoEndBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  public ViewHkAutoEndBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[7]
        );
    this.closeImage.setTag(null);
    this.iconImage.setTag(null);
    // Slot 0 is the layout's root view; each mapped view has its tag cleared after it is assigned.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (android.widget.TextView) bindings[2];
    this.titleText.setTag(null);
    this.iconImage2 = (android.widget.ImageView) bindings[4];
    this.iconImage2.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[5];
    this.subtitleText.setTag(null);
    this.descText = (android.widget.TextView) bindings[6];
    this.descText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is set; the masks 0x5 and 0x6 in executeBindings both include it, so a full
        // invalidate rebinds model fields and the listener as well.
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

  /**
   * Returns false for ids other than BR.model and BR.listener so callers can tell the variable
   * does not belong to this layout.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((com.daldania.victory.model.HomeKeyPopEnd) variable);
    }
    else if (BR.listener == variableId) {
      setListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable com.daldania.victory.model.HomeKeyPopEnd Model) {
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  public void setListener(@Nullable android.view.View.OnClickListener Listener) {
    this.clickListener = Listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot and clear under the lock, so a setter running during this pass sets its bit in
      // the cleared mask and triggers another rebind.
      mDirtyFlags = 0;
    }
    java.lang.String modelTitle = null;
    int modelIcon = 0;
    java.lang.String modelContent = null;
    java.lang.String modelKey = null;
    com.daldania.victory.model.HomeKeyPopEnd Model = model;
    android.view.View.OnClickListener Listener = clickListener;
    ViewHkAutoEndBindingImpl.OnClickListenerImpl listenerClick = null;

    if ((dirtyFlags & 0x5L) != 0) {



        // With a null model the four locals keep null and 0, and those defaults are what the views
        // below receive.
        if (Model != null) {
            // read Model.title
            modelTitle = Model.title;
            // read Model.icon
            modelIcon = Model.count;
            // read Model.content
            modelContent = Model.content;
            // read Model.key
            modelKey = Model.key;
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        if (Listener != null) {
            // one stub is kept and pointed at the current listener
            listenerClick = (((listenerImpl == null) ? (listenerImpl = new OnClickListenerImpl()) : listenerImpl).setValue(Listener));
        }
    }
    // Example: after only setModel the mask is 0x1, so the 0x5 branches run while this call and
    // the listener branches are skipped.
    if ((dirtyFlags & 0x4L) != 0) {
        com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.closeImage, 0L);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // With a null listener, listenerClick stays null and any earlier handler is removed.
        this.iconImage.setOnClickListener(listenerClick);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The title view gets the model's key, the subtitle its title and the icon image the count
        // field, exactly as read above.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelKey);
        com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.iconImage2, modelIcon);
        com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.subtitleText, modelTitle);
        com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.descText, modelContent);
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
     * Returns null for a null value so the caller can install the result directly as the click
     * handler.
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
      flag 0 (0x1L): model
      flag 1 (0x2L): listener
      flag 2 (0x4L): null
    flag mapping end*/
}
