/*
 * Binds a FeedInfo ad model onto the ad_feed_native5 views. The constructor maps ten views out of
 * the inflated tree. setFeedInfo records the model and sets a dirty bit, and executeBindings later
 * reads the model and writes the images, texts, tags and visibilities. mDirtyFlags is the state
 * shared between these calls, always read or written while synchronized on the instance. Bit 0x1
 * marks a new model and 0x2 a full refresh. Apart from its FrameLayout root, this binding holds
 * its three text views itself and shows feedInfo.btnText directly.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNative5BindingImpl extends AdFeedNative5Binding {

    /**
     * No included layouts are declared, so mapBindings gets null here.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ll_title is found by its id and stored at slot 9. Slots 0 to 8 are taken by the views
        // the layout tags for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;
    @NonNull
    public final android.widget.TextView mboundView6;
    @NonNull
    public final android.widget.TextView mboundView7;
    @NonNull
    public final android.widget.ImageView mboundView8;

    public AdFeedNative5BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-element array by walking the root tree. The three-argument
        // constructor then reads it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdFeedNative5BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields are tracked. Slots 1, 2 and 9 must stay in this order to match
        // the superclass fields frameLayout, imageView and titleLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            );
        // Clearing the inflation binding tags frees the tags of frameLayout and imageView for the
        // from value set during binding.
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        // Slots 5, 6 and 7 are TextViews held here. They later receive desc, title and btnText
        // respectively.
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root so a later bind on the same view can return it.
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x2, so the first pass redraws every view
        // even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR, so a pending 0x1 is dropped; 0x2 alone still
                // triggers a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean requestRebind has run but executeBindings has not consumed the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id other than BR.feedInfo. Passing a non-FeedInfo object for that
        // id throws ClassCastException at the cast.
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
        // Only the flag update is locked; the model reference is assigned before it.
        this.mFeedInfo = feedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about BR.feedInfo before the rebind is scheduled.
        notifyPropertyChanged(BR.feedInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field can schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a model set during this pass
            // sets a new bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String desc = null;
        int logoRes = 0;
        java.lang.String btnText = null;
        java.lang.String covertUrl = null;
        int from = 0;
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        java.lang.String title = null;
        boolean feedInfoBtnTextIsEmpty = false;
        boolean descFeedInfoDescIsEmpty = false;
        boolean titleIsEmpty = false;
        boolean logoResIsZero = false;
        boolean covertUrlIsEmpty = false;
        // Visibilities hold View.GONE or View.VISIBLE. A null or empty string, or a logoRes of 0,
        // gives GONE.
        int descVisibility = 0;
        int btnTextVisibility = 0;
        int titleVisibility = 0;
        int logoVisibility = 0;
        int coverVisibility = 0;

        // Either bit 0x1 or 0x2 recomputes everything. If feedInfo is null, desc, title, btnText
        // and covertUrl stay null, logoRes and from stay 0, and all five visibilities become GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (feedInfo != null) {
                    // read feedInfo.desc
                    desc = feedInfo.desc;
                    // read feedInfo.btnText
                    btnText = feedInfo.btnText;
                    // read feedInfo.from
                    from = feedInfo.from;
                    // read feedInfo.title
                    title = feedInfo.title;
                    // read feedInfo.logoRes
                    logoRes = feedInfo.logoRes;
                    // read feedInfo.covertUrl
                    covertUrl = feedInfo.covertUrl;
                }


                // read TextUtils.isEmpty(feedInfo.desc)
                descFeedInfoDescIsEmpty = android.text.TextUtils.isEmpty(desc);
                // read TextUtils.isEmpty(feedInfo.btnText)
                feedInfoBtnTextIsEmpty = android.text.TextUtils.isEmpty(btnText);
                // read TextUtils.isEmpty(feedInfo.title)
                titleIsEmpty = android.text.TextUtils.isEmpty(title);
                // read feedInfo.logoRes == 0
                logoResIsZero = logoRes == 0;
                // read TextUtils.isEmpty(feedInfo.covertUrl)
                covertUrlIsEmpty = android.text.TextUtils.isEmpty(covertUrl);
                if((dirtyFlags & 0x3L) != 0) {
                    if(descFeedInfoDescIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(feedInfoBtnTextIsEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(titleIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(logoResIsZero) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(covertUrlIsEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // read TextUtils.isEmpty(feedInfo.desc) ? View.GONE : View.VISIBLE
                descVisibility = ((descFeedInfoDescIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.btnText) ? View.GONE : View.VISIBLE
                btnTextVisibility = ((feedInfoBtnTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.title) ? View.GONE : View.VISIBLE
                titleVisibility = ((titleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read feedInfo.logoRes == 0 ? View.GONE : View.VISIBLE
                logoVisibility = ((logoResIsZero) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.covertUrl) ? View.GONE : View.VISIBLE
                coverVisibility = ((covertUrlIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The views are written only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            // from is boxed to an Integer tag on both frameLayout and imageView, which gives
            // Integer 0 when there is no model.
            this.frameLayout.setTag(from);
            this.imageView.setTag(from);
            // mboundView3 always gets the logoRes image, while mboundView8 also hides when logoRes
            // is 0.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView3, logoRes);
            this.mboundView4.setVisibility(coverVisibility);
            // The cover view is hidden first when covertUrl is empty, but the loader is still
            // called with that value.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.mboundView4, covertUrl);
            this.mboundView5.setVisibility(descVisibility);
            // desc and title are rendered through setHtmlText. btnText uses
            // TextViewBindingAdapter.setText, and its view is hidden when btnText is empty.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.mboundView5, desc);
            this.mboundView6.setVisibility(titleVisibility);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.mboundView6, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, btnText);
            this.mboundView7.setVisibility(btnTextVisibility);
            this.mboundView8.setVisibility(logoVisibility);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView8, logoRes);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
