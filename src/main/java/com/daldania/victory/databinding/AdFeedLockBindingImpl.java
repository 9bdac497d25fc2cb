/*
 * Binds one FeedInfo onto a seven-view ad card. The constructor finds and registers the views,
 * then invalidateAll schedules the first pass; executeBindings copies the fields, picks
 * visibilities and pushes them to the views. A long bitmask is shared between the setters and the
 * bind pass under the object's lock: bit 0x1 marks a new FeedInfo and bit 0x2 marks a full
 * refresh. Views fed from FeedInfo refresh on either bit, while the random-name text refreshes
 * only on 0x2, so it changes on invalidateAll but not on setFeedInfo.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;

public class AdFeedLockBindingImpl extends AdFeedLockBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id map, mapBindings locates all seven views through
        // their binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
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

    /**
     * Starting at -1 sets every bit, so the binding reports pending work before the constructor's
     * invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    public AdFeedLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots, 0 to 6, are filled by layout position, and the casts in the next
        // constructor depend on that exact order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public AdFeedLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 4 and 3 become the base class's container and iconView; a local field count of 0
        // means no observable fields are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Clearing each tag drops the lookup marker mapBindings used, which frees container's tag
        // for the from value set during binding.
        this.container.setTag(null);
        this.iconView.setTag(null);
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
        // Registering the binding on the root lets the root view be mapped back to this binding
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 is dropped, but the 0x3 mask in
                // executeBindings still covers the feed views.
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
        // Any other variable id returns false and changes nothing; a non-FeedInfo value throws
        // ClassCastException at the cast.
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
        this.mFeedInfo = FeedInfo;
        synchronized(this) {
            // The field is stored before the bit is set, so the pass that consumes 0x1 reads the
            // new value; requestRebind only schedules that pass and does not bind immediately.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding observes no fields and is refreshed only through
        // setFeedInfo or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock so that a setFeedInfo racing with this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isUrlEmpty = false;
        int iconLogo = 0;
        java.lang.String feedInfoImgUrl = null;
        java.lang.String feedInfoIconUrl = null;
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        int isLogoRes = 0;
        int feedInfoFrom = 0;
        java.lang.String feedInfoDesc = null;
        boolean hasLogoRes = false;
        int containerVisibility = 0;
        int logoVisibility = 0;
        java.lang.String randomNamesShort = null;

        // With a null feedInfo, all locals keep their defaults: isEmpty(null) is true, so
        // container becomes VISIBLE, iconView GONE, the logo GONE (0 > 0 is false), and the texts
        // become null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (feedInfo != null) {
                    // read feedInfo.desc
                    feedInfoDesc = feedInfo.desc;
                    // read feedInfo.iconUrl
                    feedInfoIconUrl = feedInfo.iconUrl;
                    // read feedInfo.imgUrl
                    feedInfoImgUrl = feedInfo.imgUrl;
                    // read feedInfo.from
                    feedInfoFrom = feedInfo.from;
                    // read feedInfo.logoRes
                    isLogoRes = feedInfo.logoRes;
                }


                // read TextUtils.isEmpty(feedInfo.imgUrl)
                isUrlEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);

                // read (feedInfo.logoRes) > (0)
                hasLogoRes = (isLogoRes) > (0);
            // The extra bits 0x4 to 0x80 record which side of each condition was taken, and only
            // in the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(isUrlEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasLogoRes) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.GONE : View.VISIBLE
                iconLogo = ((isUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.VISIBLE : View.GONE
                containerVisibility = ((isUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (feedInfo.logoRes) > (0) ? View.VISIBLE : View.GONE
                logoVisibility = ((hasLogoRes) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: after the first bind, setFeedInfo leaves 0x1; 0x1 & 0x2 is 0, so no new name is
        // drawn and mboundView6 keeps its earlier text.
        if ((dirtyFlags & 0x2L) != 0) {

                // read StringUtil.getRandomNamesShort()
                randomNamesShort = com.daldania.victory.utils.StringUtil.getRandomNamesShort();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int from is boxed to an Integer and stored as the container's tag, where click
            // or ad code can read which source filled it.
            this.container.setTag(feedInfoFrom);
            // The container and iconView get opposite visibilities from the same isUrlEmpty test,
            // so exactly one of them shows.
            this.container.setVisibility(containerVisibility);
            this.iconView.setVisibility(iconLogo);
            // The image URL is passed even when it is empty and iconView is hidden.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageUrl(this.iconView, feedInfoImgUrl);
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.mboundView1, feedInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, feedInfoDesc);
            this.mboundView5.setVisibility(logoVisibility);
            // Any logoRes of 0 or below hides mboundView5, but the resource id is still handed to
            // the adapter.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView5, isLogoRes);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, randomNamesShort);
        }
    }
}
