/*
 * Binds a FeedInfo model onto the views of this layout. The constructor finds each view once
 * through mapBindings. setFeedInfo stores the model and marks it dirty, and executeBindings later
 * copies its fields into text, images, tags and visibility. A long bit mask, mDirtyFlags, is
 * guarded by synchronized(this) and shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings. Bit 0x1 means the model changed and bit 0x2 means a full refresh was requested;
 * either one makes the next executeBindings rewrite every bound view.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNative2BindingImpl extends AdFeedNative2Binding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // frame_top carries no binding expression, so it is located by id alone; its slot 9 lies
        // past the tagged slots 0 to 8, which is why mapBindings is asked for 10 slots.
        sViewsWithIds.put(R.id.frame_top, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @NonNull
    public final android.widget.ImageView logoImage2;

    public AdFeedNative2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns an array of views indexed by
        // binding slot; the three-argument constructor then casts each slot to its field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdFeedNative2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the tag is
        // free again; executeBindings later stores the from value on iconFrame and logoImage.
        this.actionText.setTag(null);
        this.iconFrame.setTag(null);
        this.imageView.setTag(null);
        this.logoImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.logoImage2 = (android.widget.ImageView) bindings[8];
        this.logoImage2.setTag(null);
        this.titleText.setTag(null);
        this.descText.setTag(null);
        // setRootTag attaches this binding to the root view so DataBindingUtil.getBinding can find
        // it; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the all-ones start value is replaced by the
                // single refresh bit 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until executeBindings clears the mask, and true again
            // after each setFeedInfo or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.feedInfo is accepted, and any other id returns false so the caller learns the
        // variable is not in this layout; a feedInfo value of another type fails the cast with
        // ClassCastException.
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
        // The model is stored before bit 0x1 is raised, so a pass that sees the bit also sees the
        // new model; null is allowed and hides most views, as traced in executeBindings.
        this.mFeedInfo = feedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that feedInfo changed; requestRebind then schedules
        // executeBindings rather than running it at once.
        notifyPropertyChanged(BR.feedInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and zeroed under the lock, so a setFeedInfo that arrives during this
        // pass sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every view in this pass comes from the same
        // object even if setFeedInfo swaps it meanwhile.
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        int feedInfoFrom = 0;
        int feedInfoLogoRes = 0;
        java.lang.String feedInfoIconUrl = null;
        java.lang.String feedInfoDesc = null;
        java.lang.String feedInfoBtnText = null;
        java.lang.String feedInfoImgUrl = null;
        java.lang.String feedInfoTitle = null;
        int feedInfoIconUrlIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoBtnTextIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = 0;
        int feedInfoImgUrlIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoTitleIsEmptyViewGONEViewVISIBLE = 0;
        int feedInfoLogoResLogoRes0ViewGONEViewVISIBLE = 0;

        // 0x3 covers both the model-changed bit and the refresh bit; with neither set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all five strings stay null and both ints stay 0, and the
                // checks below treat these as empty.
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

                boolean feedInfoIconUrlIsEmpty = false;
                boolean feedInfoBtnTextIsEmpty = false;
                boolean feedInfoImgUrlIsEmpty = false;
                boolean feedInfoTitleIsEmpty = false;
                boolean feedInfoLogoResLogoRes0 = false;

                // TextUtils.isEmpty is true for both null and "", so a missing field and an empty
                // one hide the same views.
                feedInfoIconUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoIconUrl);
                feedInfoBtnTextIsEmpty = android.text.TextUtils.isEmpty(feedInfoBtnText);
                feedInfoImgUrlIsEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);
                feedInfoTitleIsEmpty = android.text.TextUtils.isEmpty(feedInfoTitle);
                // A logoRes of 0 counts as no resource.
                feedInfoLogoResLogoRes0 = (feedInfoLogoRes) == (0);
            // These bits mark only in the local copy which branch each test took; mDirtyFlags
            // itself was zeroed above.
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
                if(feedInfoLogoResLogoRes0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            feedInfoIconUrlIsEmptyViewGONEViewVISIBLE = ((feedInfoIconUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
            feedInfoBtnTextIsEmptyViewGONEViewVISIBLE = ((feedInfoBtnTextIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // imgUrl drives two views in opposite ways: with imgUrl "" iconFrame is VISIBLE and
            // logoImage is GONE, and with a non-empty imgUrl the reverse holds.
            feedInfoImgUrlIsEmptyViewVISIBLEViewGONE = ((feedInfoImgUrlIsEmpty) ? (View.VISIBLE) : (View.GONE));
            feedInfoImgUrlIsEmptyViewGONEViewVISIBLE = ((feedInfoImgUrlIsEmpty) ? (View.GONE) : (View.VISIBLE));
            feedInfoTitleIsEmptyViewGONEViewVISIBLE = ((feedInfoTitleIsEmpty) ? (View.GONE) : (View.VISIBLE));
            // Example: a null feedInfo makes actionText, imageView, logoImage, logoImage2,
            // titleText and descText GONE and leaves iconFrame VISIBLE.
            feedInfoLogoResLogoRes0ViewGONEViewVISIBLE = ((feedInfoLogoResLogoRes0) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.actionText.setVisibility(feedInfoBtnTextIsEmptyViewGONEViewVISIBLE);
            // from is stored as a boxed Integer tag, with the same value on iconFrame and
            // logoImage.
            this.iconFrame.setTag(feedInfoFrom);
            this.iconFrame.setVisibility(feedInfoImgUrlIsEmptyViewVISIBLEViewGONE);
            this.imageView.setVisibility(feedInfoIconUrlIsEmptyViewGONEViewVISIBLE);
            // Image loading goes to VictoryBindingAdapter, and the URL is passed even when the
            // view was just set GONE.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindRoundCornerImage(this.imageView, feedInfoIconUrl);
            this.logoImage.setTag(feedInfoFrom);
            this.logoImage.setVisibility(feedInfoImgUrlIsEmptyViewGONEViewVISIBLE);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageUrl(this.logoImage, feedInfoImgUrl);
            // The same imgUrl feeds both logoImage and mboundView1; the second goes through
            // bindBlurImage, and its visibility is never set here.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindBlurImage(this.mboundView1, feedInfoImgUrl);
            this.logoImage2.setVisibility(feedInfoLogoResLogoRes0ViewGONEViewVISIBLE);
            // bindImageResource receives logoRes even when it is 0 and logoImage2 is hidden.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.logoImage2, feedInfoLogoRes);
            // Both text views take their visibility from title alone. A non-empty title with an
            // empty desc still shows titleText.
            this.titleText.setVisibility(feedInfoTitleIsEmptyViewGONEViewVISIBLE);
            // Title and desc go through setHtmlText, while actionText uses the plain
            // TextViewBindingAdapter.setText below.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.titleText, feedInfoTitle);
            this.descText.setVisibility(feedInfoTitleIsEmptyViewGONEViewVISIBLE);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.descText, feedInfoDesc);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.actionText, feedInfoBtnText);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
