/*
 * Binds a FeedInfo ad model onto a layout of ten mapped views. The constructor collects the views
 * from the inflated tree. setFeedInfo stores the model and marks it dirty, and executeBindings
 * later copies its text, images, tag and visibility values onto the views. A long bitmask,
 * mDirtyFlags, is shared by the setter, invalidateAll and executeBindings, and each of them guards
 * it by synchronizing on the instance. Bit 0x1 means the model changed and bit 0x2 means
 * everything must be redrawn. Views change only when executeBindings runs after requestRebind,
 * never inside the setter itself.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdFeedNative4BindingImpl extends AdFeedNative4Binding {

    /**
     * There are no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // ll_title is the only view looked up by its id, and it goes into slot 9 of the bindings
        // array. Slots 0 to 8 hold the views located by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_title, 9);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView3;
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.ImageView mboundView8;

    public AdFeedNative4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 10-slot array, indexes 0 to 9. The
        // other constructor unpacks that array by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public AdFeedNative4BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked. The casts pass slots 7,
        // 1, 2, 9, 5 and 6 in the superclass constructor's parameter order, so reordering them
        // would put the wrong view in each field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The binding tags left on the views by inflation are cleared once each view is mapped.
        // This frees the tag for the from value that executeBindings writes.
        this.btnText.setTag(null);
        this.frameLayout.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.descText.setTag(null);
        this.titleText.setTag(null);
        // Records this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // The constructor ends with mDirtyFlags at 0x2, replacing its all-ones initial value. The
        // first executeBindings therefore fills every view even before any FeedInfo is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any earlier 0x1 bit is dropped. 0x2 alone
                // still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind was requested that executeBindings has not yet
            // consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the feedInfo variable is accepted, and any other id returns false with nothing
        // changed. A value of another type fails the cast with ClassCastException.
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
        // The field is written outside the lock; only the flag update is synchronized.
        this.mFeedInfo = feedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of BR.feedInfo first, then schedules executeBindings.
        notifyPropertyChanged(BR.feedInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A setFeedInfo arriving mid-pass then
            // sets a fresh bit and gets another pass instead of being lost.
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
        java.lang.String covertBtnText = null;
        boolean descFeedInfoDescIsEmpty = false;
        boolean titleIsEmpty = false;
        boolean logoResIsZero = false;
        boolean covertUrlIsEmpty = false;
        // Each visibility is View.GONE when its source is null, empty or 0, otherwise
        // View.VISIBLE. For example, a desc of "" makes TextUtils.isEmpty true, so descText is
        // hidden.
        int descVisibility = 0;
        int btnTextVisibility = 0;
        int titleVisibility = 0;
        int logoVisibility = 0;
        int coverVisibility = 0;

        // Bit 0x1 or 0x2 recomputes every value. With a null feedInfo all reads are skipped, so
        // the strings stay null, logoRes and from stay 0, and all five optional views become GONE.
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
                    // read feedInfo.covertBtnText()
                    covertBtnText = feedInfo.covertBtnText();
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
        // Views are touched only when a bit of 0x3 was set, so a pass with no flags leaves them as
        // they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // The button shows covertBtnText(), but its visibility follows whether
            // feedInfo.btnText is empty. The two come from different sources.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnText, covertBtnText);
            this.btnText.setVisibility(btnTextVisibility);
            // from is autoboxed and stored as the tag of both frameLayout and imageView. With no
            // FeedInfo, both tags become Integer 0.
            this.frameLayout.setTag(from);
            this.imageView.setTag(from);
            // The same logoRes goes to mboundView3 and mboundView8. Only mboundView8 has its
            // visibility tied to logoRes being 0.
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView3, logoRes);
            // Visibility is set before the load. An empty covertUrl hides mboundView4, yet
            // loadRound4ImageAll is still called with that null or empty string.
            this.mboundView4.setVisibility(coverVisibility);
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.mboundView4, covertUrl);
            this.mboundView8.setVisibility(logoVisibility);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView8, logoRes);
            this.descText.setVisibility(descVisibility);
            // desc and title go through setHtmlText rather than TextViewBindingAdapter.setText,
            // which only the button uses.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.descText, desc);
            this.titleText.setVisibility(titleVisibility);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.titleText, title);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
