package com.galmetra.ui.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.ui.TitleBarFragment;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.SPK;
import com.galmetra.widget.SwitchView;

import butterknife.ButterKnife;

/** Debug screen of the app's modes (debug, cache, error info, ad-loading role); only the debug mode is read by the app. */
public class DebugInfoFragment extends TitleBarFragment {
    public SwitchView mDebugMode;
    public SwitchView mCacheMode;
    public SwitchView mErrorInfo;
    public SwitchView loadAdRole;

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_info, container, false);
        ButterKnife.bind(this, view);
        mDebugMode.setCheckedWithAnimation(App.isDebugMode(), false);
        mDebugMode.setOnCheckedChangeListener((s, isChecked) -> SP2Util.putBoolean(SPK.KEY_DEBUG_MODE, isChecked));
        return view;
    }
}
