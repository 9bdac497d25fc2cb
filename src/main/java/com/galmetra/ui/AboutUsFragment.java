/*
 * Shows an about screen whose name label doubles as a hidden entry to a debug list.
 * createContentView inflates the layout and binds the views through ButterKnife. onActivityCreated
 * then sets the title and version label and sends the name label's clicks to an NClick instance.
 * Its onClick opens DebugListFragment through MoreActivity only when a current user exists and
 * reports isTest.
 */
package com.galmetra.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.activity.MoreActivity;
import com.galmetra.ui.debug.DebugListFragment;
import com.galmetra.utils.NClick;

public class AboutUsFragment extends TitleBarFragment {

    @BindView(R.id.tv_app_name)
    public TextView tvAppName;
    @BindView(R.id.tv_app_version)
    public TextView tvAppVersion;
    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;
    @BindView(R.id.setting_channel)
    public TextView settingChannel;
    @BindView(R.id.abount_app_1)
    public TextView abountApp1;
    @BindView(R.id.abount_app_2)
    public TextView abountApp2;
    @BindView(R.id.layout_bottom)
    public LinearLayout layoutBottom;

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding here fills the @BindView fields, so onActivityCreated, which runs later, can use
        // tvAppVersion and tvAppName directly.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("关于我们");
        tvAppVersion.setText("v1.1.0");

        NClick nClick = new NClick(5, 1000L) {
            @Override
            public void onClick(Object[] values) {
                // Both checks read App.getCurrentUser() afresh; a null user or a non-test user
                // leaves the click with no effect.
                if (App.getCurrentUser() != null &&  App.getCurrentUser().isTest()) {
                    MoreActivity.startFragment(getActivity(), DebugListFragment.class, null);
                }
            }
        };
        // Every tap on the label reaches the same NClick instance, each time with an empty
        // argument array.
        tvAppName.setOnClickListener(v -> nClick.click(new Object[0]));
    }
}
