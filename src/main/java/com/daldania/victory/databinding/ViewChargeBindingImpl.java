/*
 * Binds a LockInfo and a click listener onto the view_charge layout. The constructor collects 23
 * views through mapBindings, keeps weatherIcon and weatherText as fields of its own, clears the
 * binding tags and calls invalidateAll. setListener and setLockInfo each set one dirty bit and
 * request a rebind. executeBindings then reads the flags once and rewires four clickable views,
 * rewrites the weather icon, weather text, week and temperature, or does both. One
 * OnClickListenerImpl is kept across rebinds and passes clicks on to the current listener.
 */
package com.daldania.victory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.adapter.VictoryBindingAdapter;
import com.daldania.victory.model.LockInfo;
import com.daldania.victory.model.WeatherInfo;

public class ViewChargeBindingImpl extends ViewChargeBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to array slots 9 to 22 for views found by id. Slots 0 to 8 are the views
     * whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_status, 9);
        sViewsWithIds.put(R.id.top_parent, 10);
        sViewsWithIds.put(R.id.tv_battery, 11);
        sViewsWithIds.put(R.id.icon_battery, 12);
        sViewsWithIds.put(R.id.tv_battery_full, 13);
        sViewsWithIds.put(R.id.ll_weather_top, 14);
        sViewsWithIds.put(R.id.bottom_parent, 15);
        sViewsWithIds.put(R.id.refresh_view, 16);
        sViewsWithIds.put(R.id.scroll_view, 17);
        sViewsWithIds.put(R.id.center_parent, 18);
        sViewsWithIds.put(R.id.fraBanner, 19);
        sViewsWithIds.put(R.id.space_view, 20);
        sViewsWithIds.put(R.id.cpuDataContainer, 21);
        sViewsWithIds.put(R.id.native_list_view, 22);
    }
    // views
    @NonNull
    public final ImageView weatherIcon;
    @NonNull
    public final TextView weatherText;
    // listeners
    public OnClickListenerImpl mListenerOnClickAndroidViewViewOnClickListener;

    public ViewChargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 slots cover the largest index, 22, plus one, so every index in sViewsWithIds and
        // the nine tagged slots fit in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    public ViewChargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the parameters of ViewChargeBinding's constructor. For
        // example, slot 11, mapped from R.id.tv_battery, becomes tvBatteryOne.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[15]
            , (ConstraintLayout) bindings[18]
            , (LinearLayout) bindings[21]
            , (FrameLayout) bindings[19]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[6]
            , (ImageView) bindings[12]
            , (ImageView) bindings[8]
            , (ConstraintLayout) bindings[2]
            , (LinearLayout) bindings[14]
            , (RecyclerView) bindings[22]
            , (SmartRefreshLayout) bindings[16]
            , (ConstraintLayout) bindings[0]
            , (NestedScrollView) bindings[17]
            , (View) bindings[20]
            , (ConstraintLayout) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (View) bindings[9]
            );
        this.frameLayoutSeven.setTag(null);
        this.frameLayoutSix.setTag(null);
        this.imageViewEight.setTag(null);
        this.rootConstraint.setTag(null);
        // These two views are kept in this class, not the base class, so only this implementation
        // can reach the weather icon and text.
        this.weatherIcon = (ImageView) bindings[3];
        this.weatherIcon.setTag(null);
        this.weatherText = (TextView) bindings[5];
        this.weatherText.setTag(null);
        this.rootLayout.setTag(null);
        this.textViewOne.setTag(null);
        this.textViewTwo.setTag(null);
        setRootTag(root);
        // 0x4 is in both the 0x5 and 0x6 masks, so the first executeBindings sets the listeners
        // and every view drawn from LockInfo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed because 0x4 already selects both
                // branches of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means some view still shows an older value than its variable.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than listener and lockInfo change nothing and return false.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
        }
        else if (BR.lockInfo == variableId) {
            setLockInfo((LockInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in the 0x5 mask only, so a new listener rewires the four clickable views
            // without reading LockInfo again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setLockInfo(@Nullable LockInfo LockInfo) {
        this.mLockInfo = LockInfo;
        synchronized(this) {
            // Bit 0x2 is in the 0x6 mask only. After setLockInfo alone the flags are 0x2, and 0x2
            // & 0x5 = 0 while 0x2 & 0x6 = 2, so the texts and icon refresh and the listeners are
            // left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lockInfo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field, so edits inside LockInfo show only after setLockInfo
        // or invalidateAll.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock keeps a bit set during the view updates
        // for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener listener = mListener;
        LockInfo lockInfo = mLockInfo;
        // The icon URL starts as null and is replaced only when weather is present, so a missing
        // LockInfo or weather passes null to bindImageUrl.
        String lockInfoWeatherIconUrl = null;
        OnClickListenerImpl listenerImpl;
        // A null listener leaves listenerImpl null, and the four views then lose their click
        // handlers.
        if ((dirtyFlags & 0x5L) != 0L && listener != null) {
            if (mListenerOnClickAndroidViewViewOnClickListener == null) {
                mListenerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
            }
            listenerImpl = mListenerOnClickAndroidViewViewOnClickListener.setValue(listener);
        } else {
            listenerImpl = null;
        }
        String lockInfoWeatherCurrentWeather;
        String lockInfoWeek;
        String lockInfoWeatherCurrentTemp;
        if ((dirtyFlags & 0x6L) != 0L) {
            WeatherInfo lockInfoWeather;
            // A null LockInfo clears everything. A LockInfo with null weather still shows the week
            // but clears the icon URL, weather text and temperature.
            if (lockInfo != null) {
                lockInfoWeather = lockInfo.weather;
                lockInfoWeek = lockInfo.week;
            } else {
                lockInfoWeather = null;
                lockInfoWeek = null;
            }
            if (lockInfoWeather != null) {
                // Temperature and weather text come from WeatherInfo methods, while the icon comes
                // from its iconUrl field.
                lockInfoWeatherCurrentTemp = lockInfoWeather.getCurrentTempText();
                lockInfoWeatherIconUrl = lockInfoWeather.iconUrl;
                lockInfoWeatherCurrentWeather = lockInfoWeather.getCurrentWeatherText();
            } else {
                lockInfoWeatherCurrentWeather = null;
                lockInfoWeatherCurrentTemp = null;
            }
        } else {
            // These defaults are never written, because the 0x6 block below uses the same
            // condition as the branch above.
            lockInfoWeatherCurrentWeather = null;
            lockInfoWeek = null;
            lockInfoWeatherCurrentTemp = null;
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            // All four views share one listener, which receives the clicked View as its argument.
            this.frameLayoutSeven.setOnClickListener(listenerImpl);
            this.frameLayoutSix.setOnClickListener(listenerImpl);
            this.imageViewEight.setOnClickListener(listenerImpl);
            this.rootConstraint.setOnClickListener(listenerImpl);
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            // All four LockInfo-driven views are rewritten together, including to null when the
            // data is missing.
            VictoryBindingAdapter.bindImageUrl(this.weatherIcon, lockInfoWeatherIconUrl);
            TextViewBindingAdapter.setText(this.weatherText, lockInfoWeatherCurrentWeather);
            TextViewBindingAdapter.setText(this.textViewOne, lockInfoWeek);
            TextViewBindingAdapter.setText(this.textViewTwo, lockInfoWeatherCurrentTemp);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements View.OnClickListener{
        public View.OnClickListener value;
        /**
         * Returning null for a null target lets the caller pass the result straight to
         * setOnClickListener, which clears the handler.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Each click, with its view, goes to the listener set by the latest setValue.
            this.value.onClick(arg0); 
        }
    }
    // dirty flags: 0x1 listener, 0x2 lockInfo, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
