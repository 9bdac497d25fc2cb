/*
 * Implements the bottom scene binding: it locates the layout's views, records in bit flags which
 * inputs changed and, when a rebind runs, copies the HkSceneInfo fields and the click listener
 * onto the views. Setters and invalidateAll only set bits in mDirtyFlags under the object lock and
 * call requestRebind. executeBindings later takes the flags, zeroes them and updates only the
 * views whose bits were set. Bit 0x1 marks the listener, 0x2 the info and 0x4 a full rebind, so
 * mask 0x5 selects listener work and 0x6 info work.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ViewHkImgSceneBottomBindingImpl extends ViewHkImgSceneBottomBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have ids but no binding expression, mapped to array slots 10 to 12, after the
     * bound views in slots 0 to 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_dialog_top, 10);
        sViewsWithIds.put(R.id.rl_virus_type, 11);
        sViewsWithIds.put(R.id.rl_one_key_clear, 12);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout mRootLayout;
    @NonNull
    public final android.widget.RelativeLayout mRippleLayout;
    /**
     * Reused wrapper that forwards clicks to mListener; it is created on the first rebind that
     * sees a non-null listener.
     */
    public OnClickListenerImpl mListenerImpl;

    public ViewHkImgSceneBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 13-slot array, indexes 0 to 12, from the root's views, using the id table for
        // the last three.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * Each index here must match the slot mapBindings fills for that view, or the cast fails or a
     * field gets the wrong view.
     */
    public ViewHkImgSceneBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.daldania.victory.view.RippleView2) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.daldania.victory.view.BoldTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.imageOne.setTag(null);
        this.imageTwo.setTag(null);
        this.imageThree.setTag(null);
        // The root and ripple layout are bound views with no field in the base class, so they are
        // kept here.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mRippleLayout = (android.widget.RelativeLayout) bindings[5];
        this.mRippleLayout.setTag(null);
        this.textTitle.setTag(null);
        this.textDesc.setTag(null);
        this.textVirusName.setTag(null);
        this.textCount.setTag(null);
        this.textStatus.setTag(null);
        // Links this binding to the root view so a later lookup on that view returns it;
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone satisfies every mask in
                // executeBindings and refreshes all bound views.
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
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.info == variableId) {
            setInfo((com.daldania.victory.model.HkSceneInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Taken under the lock because executeBindings reads and clears the flags in one
            // synchronized step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setInfo(@Nullable com.daldania.victory.model.HkSceneInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        synchronized(this) {
            // Taking the flags and zeroing them together means a setter that runs during this
            // rebind leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        int infoRipplesVisible = 0;
        boolean infoCpuCooling = false;
        java.lang.String infoSubtitle = null;
        int infoImageRes = 0;
        java.lang.String infoContent = null;
        java.lang.String infoButtonText = null;
        java.lang.String infoTitle = null;
        java.lang.String infoDescription = null;
        com.daldania.victory.model.HkSceneInfo info = mInfo;

        OnClickListenerImpl listenerImpl = null;
        // Example: after only setListener the flags are 0x1; 0x1 & 0x5 is nonzero, so the wrapper
        // is refreshed, while 0x1 & 0x6 is zero, so no info field is read.
        if ((dirtyFlags & 0x5L) != 0) {
            if (listener != null) {
                // read listener::onClick
                if (mListenerImpl == null) {
                    mListenerImpl = new OnClickListenerImpl();
                }
                listenerImpl = mListenerImpl.setValue(listener);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With no info the locals keep their defaults: null texts, image resource 0 and
                // cooling false, which hides the ripple layout.
                if (info != null) {
                    // read info.cpuCooling
                    infoCpuCooling = info.isCpuCooling();
                    // read info.imageRes
                    infoImageRes = info.getImageRes();
                    // read info.content
                    infoContent = info.getContent();
                    // read info.subtitle
                    infoSubtitle = info.getSubtitle();
                    // read info.buttonText
                    infoButtonText = info.getButtonText();
                    // read info.title
                    infoTitle = info.getTitle();
                    // read info.description
                    infoDescription = info.getDescription();
                }
            if ((dirtyFlags & 0x6L) != 0) {
                if(infoCpuCooling) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read info.cpuCooling ? View.VISIBLE : View.GONE
                infoRipplesVisible = ((infoCpuCooling) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only on a full rebind, since neither setter sets 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            com.daldania.victory.adapter.VictoryBindingAdapter.bindIconHidden(this.imageOne, 0L);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.daldania.victory.adapter.VictoryBindingAdapter.bindImageResource(this.imageTwo, infoImageRes);
            this.mRippleLayout.setVisibility(infoRipplesVisible);
            // Subtitle goes to textTitle, title to textDesc as plain text, button text to
            // textVirusName, description to textCount and content to textStatus.
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.textTitle, infoSubtitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textDesc, infoTitle);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.textVirusName, infoButtonText);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.textCount, infoDescription);
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.textStatus, infoContent);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // listenerImpl stays null when the listener is null, which clears the click handlers
            // on both views.
            this.imageThree.setOnClickListener(listenerImpl);
            this.textVirusName.setOnClickListener(listenerImpl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
/**
 * Lets one forwarding object stay installed on views while its target changes; setValue returns
 * null for a null target so the views get no handler rather than a forwarder with nothing to call.
 */
public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        public android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }

}
