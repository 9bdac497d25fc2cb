/*
 * Binds one FeedInfo to the native_gdt_adv_flow views, which live in fourteen slots. Five of those
 * slots are found by binding tag and nine by view id. setFeedInfo and invalidateAll mark
 * mDirtyFlags and schedule executeBindings. That pass clears the flags under the lock, uses the
 * type value to choose which of mediaView and coverImage is shown, and copies the image URL, title
 * and description.
 */
package com.daldania.ad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.BR;
import com.daldania.ad.R;

public class NativeGdtAdvFlowBindingImpl extends NativeGdtAdvFlowBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views carry ids instead of binding tags, so mapBindings places them in slots 5 to
        // 13. Slots 0 to 4 come from tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.move_fram, 6);
        sViewsWithIds.put(R.id.native_3img_ad_container, 7);
        sViewsWithIds.put(R.id.native_3img_desc, 8);
        sViewsWithIds.put(R.id.native_3img, 9);
        sViewsWithIds.put(R.id.img_1, 10);
        sViewsWithIds.put(R.id.img_2, 11);
        sViewsWithIds.put(R.id.img_3, 12);
        sViewsWithIds.put(R.id.native_3img_title, 13);
    }

    public NativeGdtAdvFlowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots match the largest index, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public NativeGdtAdvFlowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the superclass parameter type. For example, slot 13 becomes
        // titleView and slot 1 becomes bottomTitleView.
        super(bindingComponent, root, 0
            , (com.qq.e.ads.nativ.widget.NativeAdContainer) bindings[0]
            , (com.qq.e.ads.nativ.MediaView) bindings[3]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.daldania.ad.view.MoveAroundFrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the tag-located views in slots 0 to 4 have their tags cleared. The views found by
        // id keep whatever tags they already had.
        this.adContainer.setTag(null);
        this.mediaView.setTag(null);
        this.coverImage.setTag(null);
        this.bottomDescView.setTag(null);
        this.bottomTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit beside feedInfo's 0x1. Both bits fall inside the
                // 0x3 mask tested in executeBindings.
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
        // Only BR.flowInfo is accepted, and its value must be a FeedInfo. Other ids return false.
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
        // Accepts null, marks bit 0x1, notifies listeners of flowInfo and schedules a rebind.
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
        // Despite its name, this is VISIBLE only when type equals 1, and it is applied to
        // mediaView.
        int feedInfoTypeVISIBLEFeedInfoTypeViewGONE = 0;
        java.lang.String feedInfoImgUrl = null;
        java.lang.String feedInfoDesc = null;
        boolean feedInfoTypeEquals1 = false;
        java.lang.String feedInfoTitle = null;
        int feedInfoType = 0;
        boolean feedInfoTypeEquals2 = false;
        // VISIBLE only when type equals 2, and it is applied to coverImage.
        int feedInfoTypeMediaViewVISIBLEFeedInfoTypeViewGONE = 0;

            // A null feedInfo leaves type at 0 and the strings null, so both media views end up
            // GONE.
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedInfo != null) {
                    // read feedInfo.type
                    feedInfoType = feedInfo.type;
                    // read feedInfo.desc
                    feedInfoDesc = feedInfo.desc;
                    // read feedInfo.imgUrl
                    feedInfoImgUrl = feedInfo.imgUrl;
                    // read feedInfo.title
                    feedInfoTitle = feedInfo.title;
                }
            

                // read feedInfo.type == 1
                feedInfoTypeEquals1 = (feedInfoType) == (1);
                // read feedInfo.type == 2
                feedInfoTypeEquals2 = (feedInfoType) == (2);
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoTypeEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoTypeEquals2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read feedInfo.type == 1 ? View.VISIBLE : View.GONE
                feedInfoTypeVISIBLEFeedInfoTypeViewGONE = ((feedInfoTypeEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read feedInfo.type == 2 ? View.VISIBLE : View.GONE
                feedInfoTypeMediaViewVISIBLEFeedInfoTypeViewGONE = ((feedInfoTypeEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Worked cases: type 1 shows mediaView and hides coverImage, type 2 does the reverse,
            // and any other value such as 0 or 3 hides both.
            this.mediaView.setVisibility(feedInfoTypeVISIBLEFeedInfoTypeViewGONE);
            this.coverImage.setVisibility(feedInfoTypeMediaViewVISIBLEFeedInfoTypeViewGONE);
            // The image URL is loaded into coverImage even when that view is GONE.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.coverImage, feedInfoImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomDescView, feedInfoDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomTitleView, feedInfoTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
