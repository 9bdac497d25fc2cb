/*
 * Concrete binding for native_ad that turns a TTNativeAd into the texts of the title, description
 * and button views. The constructor picks six views out of the mapped bindings array, clears their
 * tags and calls invalidateAll. setAd and invalidateAll set bits in mDirtyFlags under the object
 * lock and request a rebind. Later, executeBindings takes and clears those bits; if either low bit
 * was set, it reads the three strings from the ad and writes them out. The image and the frame are
 * only exposed here and are never written.
 */
package com.daldania.ad.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.daldania.ad.BR;
import com.daldania.ad.R;
import com.daldania.ad.view.MoveAroundFrameLayout;

public class NativeAdBindingImpl extends NativeAdBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views found by resource id rather than by layout tag, each with its slot in the bindings
        // array: fram_ad goes to slot 4 and iv_ad goes to slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fram_ad, 4);
        sViewsWithIds.put(R.id.iv_ad, 5);
    }

    // bit 0: ad changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    @NonNull
    public final RelativeLayout mboundView0;

    public NativeAdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of six slots. The constructor reads slot 0 as the root, 1 as
        // the title, 2 as the description and 3 as the button, and slots 4 and 5 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public NativeAdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3],
                (MoveAroundFrameLayout) bindings[4], (ImageView) bindings[5],
                (TextView) bindings[2], (TextView) bindings[1]);
        // Only the views in slots 0 to 3 get their tag cleared; the frame and the image were
        // located by id and are left as they are.
        this.button.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first executeBindings writes the texts even if
        // setAd is never called; with no ad, those texts are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. The value 2 sets bit 1, and the 0x3 mask in
            // executeBindings accepts that bit just like bit 0.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the BR.tag id is routed to setAd. Any other id leaves the ad untouched and returns
        // false, so the caller knows nothing was applied.
        if (BR.tag == variableId) {
            setAd((TTNativeAd) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAd(@Nullable TTNativeAd Ad) {
        this.mAd = Ad;
        synchronized (this) {
            // OR keeps a bit that is still pending from invalidateAll. For example, flags 2 become
            // 3, and both values lead to the same full text update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tag);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a setAd that arrives during this pass sets
            // a fresh bit and schedules its own rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleAd = null;
        String buttonAd = null;
        String descriptionAd = null;
        TTNativeAd Ad = mAd;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null ad the three strings stay null, and each text view is handed null.
                if (Ad != null) {
                    // read Ad.buttonText
                    buttonAd = Ad.getButtonText();
                    // read Ad.title
                    titleAd = Ad.getTitle();
                    // read Ad.description
                    descriptionAd = Ad.getDescription();
                }
        }
        // Same mask as the read step, so the views are written whenever the strings were read,
        // including the null-ad case.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.button, buttonAd);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionAd);
            TextViewBindingAdapter.setText(this.titleText, titleAd);
        }
    }
}
