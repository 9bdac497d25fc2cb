/*
 * Binds one FeedInfo ad record onto the uninstall-result ad layout: a root LinearLayout, a
 * BreathTextView, a frame, two images, a logo and two texts. The constructor finds the views
 * through mapBindings, hands seven of them to the base class and marks everything for binding.
 * setFeedInfo and invalidateAll then set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object lock, reads each FeedInfo field
 * once, derives visibilities from empty or zero values and writes text, images, tags and
 * visibility to the views in one batch.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNativeUninstallResultBindingImpl extends AdFeedNativeUninstallResultBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Registers the ll_title view by id in slot 8, so mapBindings finds it even though no
        // expression is bound to it.
        sViewsWithIds.put(R.id.ll_title, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView logoView;

    /**
     * Nine slots: 0 is the root, 1 to 7 are the bound views and 8 is the ll_title view registered
     * above.
     */
    public AdFeedNativeUninstallResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AdFeedNativeUninstallResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, matching onFieldChange, which always returns false,
        // then the child views cast from their slots; slot 8, the ll_title LinearLayout, goes to
        // the base class untouched.
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.BreathTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Resets the tags of the bound views to null once they are mapped; frameLayout and
        // secondImage get FeedInfo.from as their tag again on every binding pass, while the
        // ll_title view keeps its tag.
        this.breathText.setTag(null);
        this.frameLayout.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoView = (android.widget.ImageView) bindings[3];
        this.logoView.setTag(null);
        this.nameText.setTag(null);
        this.tipText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and overwrites any earlier bits; executeBindings
                // tests the mask 0x3, so this bit has the same effect as a new FeedInfo.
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
        // Only BR.info is recognised; any other id leaves state untouched and returns false, and a
        // value that is not a FeedInfo fails the cast.
        if (BR.info == variableId) {
            setFeedInfo((com.daldania.ad.model.FeedInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeedInfo(@Nullable com.daldania.ad.model.FeedInfo feedInfo) {
        // Null is accepted: the next pass then binds null texts and hides the views as if every
        // field were empty.
        this.mFeedInfo = feedInfo;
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
        // Reading and zeroing the bits in one locked step means a setter that runs during this
        // pass marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        java.lang.String feedInfoDesc = null;
        java.lang.String feedInfoIconUrl = null;
        java.lang.String feedInfoBtnText = null;
        boolean feedInfoIconUrlIsEmpty = false;
        int feedInfoFrom = 0;
        boolean feedInfoBtnTextIsEmpty = false;
        java.lang.String feedInfoImgUrl = null;
        boolean feedInfoImgUrlIsEmpty = false;
        boolean feedInfoLogoResIsZero = false;
        java.lang.String feedInfoTitle = null;
        boolean feedInfoTitleIsEmpty = false;
        int feedInfoIconUrlVisibility = 0;
        int feedInfoTitleVisibility = 0;
        int feedInfoBtnTextVisibility = 0;
        int feedInfoImgUrlFrameVisibility = 0;
        int feedInfoImgUrlImageVisibility = 0;
        int feedInfoLogoRes = 0;
        int feedInfoLogoResVisibility = 0;

        // Bits 0x1 (new FeedInfo) and 0x2 (invalidate all) both trigger the same full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null FeedInfo every string stays null and from and logoRes stay 0, so
                // every isEmpty test below is true and logoRes counts as zero.
                if (feedInfo != null) {
                    // read feedInfo.desc
                    feedInfoDesc = feedInfo.desc;
                    // read feedInfo.iconUrl
                    feedInfoIconUrl = feedInfo.iconUrl;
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


                // read TextUtils.isEmpty(feedInfo.iconUrl)
                feedInfoIconUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoIconUrl);
                // read TextUtils.isEmpty(feedInfo.btnText)
                feedInfoBtnTextIsEmpty = android.text.TextUtils.isEmpty(feedInfoBtnText);
                // read TextUtils.isEmpty(feedInfo.imgUrl)
                feedInfoImgUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);
                // read TextUtils.isEmpty(feedInfo.title)
                feedInfoTitleIsEmpty = android.text.TextUtils.isEmpty(feedInfoTitle);
                // read (feedInfo.logoRes) == (0)
                feedInfoLogoResIsZero = (feedInfoLogoRes) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoIconUrlIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoBtnTextIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(feedInfoImgUrlIsEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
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
                if(feedInfoLogoResIsZero) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read TextUtils.isEmpty(feedInfo.iconUrl) ? View.GONE : View.VISIBLE
            feedInfoIconUrlVisibility = ((feedInfoIconUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read TextUtils.isEmpty(feedInfo.btnText) ? View.GONE : View.VISIBLE
            feedInfoBtnTextVisibility = ((feedInfoBtnTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.VISIBLE : View.GONE
            feedInfoImgUrlFrameVisibility = ((feedInfoImgUrlIsEmpty) ? (View.VISIBLE) : (View.GONE));
            // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.GONE : View.VISIBLE
            feedInfoImgUrlImageVisibility = ((feedInfoImgUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read TextUtils.isEmpty(feedInfo.title) ? View.GONE : View.VISIBLE
            feedInfoTitleVisibility = ((feedInfoTitleIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // read (feedInfo.logoRes) == (0) ? View.GONE : View.VISIBLE
            feedInfoLogoResVisibility = ((feedInfoLogoResIsZero) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breathText, feedInfoBtnText);
            this.breathText.setVisibility(feedInfoBtnTextVisibility);
            // The tag is FeedInfo.from boxed as an Integer, 0 without a FeedInfo; secondImage gets
            // the same value.
            this.frameLayout.setTag(feedInfoFrom);
            // frameLayout and secondImage take opposite visibilities from imgUrl: with imgUrl null
            // or "" the frame is VISIBLE and secondImage GONE, and a non-empty imgUrl reverses
            // this.
            this.frameLayout.setVisibility(feedInfoImgUrlFrameVisibility);
            this.firstImage.setVisibility(feedInfoIconUrlVisibility);
            // The icon loader runs whatever firstImage's visibility is, with a null url when there
            // is no FeedInfo.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.firstImage, feedInfoIconUrl);
            this.secondImage.setTag(feedInfoFrom);
            this.secondImage.setVisibility(feedInfoImgUrlImageVisibility);
            // logoView is GONE only when logoRes is exactly 0; any other value, negative ones
            // included, leaves it VISIBLE and is passed to bindImageResource.
            this.logoView.setVisibility(feedInfoLogoResVisibility);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.logoView, feedInfoLogoRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, feedInfoDesc);
            this.tipText.setVisibility(feedInfoTitleVisibility);
            // The title goes to tipText through setHtmlText and controls that view's visibility,
            // while desc goes as plain text to nameText, which has no visibility rule.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.tipText, feedInfoTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
