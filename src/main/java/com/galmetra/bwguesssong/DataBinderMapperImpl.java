package com.galmetra.bwguesssong;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galmetra.bwguesssong.databinding.ActivitySplashBindingImpl;
import com.galmetra.bwguesssong.databinding.FragmentCleanBindingImpl;

import java.util.Collections;
import java.util.List;

/** The app module's binding layouts: activity_splash and fragment_clean. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.activity_splash && "layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_clean && "layout/fragment_clean_0".equals(tag)) {
            return new FragmentCleanBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_splash_0".equals(tag)) {
            return R.layout.activity_splash;
        }
        if ("layout/fragment_clean_0".equals(tag)) {
            return R.layout.fragment_clean;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
