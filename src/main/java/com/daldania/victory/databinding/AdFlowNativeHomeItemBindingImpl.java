/*
 * Binds a FeedInfo onto the home flow ad item: button text, icon, title, description, a tag on the
 * frame and a logo. The constructor maps eight slots, clears tags and invalidates everything.
 * setInfo and setVariable then set bit 0x1 and request a rebind, and executeBindings takes the
 * bits under the lock and writes all views at once. Unlike AdFeedNotiBindingImpl, no image URL is
 * read, and the frame gets a tag but never a visibility.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFlowNativeHomeItemBindingImpl extends AdFlowNativeHomeItemBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // rl_home_flow_ad is found by id into slot 7 and passed on as homeAdLayout; nothing is bound
    // to it, so its tag is not cleared below.
    sViewsWithIds.put(R.id.rl_home_flow_ad, 7);
  }

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView logoView;

  public AdFlowNativeHomeItemBindingImpl(
      @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Slots: 0 root, 1 iconView, 2 btnView, 3 titleView, 4 descView, 5 frameContainer, 6 logoView,
    // 7 homeAdLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public AdFlowNativeHomeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.daldania.victory.view.BreathTextView) bindings[2]
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.btnView.setTag(null);
    this.frameContainer.setTag(null);
    this.iconView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.logoView = (android.widget.ImageView) bindings[6];
    this.logoView.setTag(null);
    this.titleView.setTag(null);
    this.descView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 replaces any pending bits and passes the same 0x3 test as a new info.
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
    // Only BR.info is accepted; any other id returns false.
    if (BR.info == variableId) {
      setInfo((com.daldania.ad.model.FeedInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setInfo(@Nullable com.daldania.ad.model.FeedInfo info) {
    // A null info binds as empty: texts null, button and logo GONE, frame tag 0.
    this.mInfo = info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.info);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Clearing the bits while holding the lock means bits set by a concurrent setInfo count
      // toward the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.daldania.ad.model.FeedInfo info = mInfo;
    java.lang.String infoDesc = null;
    java.lang.String infoIconUrl = null;
    java.lang.String infoBtnText = null;
    int infoBtnTextVisibility = 0;
    int infoFrom = 0;
    java.lang.String infoTitle = null;
    int infoLogoRes = 0;
    int infoLogoResVisibility = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // When info is null the defaults stay, so btnText counts as empty and a logoRes of 0 fails
      // the positive test.
      if (info != null) {
        // read info.desc
        infoDesc = info.desc;
        // read info.iconUrl
        infoIconUrl = info.iconUrl;
        // read info.btnText
        infoBtnText = info.btnText;
        // read info.from
        infoFrom = info.from;
        // read info.title
        infoTitle = info.title;
        // read info.logoRes
        infoLogoRes = info.logoRes;
      }
      // read TextUtils.isEmpty(info.btnText)
      boolean infoBtnTextIsEmpty = android.text.TextUtils.isEmpty(infoBtnText);
      // read (info.logoRes) > (0)
      boolean infoLogoResIsPositive = (infoLogoRes > 0);
      if((dirtyFlags & 0x3L) != 0) {
        if(infoBtnTextIsEmpty) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(infoLogoResIsPositive) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }

      // read TextUtils.isEmpty(info.btnText) ? View.GONE : View.VISIBLE
      infoBtnTextVisibility = ((infoBtnTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
      // read (info.logoRes) > (0) ? View.VISIBLE : View.GONE
      infoLogoResVisibility = ((infoLogoResIsPositive) ? (View.VISIBLE) : (View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnView, infoBtnText);
      // The button hides when btnText is null or empty, but its text is still set.
      this.btnView.setVisibility(infoBtnTextVisibility);
      // The tag is info.from boxed as an Integer, and 0 without info.
      this.frameContainer.setTag(infoFrom);
      com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.iconView, infoIconUrl);
      // The logo shows only when logoRes is above 0; for 0 or less it is GONE, but
      // bindImageResource still receives the value.
      this.logoView.setVisibility(infoLogoResVisibility);
      com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.logoView, infoLogoRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, infoTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, infoDesc);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
