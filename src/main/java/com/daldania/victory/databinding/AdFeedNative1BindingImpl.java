/*
 * Binds one FeedInfo onto an eight-view native ad card with a button, thumbnail, fallback frame,
 * icon, logo and combined title text. The constructor maps the views, clears their lookup tags and
 * calls invalidateAll; setFeedInfo marks bit 0x1 and schedules a pass; executeBindings snapshots
 * the bits under the object's lock and, when 0x1 or 0x2 is set, derives visibilities from
 * emptiness checks and pushes everything to the views. Each view's visibility follows one field:
 * the thumbnail and frame swap on imgUrl, while the icon, button, title and logo each hide when
 * their own field is empty or zero.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNative1BindingImpl extends AdFeedNative1Binding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ll_title has no binding expression, so it is found by its id and put in slot 7 instead
        // of through a binding tag.
        sViewsWithIds.put(R.id.ll_title, 7);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView3;

    public long mDirtyFlags = -1L;

    public AdFeedNative1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 6 come from binding tags and 7 from the id map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public AdFeedNative1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 6 buttonText, 1 imageFrame, 4 iconImage, 2 thumbImage, 7 titleLayout and 5
        // titleText, matching the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.BreathTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.buttonText.setTag(null);
        this.imageFrame.setTag(null);
        this.iconImage.setTag(null);
        this.thumbImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        // titleLayout is not cleared here, since it was located by id rather than by a binding
        // tag.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing rather than ORing is enough, because any nonzero value in 0x3
                // refreshes every view in this layout.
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
        // Other ids return false without effect; a value that is not a FeedInfo fails at the cast.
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
            // Setting 0x1 after storing the field makes sure the scheduled pass reads the new
            // FeedInfo.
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
            dirtyFlags = mDirtyFlags;
            // The snapshot-and-clear under the lock lets a concurrent setFeedInfo raise bits for a
            // later pass rather than being wiped.
            mDirtyFlags = 0;
        }
        java.lang.String feedInfoIconUrl = null;
        boolean isLogoResEquals0 = false;
        boolean btnTextIsEmpty = false;
        int thumbImageVisibility = 0;
        boolean isIconUrlEmpty = false;
        int titleTextVisibility = 0;
        com.daldania.ad.model.FeedInfo feedInfo = mFeedInfo;
        int iconImageVisibility = 0;
        boolean isTitleIsEmpty = false;
        java.lang.String titleAndDesc = null;
        boolean isUrlEmpty = false;
        int logoVisibility = 0;
        java.lang.String titleWithComma = null;
        java.lang.String feedInfoImgUrl = null;
        int buttonTextVisibility = 0;
        java.lang.String feedInfoDesc = null;
        int imageFrameVisibility = 0;
        java.lang.String feedInfoBtnText = null;
        int feedInfoFrom = 0;
        java.lang.String feedInfoTitle = null;
        int feedInfoLogoRes = 0;

        // With a null feedInfo, every emptiness test is true and logoRes stays 0, so every bound
        // view except imageFrame becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {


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
                isIconUrlEmpty = android.text.TextUtils.isEmpty(feedInfoIconUrl);
                // read TextUtils.isEmpty(feedInfo.btnText)
                btnTextIsEmpty = android.text.TextUtils.isEmpty(feedInfoBtnText);
                // read TextUtils.isEmpty(feedInfo.imgUrl)
                isUrlEmpty = android.text.TextUtils.isEmpty(feedInfoImgUrl);
                // read (feedInfo.title) + (",")
                titleWithComma = (feedInfoTitle) + (",");
                // read TextUtils.isEmpty(feedInfo.title)
                isTitleIsEmpty = android.text.TextUtils.isEmpty(feedInfoTitle);
                // read (feedInfo.logoRes) == (0)
                isLogoResEquals0 = (feedInfoLogoRes) == (0);
            // Bits 0x4 to 0x2000 only record branch outcomes in the local copy; the views are
            // refreshed by the 0x3 check further down.
            if((dirtyFlags & 0x3L) != 0) {
                if(isIconUrlEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(btnTextIsEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // The same imgUrl test sets imageFrame and thumbImage to opposite visibilities, so one
            // of them always shows.
            if((dirtyFlags & 0x3L) != 0) {
                if(isUrlEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isTitleIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // This uses == 0, so a negative logoRes leaves the logo visible, unlike the lock card,
            // which requires logoRes > 0.
            if((dirtyFlags & 0x3L) != 0) {
                if(isLogoResEquals0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read TextUtils.isEmpty(feedInfo.iconUrl) ? View.GONE : View.VISIBLE
                iconImageVisibility = ((isIconUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.btnText) ? View.GONE : View.VISIBLE
                buttonTextVisibility = ((btnTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.VISIBLE : View.GONE
                imageFrameVisibility = ((isUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read TextUtils.isEmpty(feedInfo.imgUrl) ? View.GONE : View.VISIBLE
                thumbImageVisibility = ((isUrlEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (feedInfo.title) + (",") + (feedInfo.desc)
                titleAndDesc = (titleWithComma) + (feedInfoDesc);
                // read TextUtils.isEmpty(feedInfo.title) ? View.GONE : View.VISIBLE
                titleTextVisibility = ((isTitleIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (feedInfo.logoRes) == (0) ? View.GONE : View.VISIBLE
                logoVisibility = ((isLogoResEquals0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: title "Sale" and desc "Today" give "Sale,Today"; a null title gives
        // "null,Today", because Java string concatenation turns null into "null".
        if ((dirtyFlags & 0x3L) != 0) {

            // The button text is set even when it is empty and the view is GONE.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, feedInfoBtnText);
            this.buttonText.setVisibility(buttonTextVisibility);
            // imageFrame and thumbImage both carry from as a boxed Integer tag, so either one can
            // report the source, whichever is visible.
            this.imageFrame.setTag(feedInfoFrom);
            this.imageFrame.setVisibility(imageFrameVisibility);
            this.iconImage.setVisibility(iconImageVisibility);
            // The icon URL is loaded even when it is empty and iconImage is hidden.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.iconImage, feedInfoIconUrl);
            this.thumbImage.setTag(feedInfoFrom);
            this.thumbImage.setVisibility(thumbImageVisibility);
            this.mboundView3.setVisibility(logoVisibility);
            // The logo resource id is passed even when it is 0 and mboundView3 is GONE.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView3, feedInfoLogoRes);
            this.titleText.setVisibility(titleTextVisibility);
            // The text goes through the HTML adapter, and titleText hides when the title alone is
            // empty, even if desc has content.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.titleText, titleAndDesc);
        }
    }
}
