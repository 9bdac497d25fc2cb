/*
 * Binds a KsNativeAd and a text string to the native_ks_adv_banner views. Each value has its own
 * dirty bit, and invalidateAll sets a third bit. executeBindings clears the bits under the lock
 * and updates only what changed. The ad feeds the description text, and the text string feeds the
 * image view.
 */
package com.daldania.ad.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.ad.BR;
import com.daldania.ad.R;

public class NativeKsAdvBannerBindingImpl extends NativeKsAdvBannerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The two layout containers are found by id in slots 3 and 4. Slots 0 to 2 come from
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fra_banner, 3);
        sViewsWithIds.put(R.id.fra_container, 4);
    }

    public NativeKsAdvBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexed 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NativeKsAdvBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daldania.ad.view.MoveAroundFrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Only the three tag-located views are cleared. bannerLayout and containerLayout keep
        // their tags.
        this.imageView.setTag(null);
        this.contentLayout.setTag(null);
        this.descriptionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit assignment: ad is 0x1, text is 0x2 and invalidate-all is 0x4. The
                // constructor's call therefore sets only the 0x4 bit.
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
        boolean variableSet = true;
        // The layout variable ksNativeAd goes to setAd and imgUrl goes to setText. Any other id
        // returns false.
        if (BR.ksNativeAd == variableId) {
            setAd((com.kwad.sdk.api.KsNativeAd) variable);
        }
        else if (BR.imgUrl == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.imgUrl);
        super.requestRebind();
    }
    @Override
    public void setAd(@Nullable com.kwad.sdk.api.KsNativeAd Ad) {
        this.mAd = Ad;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ksNativeAd);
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
        com.kwad.sdk.api.KsNativeAd ad = mAd;
        java.lang.String imgUrl = mText;
        java.lang.String adAdDescription = null;

        // The mask 0x5 is the ad bit or the invalidate-all bit. A null ad leaves the description
        // null.
        if ((dirtyFlags & 0x5L) != 0) {


            if (ad != null) {
                // read ad.adDescription
                adAdDescription = ad.getAdDescription();
            }
        }
        // The mask 0x6 is the text bit or the invalidate-all bit. For example, flags of 0x2 after
        // setText alone rebind only imageView.
        if ((dirtyFlags & 0x6L) != 0) {

            com.daldania.basecommon.adapter.CommonBindingAdapter.setImageSrc(this.imageView, imgUrl);
        }
        // Uses the same 0x5 test as the read above, so the description is written only when it was
        // just recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView, adAdDescription);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
