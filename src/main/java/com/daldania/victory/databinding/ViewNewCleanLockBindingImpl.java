/*
 * Fills the clean-lock layout from a lock info and a click listener: it maps 21 views into an
 * array once, then pushes date, week and weather values and one shared click handler into them.
 * Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the object lock and updates only the views tied to them. Bit 0x1 tracks
 * the listener, 0x2 the lock info and 0x4 a full refresh. The constructor sets the full refresh
 * through invalidateAll, so the first pass writes every bound view.
 */
package com.daldania.victory.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.daldania.victory.BR;
import com.daldania.victory.R;
import com.daldania.victory.adapter.VictoryBindingAdapter;

public class ViewNewCleanLockBindingImpl extends ViewNewCleanLockBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 10 to 20, after slots 0 to 9, which come from the layout's
        // binding tags; the constructor reads from both ranges.
        sViewsWithIds.put(R.id.view_status, 10);
        sViewsWithIds.put(R.id.top_parent, 11);
        sViewsWithIds.put(R.id.ll_weather_top, 12);
        sViewsWithIds.put(R.id.bottom_parent, 13);
        sViewsWithIds.put(R.id.refresh_view, 14);
        sViewsWithIds.put(R.id.scroll_view, 15);
        sViewsWithIds.put(R.id.center_parent, 16);
        sViewsWithIds.put(R.id.fraBanner, 17);
        sViewsWithIds.put(R.id.space_view, 18);
        sViewsWithIds.put(R.id.cpuDataContainer, 19);
        sViewsWithIds.put(R.id.native_list_view, 20);
    }
    // views
    @NonNull
    public final android.widget.ImageView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView6;
    // variables
    public com.daldania.victory.databinding.ViewNewCleanLockBindingImpl.OnClickListenerImpl mListenerClickAndroidViewViewOnClickListener;

    public ViewNewCleanLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers all 21 views into one array in a single walk of the tree before the other
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ViewNewCleanLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (android.view.View) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[10]
            );
        this.frameOne.setTag(null);
        this.frameTwo.setTag(null);
        this.ivBack.setTag(null);
        this.constraintOne.setTag(null);
        // The views in slots 4 and 6 are bound but have no public field, so they are kept only on
        // this class.
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.constraintRoot.setTag(null);
        this.textTempOne.setTag(null);
        this.textTempTwo.setTag(null);
        this.textSummary.setTag(null);
        // Records this binding on the root so bind can find it later, then forces a full first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the all-ones starting value becomes just 0x4; that
                // bit matches both masks 0x5 and 0x6, so both branches run.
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
        // Returns false for ids other than listener and lockInfo, so the caller knows the variable
        // was not used here.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.lockInfo == variableId) {
            setLockInfo((com.daldania.victory.model.LockInfo) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Override
    public void setLockInfo(@Nullable com.daldania.victory.model.LockInfo LockInfo) {
        this.mLockInfo = LockInfo;
        synchronized(this) {
            // Sets only the lock bit: with flags 0x2, 0x2 & 0x5 is 0 and 0x2 & 0x6 is not, so only
            // the icon and texts are rewritten, not the click handlers.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them inside the lock, so a setter that runs
            // during this pass keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        java.lang.String stringValueOfLockInfoWeatherCurrentTempText = null;
        java.lang.String stringValueOfLockInfoDate = null;
        java.lang.String stringValueOfLockInfoWeatherIconUrl = null;
        com.daldania.victory.model.LockInfo lockInfo = mLockInfo;
        java.lang.String stringValueOfLockInfoWeatherCurrentWeatherText = null;
        java.lang.String stringValueOfLockInfoWeek = null;
        com.daldania.victory.model.WeatherInfo lockInfoWeather = null;
        com.daldania.victory.databinding.ViewNewCleanLockBindingImpl.OnClickListenerImpl listenerClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x5L) != 0) {



                // Reuses one OnClickListenerImpl and only changes its target; if the listener is
                // null this block is skipped and the four views below get a null handler.
                if (listener != null) {
                    // read listener::onClick
                    listenerClickAndroidViewViewOnClickListener = (mListenerClickAndroidViewViewOnClickListener == null) ? (mListenerClickAndroidViewViewOnClickListener = new com.daldania.victory.databinding.ViewNewCleanLockBindingImpl.OnClickListenerImpl()) : mListenerClickAndroidViewViewOnClickListener;
                    listenerClickAndroidViewViewOnClickListener = listenerClickAndroidViewViewOnClickListener.setValue(listener);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Reads weather only through a non-null lockInfo, and dereferences it only in the
                // next check; so a lock info without weather still fills date and week while the
                // icon and weather texts get null.
                if (lockInfo != null) {
                    // read lockInfo.date
                    stringValueOfLockInfoDate = lockInfo.date;
                    // read lockInfo.week
                    stringValueOfLockInfoWeek = lockInfo.week;
                    // read lockInfo.weather
                    lockInfoWeather = lockInfo.weather;
                }


                if (lockInfoWeather != null) {
                    // read lockInfo.weather.getCurrentTempText()
                    stringValueOfLockInfoWeatherCurrentTempText = lockInfoWeather.getCurrentTempText();
                    // read lockInfo.weather.iconUrl
                    stringValueOfLockInfoWeatherIconUrl = lockInfoWeather.iconUrl;
                    // read lockInfo.weather.getCurrentWeatherText()
                    stringValueOfLockInfoWeatherCurrentWeatherText = lockInfoWeather.getCurrentWeatherText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The two frames, the back image and constraintOne share a single handler, so every
            // click reaches the same listener with its own view as the argument.
            this.frameOne.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
            this.frameTwo.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
            this.ivBack.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
            this.constraintOne.setOnClickListener(listenerClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The icon view gets the weather icon URL, mboundView6 the current weather text,
            // textTempOne the week, textTempTwo the current temperature text, and textSummary the
            // date.
            VictoryBindingAdapter.bindImageUrl(this.mboundView4, stringValueOfLockInfoWeatherIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, stringValueOfLockInfoWeatherCurrentWeatherText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTempOne, stringValueOfLockInfoWeek);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTempTwo, stringValueOfLockInfoWeatherCurrentTempText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textSummary, stringValueOfLockInfoDate);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Set by setValue, which returns null when given null; onClick forwards each click to this
         * target.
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
        flag 0 (0x1L): listener
        flag 1 (0x2L): lockInfo
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
