package com.galmetra.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.ActivityManager;
import com.galmetra.activity.LauncherActivity;
import com.galmetra.network.NetUtils;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.TitleBarFragment;
import com.galmetra.utils.ServerUtils;

import butterknife.ButterKnife;

/** Debug screen of the API server: the default and the current base URL, and an editor that sets a new one (key 48) and starts the app again. */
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
                String url = v.getText().toString().trim();
                ServerUtils.saveServerUrl(48, url);
                tv_current_url.setText(NetUtils.getBaseUrl());
                // The API client is built once a process: a saved server takes effect on a new start.
                if (url.equals(PreferencesUtils.getString(48))) {
                    ActivityManager.getInstance().finishAll();
                    Process.killProcess(Process.myPid());
                    Intent intent = new Intent(getActivity(), LauncherActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return true;
            }
            return false;
        });
        return view;
    }
}
