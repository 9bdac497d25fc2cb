package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class DialogUninstallGarbageBindingImpl extends DialogUninstallGarbageBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.fra_ad_container, 9);
        VIEW_ID_MAP.put(R.id.img_app_icon, 10);
        VIEW_ID_MAP.put(R.id.img_garbage_icon, 11);
        VIEW_ID_MAP.put(R.id.ll_adv, 12);
        VIEW_ID_MAP.put(R.id.ll_content, 13);
        VIEW_ID_MAP.put(R.id.rl_app, 14);
        VIEW_ID_MAP.put(R.id.rl_dialog_top, 15);
        VIEW_ID_MAP.put(R.id.tv_progress, 16);
        VIEW_ID_MAP.put(R.id.tv_garbage_count, 17);
        VIEW_ID_MAP.put(R.id.divider_view, 18);
    }

    public long mDirtyFlags = -1L;

    public DialogUninstallGarbageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public DialogUninstallGarbageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.daldania.victory.view.RadarLayout3) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.daldania.victory.view.RippleView2) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (com.daldania.victory.view.ShiftyTextview) bindings[17]
            , (android.view.View) bindings[18]);
        this.tvSkip.setTag(null);
        this.imgBack.setTag(null);
        this.imgClose.setTag(null);
        this.rippleView.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.title == variableId) {
            setTitle((String) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            this.tvSkip.setOnClickListener(mListener);
            this.imgBack.setOnClickListener(mListener);
            this.imgClose.setOnClickListener(mListener);
            this.rippleView.setOnClickListener(mListener);
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            com.daldania.basecommon.adapter.CommonBindingAdapter.setHtmlText(this.tvCount, mTitle);
        }
    }
}
