/*
 * Binds a TitlebarModel and a click listener onto a seven-view title bar. The constructor collects
 * the views through mapBindings, clears their tags and calls invalidateAll, so the first
 * executeBindings writes every value. setModel and setListener store the new value, set one bit in
 * mDirtyFlags and request a rebind. executeBindings then copies and clears the flags under the
 * lock and updates only the views whose inputs changed. One OnClickListenerImpl is kept across
 * rebinds and passes clicks on to the current listener.
 */
package com.daldania.victory.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.daldania.basecommon.adapter.CommonBindingAdapter;
import com.daldania.victory.BR;
import com.daldania.victory.adapter.VictoryBindingAdapter;
import com.daldania.victory.model.TitlebarModel;

public class TitleBarBindingImpl extends TitleBarBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // listeners
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public TitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns seven views, and the index of each in that array is the slot the
        // second constructor casts into a named field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            );
        // The tags mapBindings used to place each view are cleared once the views are held in
        // fields.
        this.iconView.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.titleText.setTag(null);
        this.rightText.setTag(null);
        this.leftText.setTag(null);
        // setRootTag links this binding to the root view so the library can find it from that view
        // later.
        setRootTag(root);
        // invalidateAll must come last: it replaces the all-ones initial mDirtyFlags with 0x4,
        // which passes both the 0x5 and 0x6 checks, so the first executeBindings writes every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed because 0x4 alone already selects both
                // the model branch (0x5) and the listener branch (0x6).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x4 from invalidateAll, means some view has not yet caught up
            // with its variable.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves both variables alone and returns false, so the caller can tell that
        // this layout has no such variable.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((TitlebarModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable TitlebarModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in the 0x5 mask only. After setModel alone the flags are 0x1, and 0x1 &
            // 0x5 = 1 while 0x1 & 0x6 = 0, so text, colour, icon and visibility refresh but the
            // click listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is in the 0x6 mask only, so a new listener rewires the three clickable views
            // without reading the model again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside the model is observed, so a change to its fields reaches the views only
        // after setModel or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter that runs while the views
        // update sets a fresh bit and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TitlebarModel model = mModel;
        View.OnClickListener listener = mListener;
        OnClickListenerImpl listenerImpl = null;
        String titleBarModelSubtitle;
        String titleBarModelTitle;
        boolean titleBarModelShowBack;
        int titleBarModelTitleColor;
        int titleBarModelIconRes;
        int subtitleVisibility;

        if ((dirtyFlags & 0x5L) != 0L) {
            // A null model falls back to null text, icon 0, colour 0 and showBack false, so the
            // views are reset instead of keeping old values.
            if (model != null) {
                titleBarModelSubtitle = model.subtitle;
                titleBarModelShowBack = model.showBack;
                titleBarModelTitle = model.title;
                titleBarModelTitleColor = model.backgroundColor;
                titleBarModelIconRes = model.iconRes;
            } else {
                titleBarModelSubtitle = null;
                titleBarModelTitle = null;
                titleBarModelIconRes = 0;
                titleBarModelShowBack = false;
                titleBarModelTitleColor = 0;
            }
            // TextUtils.isEmpty treats a null subtitle and a zero-length one the same way.
            boolean subtitleEmpty = TextUtils.isEmpty(titleBarModelSubtitle);
            if (subtitleEmpty) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            // the right part is hidden when there is no subtitle
            subtitleVisibility = subtitleEmpty ? View.GONE : View.VISIBLE;
        } else {
            // These defaults never reach a view, because the 0x5 block below runs only when this
            // branch was not taken.
            titleBarModelSubtitle = null;
            titleBarModelTitle = null;
            subtitleVisibility = 0;
            titleBarModelIconRes = 0;
            titleBarModelTitleColor = 0;
            titleBarModelShowBack = false;
        }
        // listenerImpl stays null when the listener is null, so the three views get
        // setOnClickListener(null) and lose their click handler.
        if ((dirtyFlags & 0x6L) != 0L && listener != null) {
            // The wrapper is created once and then reused. setValue only swaps its target, so a
            // rebind does not allocate a new listener.
            if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            listenerImpl = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // All three views share one listener, and it receives the clicked View as its
            // argument.
            this.iconView.setOnClickListener(listenerImpl);
            this.leftLayout.setOnClickListener(listenerImpl);
            this.rightLayout.setOnClickListener(listenerImpl);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // The same title string goes to both titleText and leftText.
            VictoryBindingAdapter.bindImageResource(this.iconView, titleBarModelIconRes);
            this.rightLayout.setVisibility(subtitleVisibility);
            this.titleText.setTextColor(titleBarModelTitleColor);
            CommonBindingAdapter.setHtmlText(this.titleText, titleBarModelTitle);
            TextViewBindingAdapter.setText(this.rightText, titleBarModelSubtitle);
            // showBack is handed to setFakeBoldText2 for leftText.
            CommonBindingAdapter.setFakeBoldText2(this.leftText, titleBarModelShowBack);
            CommonBindingAdapter.setHtmlText(this.leftText, titleBarModelTitle);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements View.OnClickListener{
        public View.OnClickListener value;
        /**
         * Returning null for a null target lets the caller pass the result straight to
         * setOnClickListener, which clears the handler instead of installing a wrapper with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Each click, with the clicked view, goes to the listener stored by the latest
            // setValue.
            this.value.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 model, 0x2 listener, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
