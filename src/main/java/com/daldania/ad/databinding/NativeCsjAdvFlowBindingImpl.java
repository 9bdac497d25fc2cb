/*
 * Binds one FeedInfo to a feed-item layout of seven views, found by their binding tags.
 * setFeedInfo and invalidateAll set bits in mDirtyFlags and call requestRebind. executeBindings
 * then takes and clears those bits under the lock and pushes the values out. An empty image URL
 * switches between the adFrame and adImage views, and a zero logo resource hides the logo. Title,
 * description and icon are copied across.
 */
package com.daldania.ad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.BR;

public class NativeCsjAdvFlowBindingImpl extends NativeCsjAdvFlowBinding {

    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings finds every bound view only by its binding tag, never by view id.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The ImageView in bindings slot 1, kept here rather than passed to the superclass
     * constructor. executeBindings loads the icon URL into it.
     */
    @NonNull
    public final android.widget.ImageView mboundView6;

    public NativeCsjAdvFlowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 to 6. Each one holds a tagged view that the second constructor casts to
        // its expected type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public NativeCsjAdvFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the superclass parameter order, not in index order. For
        // example, adFrame comes from slot 5 and logoImage from slot 6.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the binding tags that mapBindings used frees the tag slot. executeBindings
        // later stores the from value in the tags of adFrame and adImage.
        this.container.setTag(null);
        this.adFrame.setTag(null);
        this.adImage.setTag(null);
        this.logoImage.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[1];
        this.mboundView6.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        // Links the root view to this binding so that a later lookup through DataBindingUtil can
        // return it.
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setFeedInfo is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        if (BR.flowInfo == variableId) {
            setFeedInfo((com.daldania.ad.model.FeedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedInfo(@Nullable com.daldania.ad.model.FeedInfo FeedInfo) {
        this.mFeedInfo = FeedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.flowInfo);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        int feedInfoFrom = 0;
        java.lang.String feedInfoDesc = null;
        boolean feedInfoImgUrlIsEmpty = false;
        java.lang.String feedInfoTitle = null;
        java.lang.String feedInfoIconUrl = null;
        int feedInfoLogoRes = 0;
        java.lang.String feedInfoImgUrl = null;
        int feedInfoLogoViewVISIBLEFeedInfoLogoResViewGONE = 0;
        // Despite its name, this holds GONE when imgUrl is empty and VISIBLE otherwise, and it is
        // applied to adImage.
        int adFrameAndroidVisibilityVISIBLEAdImageAndroidVisibilityGONE = 0;
        int feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = 0;
        boolean feedInfoLogoResIsZero = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null feedInfo every local keeps its default: the strings are null and
                // from and logoRes are 0. The null imgUrl then counts as empty.
                if (feedInfo != null) {
                    // read feedInfo.from
                    feedInfoFrom = feedInfo.from;
                    // read feedInfo.desc
                    feedInfoDesc = feedInfo.desc;
                    // read feedInfo.iconUrl
                    feedInfoIconUrl = feedInfo.iconUrl;
                    // read feedInfo.imgUrl
                    feedInfoImgUrl = feedInfo.imgUrl;
                    // read feedInfo.title
                    feedInfoTitle = feedInfo.title;
                    // read feedInfo.logoRes
                    feedInfoLogoRes = feedInfo.logoRes;
                }


                // read feedInfo.imgUrl.isEmpty()
                feedInfoImgUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);
                // read (feedInfo.logoRes) == (0)
                feedInfoLogoResIsZero = (feedInfoLogoRes) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoImgUrlIsEmpty) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoLogoResIsZero) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read feedInfo.imgUrl.isEmpty() ? View.VISIBLE : View.GONE
                feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = ((feedInfoImgUrlIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read feedInfo.imgUrl.isEmpty() ? View.GONE : View.VISIBLE
                adFrameAndroidVisibilityVISIBLEAdImageAndroidVisibilityGONE = ((feedInfoImgUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read feedInfo.logoRes == 0 ? View.GONE : View.VISIBLE
                feedInfoLogoViewVISIBLEFeedInfoLogoResViewGONE = ((feedInfoLogoResIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Worked case: imgUrl "" and logoRes 0 give adFrame VISIBLE, adImage GONE and logoImage
        // GONE. A non-empty imgUrl reverses the first two views.
        if ((dirtyFlags & 0x3L) != 0) {

            // The int from is autoboxed to an Integer for setTag. It is 0 when feedInfo is null.
            this.adFrame.setTag(feedInfoFrom);
            this.adFrame.setVisibility(feedInfoImgUrlIsEmptyViewVISIBLEViewGONE);
            this.adImage.setTag(feedInfoFrom);
            this.adImage.setVisibility(adFrameAndroidVisibilityVISIBLEAdImageAndroidVisibilityGONE);
            // The URL is passed even when it is empty or null and adImage is GONE.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.adImage, feedInfoImgUrl);
            this.logoImage.setVisibility(feedInfoLogoViewVISIBLEFeedInfoLogoResViewGONE);
            // Called with logoRes even when it is 0 and the logo is hidden.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setImageSrc(this.logoImage, feedInfoLogoRes);
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.mboundView6, feedInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, feedInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, feedInfoDesc);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
