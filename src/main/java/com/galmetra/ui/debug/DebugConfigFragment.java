package com.galmetra.ui.debug;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.network.NetUtils;
import com.galmetra.ui.TitleBarFragment;
import com.galmetra.utils.ServerUtils;

import butterknife.ButterKnife;

/** Debug screen of the API server: the default and the current base URL, and an editor that sets a new one (key 48). */
public class DebugConfigFragment extends TitleBarFragment {
    public TextView mDefaultUrl;
    public TextView tv_current_url;
    public EditText mEidtor;

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_config, container, false);
        ButterKnife.bind(this, view);
        mDefaultUrl.setText(NetUtils.buildUrl(""));
        tv_current_url.setText(NetUtils.getBaseUrl());
        mEidtor.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ServerUtils.saveServerUrl(48, v.getText().toString().trim());
                tv_current_url.setText(NetUtils.getBaseUrl());
                return true;
            }
            return false;
        });
        return view;
    }
}
