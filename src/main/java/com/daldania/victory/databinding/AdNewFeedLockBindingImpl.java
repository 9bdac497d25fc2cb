/*
 * Fills the ad_new_feed_lock views from a FeedInfo. setFeedInfo or invalidateAll set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * instance lock and pushes field values into the views. Bit 0x1 means the FeedInfo changed and bit
 * 0x2 means a full refresh. Either bit reapplies every FeedInfo-derived view, but only 0x2 refills
 * the random names text. A null FeedInfo binds defaults, which hide the image and logo and show
 * the frame.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;

public class AdNewFeedLockBindingImpl extends AdNewFeedLockBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts at -1 so every bit is set, but the constructor's invalidateAll replaces it with 0x2
     * before any binding runs.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.ImageView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;

    public AdNewFeedLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 7 view slots, which the other constructor unpacks by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AdNewFeedLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false; slot 4 is the frame and slot 3 the image.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags the layout used to find these views, so the frame's tag is free to carry
        // the from value later.
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views are filled even if setFeedInfo is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs: 0x2 alone already makes executeBindings redo
                // everything, so a pending 0x1 adds nothing.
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
        // Returns false for any variable id other than feedInfo, telling the caller this layout
        // does not declare it.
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
    public void setFeedInfo(@Nullable com.daldania.ad.model.FeedInfo FeedInfo) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new value.
        this.mFeedInfo = FeedInfo;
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
        // Taking and zeroing the flags under the lock means a setFeedInfo that arrives mid-bind
        // sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldania.ad.model.FeedInfo featureFeedInfo = mFeedInfo;
        java.lang.String featureFeedInfoImgUrl = null;
        // Computed only on a full refresh. After setFeedInfo alone, dirtyFlags is 0x1 and 0x1 &
        // 0x2 is 0, so the names text shown earlier stays.
        java.lang.String randomNamesText = (dirtyFlags & 0x2L) != 0
                ? com.daldania.victory.utils.StringUtil.getRandomNamesShort() : null;
        java.lang.String featureFeedInfoDesc = null;
        java.lang.String featureFeedInfoIconUrl = null;
        int featureFeedInfoFrom = 0;
        int featureFeedInfoLogoRes = 0;
        int frameLayoutVisibility = 0;
        int imageViewVisibility = 0;
        int logoVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                if (featureFeedInfo != null) {
                    featureFeedInfoDesc = featureFeedInfo.desc;
                    featureFeedInfoIconUrl = featureFeedInfo.iconUrl;
                    featureFeedInfoImgUrl = featureFeedInfo.imgUrl;
                    featureFeedInfoFrom = featureFeedInfo.from;
                    featureFeedInfoLogoRes = featureFeedInfo.logoRes;
                }

                // TextUtils.isEmpty is true for both null and empty strings, so a missing FeedInfo
                // counts as having no image URL.
                boolean featureFeedInfoImgUrlIsEmpty = android.text.TextUtils.isEmpty(featureFeedInfoImgUrl);
                boolean featureFeedInfoLogoResGreaterThan0 = (featureFeedInfoLogoRes) > (0);
                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoImgUrlIsEmpty) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoLogoResGreaterThan0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                // The frame is shown only when there is no image URL; the image view otherwise
                frameLayoutVisibility = featureFeedInfoImgUrlIsEmpty ? View.VISIBLE : View.GONE;
                imageViewVisibility = featureFeedInfoImgUrlIsEmpty ? View.GONE : View.VISIBLE;
                // Example: a logoRes of 0 gives GONE; any positive value gives VISIBLE and is
                // passed to bindImageResource below.
                logoVisibility = featureFeedInfoLogoResGreaterThan0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Stores from on the frame as a boxed Integer tag, which is 0 when FeedInfo is null.
            this.frameLayout.setTag(Integer.valueOf(featureFeedInfoFrom));
            this.frameLayout.setVisibility(frameLayoutVisibility);
            this.imageView.setVisibility(imageViewVisibility);
            // The image URL goes to the adapter even when it is empty and the image view has just
            // been hidden.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageUrl(this.imageView, featureFeedInfoImgUrl);
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.mboundView1, featureFeedInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, featureFeedInfoDesc);
            this.mboundView5.setVisibility(logoVisibility);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView5, featureFeedInfoLogoRes);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, randomNamesText);
        }
    }
}
