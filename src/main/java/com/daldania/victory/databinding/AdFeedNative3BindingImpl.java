/*
 * Fills the ad_feed_native3 views from a FeedInfo model. The constructor finds nine view slots
 * through mapBindings. setFeedInfo stores the model and sets dirty bit 0x1, and invalidateAll sets
 * bit 0x2. executeBindings consumes the mask under synchronized(this) and writes text, image, tag
 * and visibility for each view. Any pending bit makes that pass rewrite every bound view.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNative3BindingImpl extends AdFeedNative3Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // frame_top is found by id and put in slot 8, past the tagged slots 0 to 7, so mapBindings
        // allocates 9.
        sViewsWithIds.put(R.id.frame_top, 8);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView mboundView2;

    public AdFeedNative3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AdFeedNative3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the parent in its parameter order: 6 btnText, 1 frameLayout, 8 frameLayout2,
        // 5 rippleView, 4 descText, 3 titleText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (com.daldania.victory.view.RippleView2) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.btnText.setTag(null);
        this.frameLayout.setTag(null);
        // The field suffixes do not follow the slots: mboundView1 comes from slot 2 and
        // mboundView2 from slot 7.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[7];
        this.mboundView2.setTag(null);
        // frameLayout2 is the one located view whose tag is not cleared, since it was found by id
        // rather than by a binding tag.
        this.rippleView.setTag(null);
        this.descText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is overwritten with 0x2, which drops the all-ones start value.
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
        // Any id other than BR.feedInfo returns false and leaves the binding untouched.
        boolean variableSet = true;
        if (BR.feedInfo == variableId) {
            setFeedInfo((com.daldania.ad.model.FeedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedInfo(@Nullable com.daldania.ad.model.FeedInfo feedInfo) {
        // The model goes into the field first, then bit 0x1 is set under the lock, so the next
        // pass reads the new value.
        this.mFeedInfo = feedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedInfo);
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
            // Taking and zeroing the mask together means a change made during this pass is kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        int feedInfoFrom = 0;
        int feedInfoLogoRes = 0;
        java.lang.String feedInfoDesc = null;
        java.lang.String feedInfoBtnText = null;
        java.lang.String feedInfoImgUrl = null;
        java.lang.String feedInfoTitle = null;
        int feedInfoBtnTextIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = 0;
        int feedInfoImgUrlIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoTitleIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoLogoResLogoRes0ViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves the strings null and from and logoRes at 0.
                if (feedInfo != null) {
                    // read feedInfo.desc
                    feedInfoDesc = feedInfo.desc;
                    // read feedInfo.btnText
                    feedInfoBtnText = feedInfo.btnText;
                    // read feedInfo.imgUrl
                    feedInfoImgUrl = feedInfo.imgUrl;
                    // read feedInfo.from
                    feedInfoFrom = feedInfo.from;
                    // read feedInfo.title
                    feedInfoTitle = feedInfo.title;
                    // read feedInfo.logoRes
                    feedInfoLogoRes = feedInfo.logoRes;
                }

                boolean feedInfoBtnTextIsEmpty = false;
                boolean feedInfoImgUrlIsEmpty = false;
                boolean feedInfoTitleIsEmpty = false;
                boolean feedInfoLogoResLogoRes0 = false;

                feedInfoBtnTextIsEmpty = android.text.TextUtils.isEmpty(feedInfoBtnText);
                feedInfoImgUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);
                feedInfoTitleIsEmpty = android.text.TextUtils.isEmpty(feedInfoTitle);
                // A logoRes of 0 means no image resource.
                feedInfoLogoResLogoRes0 = (feedInfoLogoRes) == (0);
            // These bits are set only on the local copy, recording which branch each check took.
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoBtnTextIsEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoImgUrlIsEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoTitleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoLogoResLogoRes0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            feedInfoBtnTextIsEmptyViewGONEViewVISIBLE = ((feedInfoBtnTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // Opposite visibilities come from imgUrl: a non-empty imgUrl makes frameLayout GONE
            // and mboundView1 VISIBLE, and null or "" reverses that.
            feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = ((feedInfoImgUrlIsEmpty) ? (View.VISIBLE) : (View.GONE));
            feedInfoImgUrlIsEmptyViewGONEViewVISIBLE = ((feedInfoImgUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
            feedInfoTitleIsEmptyViewGONEViewVISIBLE = ((feedInfoTitleIsEmpty) ? (View.GONE) : (View.VISIBLE));
            feedInfoLogoResLogoRes0ViewGONEViewVISIBLE = ((feedInfoLogoResLogoRes0) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // btnText gets its text but no visibility; only rippleView's visibility follows
            // whether btnText is empty.
            TextViewBindingAdapter.setText(this.btnText, feedInfoBtnText);
            // from is stored as a boxed Integer tag on both frameLayout and mboundView1.
            this.frameLayout.setTag(feedInfoFrom);
            this.frameLayout.setVisibility(feedInfoImgUrlIsEmptyViewVISIBLEViewGONE);
            this.mboundView1.setTag(feedInfoFrom);
            this.mboundView1.setVisibility(feedInfoImgUrlIsEmptyViewGONEViewVISIBLE);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageUrl(this.mboundView1, feedInfoImgUrl);
            this.mboundView2.setVisibility(feedInfoLogoResLogoRes0ViewGONEViewVISIBLE);
            // bindImageResource still receives 0 when logoRes is unset, while mboundView2 is GONE.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView2, feedInfoLogoRes);
            this.rippleView.setVisibility(feedInfoBtnTextIsEmptyViewGONEViewVISIBLE);
            // descText follows the title check, not desc: a title of "Hi" with desc null keeps
            // descText VISIBLE.
            this.descText.setVisibility(feedInfoTitleIsEmptyViewGONEViewVISIBLE);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.descText, feedInfoDesc);
            this.titleText.setVisibility(feedInfoTitleIsEmptyViewGONEViewVISIBLE);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.titleText, feedInfoTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
