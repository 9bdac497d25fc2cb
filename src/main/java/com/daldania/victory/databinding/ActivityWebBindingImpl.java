package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.victory.BR;
import com.daldania.victory.R;

public class ActivityWebBindingImpl extends ActivityWebBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.progress_bar, 2);
        VIEW_ID_MAP.put(R.id.web_view, 3);
    }

    public long mDirtyFlags = -1L;

    public ActivityWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public ActivityWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.daldania.victory.view.TitlebarLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (com.tencent.smtt.sdk.WebView) bindings[3]);
        this.titlebarLayout.setTag(null);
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
        if (BR.model == variableId) {
            setModel((com.daldania.victory.model.TitlebarModel) variable);
            return true;
        }
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable com.daldania.victory.model.TitlebarModel model) {
        this.mModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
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
        if ((dirtyFlags & 0x5L) != 0L) {
            com.daldania.victory.adapter.VictoryBindingAdapter.bindTitlebarModel(this.titlebarLayout, mModel);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            com.daldania.victory.view.TitlebarLayout.bindClickListener(this.titlebarLayout, mListener);
        }
    }
}
