package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.victory.BR;
import com.daldania.victory.R;

/** Binds LockInfo (date, week, lunar tip, temperature) onto view_clean_lock and one listener to its three buttons. */
public class ViewCleanLockBindingImpl extends ViewCleanLockBinding {

    @Nullable
    public static final IncludedLayouts INCLUDED_LAYOUTS = null;
    @Nullable
    public static final SparseIntArray VIEW_ID_MAP;

    static {
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.fra_lock_ad, 8);
        VIEW_ID_MAP.put(R.id.ll_lock_top, 9);
        VIEW_ID_MAP.put(R.id.divider_view, 10);
    }

    public long mDirtyFlags = -1L;

    public ViewCleanLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    public ViewCleanLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]);
        this.frameLayoutTwo.setTag(null);
        this.frameLayoutThree.setTag(null);
        this.linearLayoutTwo.setTag(null);
        this.relativeLayout.setTag(null);
        this.textViewOne.setTag(null);
        this.textViewTwo.setTag(null);
        this.textViewThree.setTag(null);
        this.textViewFour.setTag(null);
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
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
            return true;
        }
        if (BR.lockInfo == variableId) {
            setLockInfo((com.daldania.victory.model.LockInfo) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setLockInfo(@Nullable com.daldania.victory.model.LockInfo lockInfo) {
        this.mLockInfo = lockInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lockInfo);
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
            this.frameLayoutTwo.setOnClickListener(mListener);
            this.frameLayoutThree.setOnClickListener(mListener);
            this.linearLayoutTwo.setOnClickListener(mListener);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            com.daldania.victory.model.LockInfo info = mLockInfo;
            com.daldania.victory.model.WeatherInfo weather = info != null ? info.weather : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOne, info != null ? info.date : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTwo, info != null ? info.week : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewThree, info != null ? info.tip : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewFour, weather != null ? weather.getCurrentTempText() : null);
        }
    }
}
