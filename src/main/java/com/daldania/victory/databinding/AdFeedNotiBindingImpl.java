/*
 * Fills the ad_feed_noti views from a FeedInfo: three texts, a rounded icon, a main image or a
 * frame in its place, and a logo. setInfo, setVariable and invalidateAll each set a dirty bit and
 * request a rebind. executeBindings then takes the bits under the lock and writes every view in
 * one pass. No observable fields are tracked, so only these calls lead to new bindings.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;

public class AdFeedNotiBindingImpl extends AdFeedNotiBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // No view is registered by id alone, so each of the eight slots holds a bound view.
    sViewsWithIds = null;
  }

  // views
  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView logoView;

  public AdFeedNotiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Slots: 0 root, 1 imageView, 2 frameContainer, 3 logoView, 4 iconView, 5 titleView, 6
    // descView, 7 btnView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public AdFeedNotiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[5]
        );
    // Clears the tags of all eight views once they are mapped; frameContainer's tag is set again
    // to info.from on each pass.
    this.btnView.setTag(null);
    this.descView.setTag(null);
    this.frameContainer.setTag(null);
    this.iconView.setTag(null);
    this.imageView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.logoView = (android.widget.ImageView) bindings[3];
    this.logoView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 overwrites any earlier bits; executeBindings treats it through the same 0x3 mask as
        // a new info.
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
    // Any id other than BR.info returns false without changing state.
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
    // Null is allowed and binds as an empty record: texts null, from 0, logo hidden, and the frame
    // shown in place of the image.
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
      // Taking and clearing the bits together keeps a concurrent setInfo from being lost, because
      // it marks the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.daldania.ad.model.FeedInfo info = mInfo;
    java.lang.String infoDesc = null;
    java.lang.String infoIconUrl = null;
    java.lang.String infoBtnText = null;
    java.lang.String infoImgUrl = null;
    int infoFrom = 0;
    int infoLogoResVisibility = 0;
    int infoImgUrlImageVisibility = 0;
    int infoImgUrlFrameVisibility = 0;
    java.lang.String infoTitle = null;
    int infoLogoRes = 0;

    // The info bit 0x1 and the invalidate bit 0x2 lead to the same full recompute.
    if ((dirtyFlags & 0x3L) != 0) {
      // Without info every value keeps its default, so imgUrl counts as empty and a logoRes of 0
      // is not positive.
      if (info != null) {
        // read info.desc
        infoDesc = info.desc;
        // read info.iconUrl
        infoIconUrl = info.iconUrl;
        // read info.btnText
        infoBtnText = info.btnText;
        // read info.imgUrl
        infoImgUrl = info.imgUrl;
        // read info.from
        infoFrom = info.from;
        // read info.title
        infoTitle = info.title;
        // read info.logoRes
        infoLogoRes = info.logoRes;
      }
      // read TextUtils.isEmpty(info.imgUrl)
      boolean infoImgUrlIsEmpty = android.text.TextUtils.isEmpty(infoImgUrl);
      // read (info.logoRes) > (0)
      boolean infoLogoResIsPositive = (infoLogoRes > 0);
      if((dirtyFlags & 0x3L) != 0) {
        if(infoImgUrlIsEmpty) {
          dirtyFlags |= 0x8L;
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x4L;
          dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(infoLogoResIsPositive) {
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }

      // read TextUtils.isEmpty(info.imgUrl) ? View.VISIBLE : View.GONE
      infoImgUrlFrameVisibility = ((infoImgUrlIsEmpty) ? (View.VISIBLE) : (View.GONE));
      // read TextUtils.isEmpty(info.imgUrl) ? View.GONE : View.VISIBLE
      infoImgUrlImageVisibility = ((infoImgUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
      // read (info.logoRes) > (0) ? View.VISIBLE : View.GONE
      infoLogoResVisibility = ((infoLogoResIsPositive) ? (View.VISIBLE) : (View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnView, infoBtnText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, infoDesc);
      this.frameContainer.setTag(infoFrom);
      // The frame and imageView exclude each other: with imgUrl null or "" the frame is VISIBLE
      // and the image GONE, and otherwise it is the reverse.
      this.frameContainer.setVisibility(infoImgUrlFrameVisibility);
      com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.iconView, infoIconUrl);
      this.imageView.setVisibility(infoImgUrlImageVisibility);
      // bindImageUrl is called even while the image is GONE, and it receives imgUrl unchanged.
      com.daldania.victory.adapter.VictoryBindingAdapter.bindImageUrl(this.imageView, infoImgUrl);
      // The logo shows only when logoRes is above 0; 0 or a negative value hides it, but the value
      // still reaches bindImageResource.
      this.logoView.setVisibility(infoLogoResVisibility);
      com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.logoView, infoLogoRes);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, infoTitle);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
