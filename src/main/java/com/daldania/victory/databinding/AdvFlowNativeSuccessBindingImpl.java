/*
 * Pushes a FeedInfo into the adv_flow_native_success views. setFeedInfo or invalidateAll set bits
 * in mDirtyFlags and request a rebind; executeBindings takes and clears those bits under the
 * instance lock and applies text, images, tags and visibilities. Bit 0x1 marks a changed FeedInfo
 * and 0x2 a full refresh. The icon, button text, title, image and logo are each hidden when their
 * value is empty or not positive. A null FeedInfo binds defaults that hide all of these and show
 * the frame instead.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class AdvFlowNativeSuccessBindingImpl extends AdvFlowNativeSuccessBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers the title row, which has an id but no binding expression, so mapBindings
        // captures it into slot 8 of the array.
        sViewsWithIds.put(R.id.ll_title, 8);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView6;

    public AdvFlowNativeSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slots 0 to 7 hold views with binding tags, and slot 8 holds the title row
        // mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public AdvFlowNativeSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parameter order of the base constructor; each cast
        // fails if the layout puts a different view type in that slot.
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.BreathTextView) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags used for lookup; the frame and image tags are later reused for
        // the from value.
        this.breathText.setTag(null);
        this.frameLayout.setTag(null);
        this.iconImage.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.descText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views reflect the current FeedInfo, which may be
        // null, without a setFeedInfo call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which alone makes executeBindings redo every
                // view.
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
        // Only feedInfo is accepted; other ids return false so the caller knows this layout lacks
        // them.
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
        this.mFeedInfo = FeedInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.feedInfo);
        // notifyPropertyChanged informs observers of feedInfo, and requestRebind schedules
        // executeBindings to redraw with bit 0x1 set.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags under the lock means a setFeedInfo during this pass
        // sets a fresh bit and triggers another rebind rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.daldania.ad.model.FeedInfo featureFeedInfo = mFeedInfo;
        java.lang.String featureFeedInfoDesc = null;
        java.lang.String featureFeedInfoIconUrl = null;
        java.lang.String adBtnText = null;
        java.lang.String featureFeedInfoImgUrl = null;
        java.lang.String featureFeedInfoTitle = null;
        int featureFeedInfoFrom = 0;
        int featureFeedInfoLogoRes = 0;
        int breathTextVisibility = 0;
        int frameLayoutVisibility = 0;
        int iconImageVisibility = 0;
        int imageViewVisibility = 0;
        int logoVisibility = 0;
        int titleTextVisibility = 0;

        // Both bits lead here, so a FeedInfo change and a full refresh do identical work in this
        // binding.
        if ((dirtyFlags & 0x3L) != 0) {
                if (featureFeedInfo != null) {
                    featureFeedInfoDesc = featureFeedInfo.desc;
                    featureFeedInfoIconUrl = featureFeedInfo.iconUrl;
                    adBtnText = featureFeedInfo.btnText;
                    featureFeedInfoImgUrl = featureFeedInfo.imgUrl;
                    featureFeedInfoFrom = featureFeedInfo.from;
                    featureFeedInfoTitle = featureFeedInfo.title;
                    featureFeedInfoLogoRes = featureFeedInfo.logoRes;
                }

                // TextUtils.isEmpty treats null and empty strings alike, so a null FeedInfo leaves
                // every string counted as empty.
                boolean featureFeedInfoIconUrlIsEmpty = android.text.TextUtils.isEmpty(featureFeedInfoIconUrl);
                boolean featureFeedInfoBtnTextIsEmpty = android.text.TextUtils.isEmpty(adBtnText);
                boolean featureFeedInfoImgUrlIsEmpty1 = android.text.TextUtils.isEmpty(featureFeedInfoImgUrl);
                boolean featureFeedInfoTitleIsEmpty = android.text.TextUtils.isEmpty(featureFeedInfoTitle);
                boolean featureFeedInfoLogoResGreaterThan0 = (featureFeedInfoLogoRes) > (0);

                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoIconUrlIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoBtnTextIsEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoImgUrlIsEmpty1) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(featureFeedInfoTitleIsEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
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

            iconImageVisibility = featureFeedInfoIconUrlIsEmpty ? View.GONE : View.VISIBLE;
            // Example: a FeedInfo with a null or empty btnText hides breathText, which still
            // receives that value as its text below; any non-empty text makes it visible.
            breathTextVisibility = featureFeedInfoBtnTextIsEmpty ? View.GONE : View.VISIBLE;
            // The frame is shown only when there is no image URL; the image view otherwise
            frameLayoutVisibility = featureFeedInfoImgUrlIsEmpty1 ? View.VISIBLE : View.GONE;
            imageViewVisibility = featureFeedInfoImgUrlIsEmpty1 ? View.GONE : View.VISIBLE;
            // Example: a null title gives GONE and a non-empty title gives VISIBLE; the title text
            // itself goes through setHtmlText below.
            titleTextVisibility = featureFeedInfoTitleIsEmpty ? View.GONE : View.VISIBLE;
            logoVisibility = featureFeedInfoLogoResGreaterThan0 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.breathText, adBtnText);
            this.breathText.setVisibility(breathTextVisibility);
            // The frame and the image view both get from as a boxed Integer tag, 0 when FeedInfo
            // is null, whichever of the two is visible.
            this.frameLayout.setTag(Integer.valueOf(featureFeedInfoFrom));
            this.frameLayout.setVisibility(frameLayoutVisibility);
            this.iconImage.setVisibility(iconImageVisibility);
            // The icon URL is passed to the loader even when it is empty and the icon has been
            // hidden.
            com.daldania.basecommon.adapter.CommonBindingAdapter.loadRound4ImageAll(this.iconImage, featureFeedInfoIconUrl);
            this.imageView.setTag(Integer.valueOf(featureFeedInfoFrom));
            this.imageView.setVisibility(imageViewVisibility);
            this.mboundView6.setVisibility(logoVisibility);
            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.mboundView6, featureFeedInfoLogoRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, featureFeedInfoDesc);
            this.titleText.setVisibility(titleTextVisibility);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.titleText, featureFeedInfoTitle);
        }
    }
}
