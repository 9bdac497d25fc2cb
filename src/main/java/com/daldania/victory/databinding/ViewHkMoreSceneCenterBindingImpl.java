/*
 * Maps the scene-center layout's views into an array, then fills them with scene text, an
 * overlapped application list and click handlers whenever the variables change. Each setter stores
 * its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * those bits under the object lock and updates only the views tied to the set bits. Bit 0x1 tracks
 * the scene info, 0x2 the listener and 0x4 a full refresh; the constructor triggers the full
 * refresh through invalidateAll, so the first pass fills every view.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.basecommon.adapter.CommonBindingAdapter;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.adapter.VictoryBindingAdapter;

public class ViewHkMoreSceneCenterBindingImpl extends ViewHkMoreSceneCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression get fixed slots 8 to 10, after slots 0 to 7,
        // which mapBindings fills from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_dialog_top, 8);
        sViewsWithIds.put(R.id.rl_one_key_clear, 9);
        sViewsWithIds.put(R.id.frame_banner, 10);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    // variables
    public com.daldania.victory.databinding.ViewHkMoreSceneCenterBindingImpl.OnClickListenerImpl mListenerClickAndroidViewViewOnClickListener;

    public ViewHkMoreSceneCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 11 views into one array in a single walk of the tree; the other constructor
        // then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ViewHkMoreSceneCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.OverlapView) bindings[4]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.daldania.victory.view.RippleView2) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the binding tags on the expression views once mapping is done; the id-only views
        // in slots 8 to 10 are not touched.
        this.overlapView.setTag(null);
        this.imageIcon.setTag(null);
        this.imageAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.summaryText.setTag(null);
        this.actionText.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it, then
        // marks everything dirty for the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the field's all-ones starting value becomes the
                // single full-refresh bit; 0x4 overlaps both masks 0x5 and 0x6, so every branch
                // still runs.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than sceneInfo or listener, so the caller can tell the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.sceneInfo == variableId) {
            setSceneInfo((com.daldania.victory.model.HkSceneInfo) variable);
        }
        else if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSceneInfo(@Nullable com.daldania.victory.model.HkSceneInfo SceneInfo) {
        this.mSceneInfo = SceneInfo;
        synchronized(this) {
            // Sets only the scene bit: with flags 0x1, 0x1 & 0x6 is 0, so the next pass rewrites
            // the texts and list but leaves the click handlers alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sceneInfo);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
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
            // Takes a snapshot of the flags and clears them inside the lock, so a setter that runs
            // during this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String stringValueOfSceneInfoButtonText = null;
        java.lang.String stringValueOfSceneInfoTitle = null;
        java.util.List<android.content.pm.ApplicationInfo> sceneInfoApplications = null;
        java.lang.String stringValueOfSceneInfoDescription = null;
        android.view.View.OnClickListener listener = mListener;
        java.lang.String stringValueOfSceneInfoContent = null;
        com.daldania.victory.model.HkSceneInfo sceneInfo = mSceneInfo;
        com.daldania.victory.databinding.ViewHkMoreSceneCenterBindingImpl.OnClickListenerImpl listenerClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null scene, every local stays null and the adapters below receive null
                // for each text and for the list.
                if (sceneInfo != null) {
                    // read sceneInfo.buttonText
                    stringValueOfSceneInfoButtonText = sceneInfo.getButtonText();
                    // read sceneInfo.title
                    stringValueOfSceneInfoTitle = sceneInfo.getTitle();
                    // read sceneInfo.applications
                    sceneInfoApplications = sceneInfo.getApplications();
                    // read sceneInfo.description
                    stringValueOfSceneInfoDescription = sceneInfo.getDescription();
                    // read sceneInfo.content
                    stringValueOfSceneInfoContent = sceneInfo.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Reuses one OnClickListenerImpl across passes and changes only its target; when
                // the listener is null this block is skipped, so both views get a null handler.
                if (listener != null) {
                    // read listener::onClick
                    listenerClickAndroidViewViewOnClickListener = (mListenerClickAndroidViewViewOnClickListener == null) ? (mListenerClickAndroidViewViewOnClickListener = new com.daldania.victory.databinding.ViewHkMoreSceneCenterBindingImpl.OnClickListenerImpl()) : mListenerClickAndroidViewViewOnClickListener;
                    listenerClickAndroidViewViewOnClickListener = listenerClickAndroidViewViewOnClickListener.setValue(listener);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            VictoryBindingAdapter.bindOverlapList(this.overlapView, sceneInfoApplications);
            // Each text view is filled from a different getter: titleText from content,
            // subtitleText from description, summaryText from title, actionText from button text.
            CommonBindingAdapter.setHtmlText(this.titleText, stringValueOfSceneInfoContent);
            CommonBindingAdapter.setHtmlText(this.subtitleText, stringValueOfSceneInfoDescription);
            CommonBindingAdapter.setHtmlText(this.summaryText, stringValueOfSceneInfoTitle);
            CommonBindingAdapter.setHtmlText(this.actionText, stringValueOfSceneInfoButtonText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Depends on no variable, so it runs only on a full refresh, passing the constant 0L
            // each time.
            VictoryBindingAdapter.bindIconHidden(this.imageIcon, 0L);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The action image and the action text share the same handler, so a click on either
            // reaches the one listener.
            this.imageAction.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
            this.actionText.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Receives the current target from setValue; onClick forwards each click to it, so the
         * views keep one handler object while the listener behind it changes.
         */
        public android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sceneInfo
        flag 1 (0x2L): listener
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
